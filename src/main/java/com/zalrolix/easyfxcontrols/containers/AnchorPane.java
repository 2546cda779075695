package com.zalrolix.easyfxcontrols.containers;

import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CCheckBox;
import com.zalrolix.easyfxcontrols.controls.CChoiceBox;
import com.zalrolix.easyfxcontrols.controls.CComboBox;
import com.zalrolix.easyfxcontrols.controls.CImageView;
import com.zalrolix.easyfxcontrols.controls.CLabel;
import com.zalrolix.easyfxcontrols.controls.CPasswordField;
import com.zalrolix.easyfxcontrols.controls.CTextArea;
import com.zalrolix.easyfxcontrols.controls.CTextField;
import com.zalrolix.easyfxcontrols.helpers.Noder;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * A class version of the AnchorPane layout container which may be flagged
 * as draggable. Dragging the AnchorPane moves the window it is shown in.
 *
 * Properties:
 * <p>
 *     > width = The width of the AnchorPane<br>
 *     > height = The height of the AnchorPane<br>
 *     > minWidth = The minimum width of the AnchorPane<br>
 *     > minHeight = The minimum height of the AnchorPane<br>
 *     > maxWidth = The maximum width of the AnchorPane<br>
 *     > maxHeight = The maximum height of the AnchorPane<br>
 *     > prefWidth = The preferred width of the AnchorPane<br>
 *     > prefHeight = The preferred height of the AnchorPane<br>
 *     > preserveRatio = The background image should be kept proportionate<br>
 *     > moveWithDrag = Whether the entire AnchorPane should be draggable<br>
 *     > backOpacity = The opacity of any background image<br>
 *     > id = The AnchorPane id<br>
 *     > backImage = A background image for the AnchorPane<br>
 *     > styleClasses = List of style classes<br>
 *     > styleSheets = List of stylesheet css files<br>
 * </p>
 * <p>
 *     This class allows one to specify a background image for the AnchorPane and
 *     to keep the image proportionate to the size of the AnchorPane. Another
 *     benefit is the ability to position nodes via anchor properties.
 * </p>
 * {@linkplain CTextField}
 *
 */
public class AnchorPane extends javafx.scene.layout.AnchorPane {
    /**
     * Sizes, drag behaviour and styling are fixed at build time; only the background image and the
     * drag offset change afterwards.
     */
    private final double width;
    private final double height;
    private final double minWidth;
    private final double minHeight;
    private final double maxWidth;
    private final double maxHeight;
    private final double prefWidth;
    private final double prefHeight;
    private final boolean preserveRatio;
    private final boolean moveWithDrag;
    private final double backOpacity;
    private final String id;
    private Image backImage;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    private CImageView backImageView;
    private Node backImageNode;
    /**
     * Scene coordinates of the last mouse press, which mouseDragged subtracts from the screen
     * position. Both stay 0 until the first press.
     */
    private double pressX;
    private double pressY;

    public static class Builder {
        /**
         * Width and height default to 0, not -1. Unless a width below -1 is given, finish still
         * calls setPrefSize, with 0 by 0 when no size was set.
         */
        private double width;
        private double height;
        /**
         * -1 marks a min, max or pref value as unset. Finish applies each pair only when neither
         * value is exactly -1.
         */
        private double minWidth = -1;
        private double minHeight = -1;
        private double maxWidth = -1;
        private double maxHeight = -1;
        private double prefWidth = -1;
        private double prefHeight = -1;
        private boolean preserveRatio = true;
        private boolean moveWithDrag = true;
        private double backOpacity = 1.0;
        /**
         * Empty by default, and finish passes it to setId unchanged, so the id is always set, to
         * "" when none is given.
         */
        private String id = "";
        private Image backImage = null;
        private CImageView backImageView = null;
        /**
         * The built pane keeps these same lists. Finish copies their entries into the scene graph
         * once, so builder calls made after build do not restyle the pane.
         */
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();

        /**
         * @construct Create a new AnchorPane
         */
        public Builder(){}

        /**
         * Create a new AnchorPane with width and height combined.
         * @param width Width of the AnchorPane
         * @param height Height of the AnchorPane
         * @construct Create a new AnchorPane with width and height.
         */
        public Builder(double width, double height){
            this.width = width;
            this.height = height;
        }

        /**
         * @param width Width of the AnchorPane
         * @param height Height of the AnchorPane
         * @ Build: Specify the size of the AnchorPane
         * @return Builder
         */
        public Builder size(double width, double height){
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * @param backImage The background image to apply
         * @Build: The background image to use for the AnchorPane
         * @return Builder
         */
        public Builder backImage(Image backImage){
            this.backImage = backImage;
            return this;
        }

        /**
         * This is if the background image itself is a CImageView, otherwise use the Image version
         * @param backImageView CImageView
         * @return Builder
         */
        public Builder backImage(CImageView backImageView){
            // Takes precedence over backImage(Image). When both are set, setBackgroundImage uses
            // this view and ignores the Image, backOpacity and the ratio setting.
            this.backImageView = backImageView;
            return this;
        }

        /**
         * @param preserveRatio Whether to keep a background image proportionate to resizing
         * @Build: Whether to preserve the ratio of any background image.
         * @return Builder
         */
        public Builder backImagePreserveRatio(boolean preserveRatio){
            this.preserveRatio = preserveRatio;
            return this;
        }

        /**
         * An alternate method to preserve ratio: @Build backImagePreserveRatio.
         * @param preserveRatio Whether to keep a background image proportionate to resizing
         * @Build: Whether to preserve the ratio of any background image.
         * @return Builder
         */
        public Builder ratio(boolean preserveRatio){
            this.preserveRatio = preserveRatio;
            return this;
        }

        /**
         * An alternate method to preserve ratio: @Build backImagePreserveRatio.
         * @param preserveRatio Whether to keep a background image proportionate to resizing
         * @Build: Whether to preserve the ratio of any background image.
         * @return Builder
         */
        public Builder keepRatio(boolean preserveRatio){
            this.preserveRatio = preserveRatio;
            return this;
        }

        /**
         * @param backOpacity The opacity of the background image
         * @Build: The opacity of the background image. Default is 1.
         * @return Builder
         */
        public Builder backOpacity(double backOpacity){
            this.backOpacity = backOpacity;
            return this;
        }

        /**
         * @Build: Sets the AnchorPane to be non-draggable. An AnchorPane is draggable by default.
         * @return Builder
         */
        public Builder noDrag(){
            this.moveWithDrag = false;
            return this;
        }

        /**
         * @param styleClass Style class
         * @Build: Add a style class.
         * @return Builder
         */
        public Builder styleClass(String styleClass) {
            this.styleClasses.add(styleClass);
            return this;
        }

        /**
         * @param styleSheet Stylesheet
         * @Build: Add a style sheet.
         * @return Builder
         */
        public Builder styleSheet(String styleSheet){
            this.styleSheets.add(styleSheet);
            return this;
        }

        /**
         * @param id Id of the AnchorPane
         * @Build: Id name for the AnchorPane
         * @return Builder
         */
        public Builder id(String id){
            this.id = id;
            return this;
        }

        /**
         * @param width Minimum width of the AnchorPane
         * @param height Minimum height of the AnchorPane
         * @Build: Minimum height and width for the AnchorPane
         * @return Builder
         */
        public Builder minSize(double width, double height){
            this.minWidth = width;
            this.minHeight = height;
            return this;
        }

        /**
         * @param width Maximum width of the AnchorPane
         * @param height Maximum height of the AnchorPane
         * @Build: Maximum height and width for the AnchorPane
         * @return Builder
         */
        public Builder maxSize(double width, double height){
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        /**
         * @param width Preferred width of the AnchorPane
         * @param height Preferred height of the AnchorPane
         * @Build: Preferred height and width for the AnchorPane
         * @return Builder
         */
        public Builder prefSize(double width, double height){
            this.prefWidth = width;
            this.prefHeight = height;
            return this;
        }

        /**
         * @Build: Build the AnchorPane.
         * @return AnchorPane
         */
        public AnchorPane build(){
            return new AnchorPane(this);
        }
    }

    private AnchorPane(Builder build){
        this.width = build.width;
        this.height = build.height;
        this.minWidth = build.minWidth;
        this.minHeight = build.minHeight;
        this.maxWidth = build.maxWidth;
        this.maxHeight = build.maxHeight;
        this.prefWidth = build.prefWidth;
        this.prefHeight = build.prefHeight;
        this.preserveRatio = build.preserveRatio;
        this.moveWithDrag = build.moveWithDrag;
        this.backOpacity = build.backOpacity;
        this.id = build.id;
        this.backImage = build.backImage;
        this.backImageView = build.backImageView;
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        // Runs inside the constructor, so sizing, drag handlers, styling and any background node
        // are in place before the caller can add children.
        finish();
    }

    /**
     * Add a node to the AnchorPane and set its position.
     * @param node Node to place
     * @param left Anchor to the left (pass -1.0 to ignore)
     * @param right Anchor to the right (pass -1.0 to ignore)
     * @param top Anchor to the top (pass -1.0 to ignore)
     * @param bottom Anchor to the bottom (pass -1.0 to ignore)
     */
    public void addNode(Node node, double left, double right, double top, double bottom){
        // JavaFX rejects a node already in this pane's children with IllegalArgumentException. A
        // node owned by another parent is first removed from that parent.
        getChildren().add(node);
        // indexOf followed by get returns the instance just added, so this anchors the node
        // itself.
        setNodePosition(getChildren().get(getChildren().indexOf(node)), left, right, top, bottom);
    }

    private void finish(){
        // Only width decides this branch; height is passed along whatever its value.
        if(width > -1.0){
            this.setPrefSize(width, height);
        }

        // Handlers are installed only at build time, so dragging cannot be switched on or off
        // later.
        if(moveWithDrag){
            this.setOnMouseDragged(event -> mouseDragged(event));
            this.setOnMousePressed(event -> mousePressed(event));
        }

        // This runs before any addNode or getNode call, so a node placed here for the background
        // comes before later children in the child list.
        setBackgroundImage();

        if(styleSheets.size() > 0){
            for(String styleSheet : styleSheets){
                this.getStylesheets().add(styleSheet);
            }
        }

        if(styleClasses.size() > 0){
            for(String styleClass : styleClasses){
                this.getStyleClass().add(styleClass);
            }
        }

        this.setId(id);

        // Each pair applies only when both halves are set. For example, minSize(100, -1) sets
        // neither value.
        if(minWidth != -1.0 && minHeight != -1.0){
            this.setMinSize(minWidth,minHeight);
        }

        if(maxWidth != -1.0 && maxHeight != -1.0){
            this.setMaxSize(maxWidth, maxHeight);
        }

        // Runs after the width/height branch, so prefSize wins when both are given.
        if(prefWidth != -1.0 && prefHeight != -1.0){
            this.setPrefSize(prefWidth, prefHeight);
        }
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param button Button to place
     * @return Node
     */
    public Node getNode(Button button){
        // Adds the control and returns the same instance typed as Node. The duplicate-child rule
        // of addNode applies to every getNode overload.
        getChildren().add(button);
        return getChildren().get(getChildren().indexOf(button));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param label Label to place
     * @return Node
     */
    public Node getNode(CLabel label){
        getChildren().add(label);
        return getChildren().get(getChildren().indexOf(label));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param textField TextField to place
     * @return Node
     */
    public Node getNode(CTextField textField){
        getChildren().add(textField);
        return getChildren().get(getChildren().indexOf(textField));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param textArea TextArea to place
     * @return Node
     */
    public Node getNode(CTextArea textArea){
        getChildren().add(textArea);
        return getChildren().get(getChildren().indexOf(textArea));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param vBox CVBox to place
     * @return Node
     */
    public Node getNode(CVBox vBox){
        getChildren().add(vBox);
        return getChildren().get(getChildren().indexOf(vBox));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param hBox CHBox to place
     * @return Node
     */
    public Node getNode(CHBox hBox){
        getChildren().add(hBox);
        return getChildren().get(getChildren().indexOf(hBox));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param imageView CImageView to place
     * @return Node
     */
    public Node getNode(CImageView imageView){
        getChildren().add(imageView);
        return getChildren().get(getChildren().indexOf(imageView));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param comboBox CComboBox to place
     * @return Node
     */
    public Node getNode(CComboBox comboBox){
        getChildren().add(comboBox);
        return getChildren().get(getChildren().indexOf(comboBox));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param choiceBox CChoiceBox to place
     * @return Node
     */
    public Node getNode(CChoiceBox choiceBox){
        getChildren().add(choiceBox);
        return getChildren().get(getChildren().indexOf(choiceBox));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param checkBox CCheckBox to place
     * @return Node
     */
    public Node getNode(CCheckBox checkBox){
        getChildren().add(checkBox);
        return getChildren().get(getChildren().indexOf(checkBox));
    }

    /**
     * Add a node to the AnchorPane and retrieve it.
     * @param passwordField CPasswordField to place
     * @return Node
     */
    public Node getNode(CPasswordField passwordField){
        getChildren().add(passwordField);
        return getChildren().get(getChildren().indexOf(passwordField));
    }

    /**
     * Set the position of a node.
     * @param node Node to position
     * @param left Anchor to the left (pass -1.0 to ignore)
     * @param right Anchor to the right (pass -1.0 to ignore)
     * @param top Anchor to the top (pass -1.0 to ignore)
     * @param bottom Anchor to the bottom (pass -1.0 to ignore)
     */
    public static void setNodePosition(Node node, double left, double right, double top, double bottom){
        // Only the exact value -1.0 skips an anchor; other negatives such as -5.0 are applied as
        // given. Anchors affect layout only when the node's parent is an AnchorPane.
        if (top != -1.0) {
            setTopAnchor(node, top);
        }
        if (bottom != -1.0) {
            setBottomAnchor(node, bottom);
        }

        if (left != -1.0) {
            setLeftAnchor(node, left);
        }
        if (right != -1.0) {
            setRightAnchor(node, right);
        }
    }

    private void mouseDragged(MouseEvent event) {
        // Assumes the pane is shown in a Stage; the cast fails for any other Window type. The
        // source is this pane, since the handler is set on it.
        Stage stage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // Worked example: a press at scene (40, 10) followed by a drag to screen (540, 310) moves
        // the stage to (500, 300).
        stage.setX(event.getScreenX() - pressX);
        stage.setY(event.getScreenY() - pressY);
    }

    private void mousePressed(MouseEvent event) {
        // This must fire before any drag event. It records where inside the scene the pointer went
        // down.
        pressX = event.getSceneX();
        pressY = event.getSceneY();
    }

    private void setBackgroundImage(){
        // A supplied view is used as it is; the builder's opacity, ratio and fit are not applied
        // to it.
        if(backImageView != null){
            backImageNode = Noder.node(this, backImageView, 0.0, 0.0, 0.0, 0.0);
            // Kept behind the pane's other children, also when placed after them.
            backImageView.toBack();
        } else {
            if (backImage != null) {
                // Fitted to the builder's width and height, which are 0 when no size was given.
                backImageView = new CImageView.Builder(backImage).opacity(backOpacity).preserveRatio(preserveRatio).fitWidth(width).fitHeight(height).build();
                backImageNode = Noder.node(this, backImageView, 0.0, 0.0, 0.0, 0.0);
                backImageView.toBack();
            }
        }
    }

    /**
     * Change a background image for the AnchorPane.
     * @param image Image to replace the current one
     */
    public void changeBackImage(Image image){
        // Reuses the existing view and reapplies ratio and fit, but leaves its current opacity.
        // With no view yet, setBackgroundImage builds a new one using backOpacity.
        if(backImageView != null){
            backImageView.setImage(image);
            backImageView.setPreserveRatio(preserveRatio);
            backImageView.setFitWidth(width);
            backImageView.setFitHeight(height);
        } else {
            backImage = image;
            setBackgroundImage();
        }
    }

    /**
     * Change a background image for the AnchorPane.
     * @param imageView CImageView to replace the current one
     */
    public void changeBackImage(CImageView imageView){
        // Replaces the current view in the pane and sets its ratio; later changeBackImage(Image)
        // calls then update this view. A null argument throws NullPointerException.
        getChildren().remove(backImageView);
        backImageView = imageView;
        backImageView.setPreserveRatio(preserveRatio);
        setBackgroundImage();
    }

}
