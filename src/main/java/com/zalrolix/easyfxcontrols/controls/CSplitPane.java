/*
 * Builds a SplitPane whose settings are gathered by a nested Builder and applied once, by
 * finish(), when build() runs the private constructor. Besides the usual split items, the pane can
 * hold a background image and extra nodes placed directly among its children. Each extra node is
 * positioned by anchor offsets that setNodePosition stores and layoutChildren applies after the
 * skin has laid out items and dividers. The value -1 means "not set" throughout: for the size, the
 * bounds, each anchor and each divider position. After construction, addControl, addComboBox and
 * addNode add more anchored children, and optional mouse handlers let the pane drag its whole
 * window.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.constants.C;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.containers.CHBox;
import com.zalrolix.easyfxcontrols.containers.CVBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SplitPane;
import javafx.scene.control.skin.SplitPaneSkin;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class CSplitPane extends SplitPane {
    /**
     * Scene coordinates of the last mouse press, kept so mouseDragged can hold that point under
     * the cursor.
     */
    private double pressX;
    private double pressY;
    private final AnchorPane ap;
    private final boolean preserveRatio;
    private final boolean noDrag;
    private final boolean visible;
    private final double width;
    private final double height;
    private final double backOpacity;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final String id;
    private Image backImage;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    /**
     * Controls waiting to be added, newest first, each keyed into the five maps below by the same
     * object; all six collections are the Builder's own instances, not copies.
     */
    private final LinkedList<Object> controls;
    private final Map<Object, Double> controlLeft;
    private final Map<Object, Double> controlRight;
    private final Map<Object, Double> controlTop;
    private final Map<Object, Double> controlBottom;
    private final Map<Object, String> controlClass;
    /**
     * Panes and divider positions at matching indexes, filled together by withAPNodePane.
     */
    private final LinkedList<AnchorPane> apNodePanes;
    private final LinkedList<Double> apNodePanePositions;
    private final Node[] nodes;
    /**
     * Created by setBackgroundImage only when a size and an image were both given; it stays null
     * otherwise.
     */
    private CImageView backImageView;

    private enum Type {
        CIMAGEVIEW, CDATEPICKER, CBUTTON, CTEXTFIELD, CTEXTAREA, CPASSWORDFIELD, CVBOX, CHBOX, CLABEL, CSCROLLPANE,
        CPROGRESSBAR, BACKIMAGE;
        /**
         * Returns the string that includeControl switches on for this constant; each constant has
         * its own case, so the empty default is never returned.
         */
        public String Name() {
            String result = "";
            switch (this) {
                case CIMAGEVIEW -> result = C.CIMAGEVIEW;
                case CDATEPICKER -> result = C.CDATEPICKER;
                case CBUTTON -> result = C.CBUTTON;
                case CTEXTFIELD -> result = C.CTEXTFIELD;
                case CTEXTAREA -> result = C.CTEXTAREA;
                case CPASSWORDFIELD -> result = C.CPASSWORDFIELD;
                case CVBOX -> result = C.CVBOX;
                case CHBOX -> result = C.CHBOX;
                case CLABEL -> result = C.CLABEL;
                case CSCROLLPANE -> result = C.CSCROLLPANE;
                case CPROGRESSBAR -> result = C.CPROGRESSBAR;
                case BACKIMAGE -> result = C.BACKIMAGE;
            }
            return result;
        }
    }

    public static class Builder {
        private double pressX;
        private double pressY;

        public Builder(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public Builder(AnchorPane ap, double width, double height) {
            this.ap = ap;
            this.width = width;
            this.height = height;
        }

        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        public Builder(Node... nodes) {
            this.nodes = nodes;
        }

        public Builder(AnchorPane ap, Node... nodes) {
            this.ap = ap;
            this.nodes = nodes;
        }

        public Builder(AnchorPane ap, double width, double height, Node... nodes) {
            this.ap = ap;
            this.width = width;
            this.height = height;
            this.nodes = nodes;
        }

        public Builder() {
        }

        private AnchorPane ap = null;
        private boolean preserveRatio = true;
        private boolean noDrag = false;
        private boolean visible = true;
        /**
         * -1 leaves the size unset; width and height must both differ from -1 for finish to set
         * the preferred size, the drag handlers and the background image.
         */
        private double width = -1;
        private double height = -1;
        private double backOpacity = 1d;
        /**
         * -1 leaves the matching anchor unset when the pane is placed in ap.
         */
        private double left = -1d;
        private double right = -1d;
        private double top = -1d;
        private double bottom = -1d;
        private String id = "";
        private Image backImage = null;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private final LinkedList<Object> controls = new LinkedList<>();
        private final Map<Object, Double> controlLeft = new HashMap<>();
        private final Map<Object, Double> controlRight = new HashMap<>();
        private final Map<Object, Double> controlTop = new HashMap<>();
        private final Map<Object, Double> controlBottom = new HashMap<>();
        private final Map<Object, String> controlClass = new HashMap<>();
        private final LinkedList<AnchorPane> apNodePanes = new LinkedList<>();
        private final LinkedList<Double> apNodePanePositions = new LinkedList<>();
        private Node[] nodes;


        /**
         * A split position of -1 keeps the split pane's own divider position; panes replace the
         * nodes only when at least two are given, so a single pane is ignored.
         */
        public CSplitPane.Builder withAPNodePane(AnchorPane anchorPane, Double splitPosition) {
            apNodePanes.addLast(anchorPane);
            apNodePanePositions.addLast(splitPosition);
            return this;
        }

        public CSplitPane.Builder backImage(Image backImage) {
            this.backImage = backImage;
            return this;
        }

        public CSplitPane.Builder backImagePreserveRatio(boolean preserveRatio) {
            this.preserveRatio = preserveRatio;
            return this;
        }

        public CSplitPane.Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * ratio, keepRatio and backImagePreserveRatio all set the same flag, which only affects
         * the background image views.
         */
        public CSplitPane.Builder ratio(boolean preserveRatio) {
            this.preserveRatio = preserveRatio;
            return this;
        }

        public CSplitPane.Builder keepRatio(boolean preserveRatio) {
            this.preserveRatio = preserveRatio;
            return this;
        }

        public CSplitPane.Builder backOpacity(double backOpacity) {
            this.backOpacity = backOpacity;
            return this;
        }

        /**
         * Only has an effect when a size is set and no ap is given, because finish installs the
         * drag handlers only then.
         */
        public CSplitPane.Builder noDrag() {
            noDrag = true;
            return this;
        }

        public CSplitPane.Builder styleClass(String styleClass) {
            styleClasses.add(styleClass);
            return this;
        }

        public CSplitPane.Builder styleSheet(String styleSheet) {
            styleSheets.add(styleSheet);
            return this;
        }

        public CSplitPane.Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        /**
         * addFirst reverses the order of calls: control(a) then control(b) gives [b, a], so finish
         * adds b first and a is drawn above it. Registering the same object twice lists it twice,
         * while the maps keep only the last values.
         */
        public CSplitPane.Builder control(Object control, String controlType, double left, double right, double top, double bottom) {
            controls.addFirst(control);
            controlLeft.put(control, left);
            controlRight.put(control, right);
            controlTop.put(control, top);
            controlBottom.put(control, bottom);
            controlClass.put(control, controlType);
            return this;
        }

        public CSplitPane.Builder id(String id) {
            this.id = id;
            return this;
        }

        public CSplitPane.Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public CSplitPane build() {
            return new CSplitPane(this);
        }
    }

    private CSplitPane(CSplitPane.Builder build) {

        ap = build.ap;
        preserveRatio = build.preserveRatio;
        noDrag = build.noDrag;
        visible = build.visible;
        width = build.width;
        height = build.height;
        backOpacity = build.backOpacity;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        id = build.id;
        backImage = build.backImage;
        styleClasses = build.styleClasses;
        styleSheets = build.styleSheets;
        controls = build.controls;
        controlLeft = build.controlLeft;
        controlRight = build.controlRight;
        controlTop = build.controlTop;
        controlBottom = build.controlBottom;
        controlClass = build.controlClass;
        nodes = build.nodes;
        apNodePanes = build.apNodePanes;
        apNodePanePositions = build.apNodePanePositions;
        finish();
    }

    /**
     * Moves the window so the pressed point follows the cursor: pressed at scene x 40 and dragged
     * to screen x 500, the stage moves to x 460. The event source must be a node in a Stage's
     * scene for the cast to hold.
     */
    private void mouseDragged(MouseEvent event) {
        Stage stage = (Stage)
                ((Node) event.getSource()).getScene().getWindow();
        stage.setX(event.getScreenX() - pressX);
        stage.setY(event.getScreenY() - pressY);
    }

    private void mousePressed(MouseEvent event) {
        pressX = event.getSceneX();
        pressY = event.getSceneY();
    }

    /**
     * Step order sets the stacking: items and panes come first, then the background image, then
     * the controls, so the image sits below every control in the children list.
     */
    private void finish(){
        // Nodes from the Builder are the split sections. With two or more panes the panes take
        // their place instead.
        if (nodes != null) {
            getItems().addAll(nodes);
        }
        // N panes get N-1 dividers from the split pane itself. With 3 panes, positions 0 and 1 are
        // applied and the third position is never read. A null position throws when unboxed.
        if (apNodePanes.size()>1){
            // Runs before any background image or control is added, so only children present
            // earlier are dropped here.
            getChildren().clear();
            getItems().clear();
            getItems().addAll(apNodePanes);
            for (int x=0;x<apNodePanes.size()-1;x++){
                double paneSplitPosition = apNodePanePositions.get(x);
                if (paneSplitPosition != -1){
                    getDividers().get(x).setPosition(paneSplitPosition);
                }
            }
        }
        // Both dimensions are required; with only one set, neither the preferred size nor the
        // background image is applied.
        if (this.width != -1 && this.height != -1) {
            setPrefSize(this.width, this.height);
            if (!noDrag) {
                // The drag handlers move the window only when the pane is not placed inside ap.
                if (ap == null) {
                    this.setOnMouseDragged(event -> mouseDragged(event));
                    this.setOnMousePressed(event -> mousePressed(event));
                }
            }
            this.setBackgroundImage();
        }
        if (ap != null) {
            ap.getChildren().add(this);
            // The lookup returns this pane itself; the anchors come from bounds, and a -1 value
            // leaves that side unanchored.
            Node control = ap.getChildren().get(ap.getChildren().indexOf(this));
            this.setNodePosition(control, left, right, top, bottom);
        }
        if (styleSheets.size() > 0) {
            for (String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }
        if (styleClasses.size() > 0) {
            for (String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }
        // Initialize the nodes.
        if (!controls.isEmpty()) {
           for (Object control : controls) {
               this.includeControl(control);
           }
        }
        //Set name
        if (!id.equals("")) {
            this.setId(id);
        }
        //Set visibility
        this.setVisible(visible);
    }

   /**
    * Called only from finish. The image view takes the pane's size as its fit size and backOpacity
    * as its opacity, and is anchored at 0 on every side, so layoutChildren places it at the pane's
    * top-left corner.
    */
   private void setBackgroundImage() {
        if (backImage != null) {
            if (backImageView == null) {
                backImageView = new CImageView.Builder(backImage).opacity(backOpacity).preserveRatio(preserveRatio).width(width).height(height).build();
                getChildren().add(backImageView);
                Node node = getChildren().get(getChildren().indexOf(backImageView));
                this.setNodePosition(node, 0, 0, 0, 0);
            } else {
                this.changeBackImage(backImage);
            }
        }
    }

    private void includeControl(Object object) {
        // Each lookup unboxes a map value, so an object never registered through control or
        // addControl throws a NullPointerException here.
        double left = controlLeft.get(object);
        double right = controlRight.get(object);
        double top = controlTop.get(object);
        double bottom = controlBottom.get(object);
        String objectType = controlClass.get(object);

        Node node = null;

        // A type string that matches no case leaves node null, so the object is neither added nor
        // anchored; a type that does not match the object's class throws ClassCastException at the
        // cast.
        switch (objectType) {
            case C.CDATEPICKER -> {
                CDatePicker controlNode = (CDatePicker) object;
                getChildren().add(controlNode);
                node = getChildren().get(getChildren().indexOf(controlNode));
            }
            case C.CBUTTON -> {
                Button nodeCButton = (Button) object;
                getChildren().add(nodeCButton);
                node = getChildren().get(getChildren().indexOf(nodeCButton));
            }
            case C.CTEXTFIELD -> {
                CTextField nodeTextField = (CTextField) object;
                getChildren().add(nodeTextField);
                node = getChildren().get(getChildren().indexOf(nodeTextField));
            }
            case C.CTEXTAREA -> {
                CTextArea nodeTextArea = (CTextArea) object;
                getChildren().add(nodeTextArea);
                node = getChildren().get(getChildren().indexOf(nodeTextArea));
            }
            case C.CPASSWORDFIELD -> {
                CPasswordField nodePasswordField = (CPasswordField) object;
                getChildren().add(nodePasswordField);
                node = getChildren().get(getChildren().indexOf(nodePasswordField));
            }
            case C.CVBOX -> {
                CVBox nodeCVBox = (CVBox) object;
                getChildren().add(nodeCVBox);
                node = getChildren().get(getChildren().indexOf(nodeCVBox));
            }
            case C.CHBOX -> {
                CHBox nodeHBox = (CHBox) object;
                getChildren().add(nodeHBox);
                node = getChildren().get(getChildren().indexOf(nodeHBox));
            }
            case C.CLABEL -> {
                CLabel nodeLabel = (CLabel) object;
                getChildren().add(nodeLabel);
                node = getChildren().get(getChildren().indexOf(nodeLabel));
            }
            case C.CSCROLLPANE -> {
                CScrollPane nodeScrollPane = (CScrollPane) object;
                getChildren().add(nodeScrollPane);
                node = getChildren().get(getChildren().indexOf(nodeScrollPane));
            }
            case C.CIMAGEVIEW -> {
                CImageView nodeImageView = (CImageView) object;
                getChildren().add(nodeImageView);
                node = getChildren().get(getChildren().indexOf(nodeImageView));
            }
            case C.CPROGRESSBAR -> {
                CProgressBar nodeProgressBar = (CProgressBar) object;
                getChildren().add(nodeProgressBar);
                node = getChildren().get(getChildren().indexOf(nodeProgressBar));
            }
            case C.BACKIMAGE -> {
                // Builds a separate image view from the pane's size, ratio flag and opacity; it is
                // not backImageView, so changeBackImage does not update it.
                Image image = (Image) object;
                CImageView nodeBackImage = new CImageView.Builder(image).
                        preserveRatio(preserveRatio).
                        width(width).
                        height(height).
                        opacity(backOpacity).build();
                getChildren().add(nodeBackImage);
                node = getChildren().get(getChildren().indexOf(nodeBackImage));
            }
        }

        if (node != null) {
            setNodePosition(node, left, right, top, bottom);
        }
    }

    /**
     * The skin lays out only the items and dividers. The nodes and controls placed among the
     * children are laid out here as in an AnchorPane: at their preferred size where their anchors
     * put them, stretched when both opposite sides are anchored.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (Node node : getChildren()) {
            // Nodes whose class is nested in SplitPaneSkin belong to the skin and were already
            // placed by super.layoutChildren().
            if (node.getClass().getEnclosingClass() == SplitPaneSkin.class) continue;
            Double left = AnchorPane.getLeftAnchor(node), right = AnchorPane.getRightAnchor(node);
            Double top = AnchorPane.getTopAnchor(node), bottom = AnchorPane.getBottomAnchor(node);
            // In a 400-wide pane, left 10 and right 20 give width 370 at x 10; right 20 alone,
            // with a preferred width of 100, gives x 280; with no horizontal anchor the node sits
            // at x 0 at its preferred width.
            double w = left != null && right != null ? getWidth() - left - right : node.prefWidth(-1);
            double h = top != null && bottom != null ? getHeight() - top - bottom : node.prefHeight(-1);
            node.resizeRelocate(left != null ? left : right != null ? getWidth() - right - w : 0,
                    top != null ? top : bottom != null ? getHeight() - bottom - h : 0, w, h);
        }
    }

    /**
     * Because -1 means "leave unset", it cannot serve as a real offset, and a later -1 does not
     * clear an anchor set earlier on the node.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        if (top != -1) {
            javafx.scene.layout.AnchorPane.setTopAnchor(node, top);
        }
        if (bottom != -1) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);
        }
        if (left != -1) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);
        }
        if (right != -1) {
            javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
        }
    }

    /**
     * @param controlClass - Use Type.Name() (enum)
     */
    public void addControl(Object control, String controlClass, double left, double right, double top, double bottom) {
        // Registers the control the same way as the Builder's control method, then adds it at
        // once, after everything added during construction, so it is drawn on top of those.
        controls.addFirst(control);
        controlLeft.put(control, left);
        controlRight.put(control, right);
        controlTop.put(control, top);
        controlBottom.put(control, bottom);
        this.controlClass.put(control, controlClass);
        includeControl(control);
    }

    public void addComboBox(ComboBox comboBox, double left, double right, double top, double bottom) {
        // The combo box gets no type entry and is not recorded in controls; only its anchors are
        // set.
        this.getChildren().add(comboBox);
        Node node = this.getChildren().get(this.getChildren().indexOf(comboBox));
        this.setNodePosition(node, left, right, top, bottom);
    }

    /**
     * When no background view was built during construction, only the stored image changes, and
     * nothing in this class creates the view later. Otherwise the view shows the new image, using
     * the ratio flag and the pane's size as its fit size.
     */
    public void changeBackImage(Image backImage) {
        this.backImage = backImage;
        if (backImageView != null) {
            backImageView.setImage(this.backImage);
            backImageView.setPreserveRatio(preserveRatio);
            backImageView.setFitWidth(width);
            backImageView.setFitHeight(height);
        }
    }

    /**
     * Unlike addControl, the node is not recorded in controls or the maps.
     */
    public void addNode(Node node, double left, double right, double top, double bottom) {
        this.getChildren().add(node);
        this.setNodePosition(node, left, right, top, bottom);
    }

}
