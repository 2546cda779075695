package com.zalrolix.easyfxcontrols.controls;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;

/**
 * CImageView is a custom class for easy setup and management of images on
 * an JavaFX AnchorPane UI.  Simply create the CImageView using it's builder pattern
 * then you can set a single image
 *
 *
 * <blockquote><pre>
 *     CImageView imageView = new CImageView.Builder(Image image) // builds a single image for use
 *     CImageView imageView = new CImageView.Builder(AnchorPane ap, Image image) // auto adds to an AnchorPane
 *     CImageView imageView = new CImageView.Builder().addImage(1, image)... // adds multiple images at build time
 *     imageView.addImageAfterBuild(2, image) // adds additional image after build and control image references
 *
 * </pre></blockquote>
 *
 *  You should always include an AnchorPane to have the control positioned
 *  automatically by the builder.
 *  A CImageView can be set with a ToolTip by simply adding the text to the toolTip builder method.
 *
 * CImageView also implements an image swapping system to display various images depending on the current user needs
 * The images object is a LinkedHashMap of Images where an integer is used in conjunction to retrieve and set them.
 * The images do not have to be in any order, just be unique.
 *
 * Each CImageView should have at least one image either within the images map
 * or individually passed into the builder.
 * This image will be the initial image displayed and will be swapped in and out as necessary
 * using the swapImage and nextImage methods.
 *
 * CImageView can have it's aspect ratio preserved or not depending on settings  within the Builder method
 * preserveRatio(true/false)
 *
 * the default is true
 *
 * <blockquote><pre>
 * show()
 * disable()
 * swapImage(1)
 * nextImage()
 * </pre></blockquote>
 *
 * Opacity is controlled by using the opacity builder method and the
 * fitWidth and fitHeight builder methods set the fit size of the image view.
 */
public class CImageView extends ImageView implements Serializable {
    private static final long serialVersionUID = 4L;
    private final AnchorPane anchorPane;
    private final double opacity, fitWidth, fitHeight, width, height;
    private final String id;
    private double left, right, top, bottom;
    private final double layoutX, layoutY;
    private final String toolTip;
    private final boolean preserveRatio, visible;
    private final Image image;
    private final LinkedHashMap<Integer, Image> images;
    /**
     * Set only when an AnchorPane is given. setNodePosition anchors this node.
     */
    private Node control;
    /** images index int for tracking current image displayed **/
    private int index;
    /** Map used to store user index for each image - used to pull current image to display in the GUI **/
    private Map<Integer, Integer> userIndex = new HashMap<>();

    /**
     * CImageView builder class
     */
    public static class Builder {
        public Builder() {
        }

        public Builder(Image image){
            this.image = image;
        }

        public Builder(AnchorPane anchorPane) {
            this.anchorPane = anchorPane;
        }

        public Builder(AnchorPane anchorPane, Image image){
            this.anchorPane = anchorPane;
            this.image = image;
        }

        private AnchorPane anchorPane = null;
        /**
         * -1 marks an unset fit size or side. 0 is applied as a real value.
         */
        private double opacity = 1.0, fitWidth = -1, fitHeight = -1, width = -1, height = -1, left = -1, right = -1, top = -1, bottom = -1;
        private double layoutX = -1, layoutY = -1;
        private boolean preserveRatio = true, visible = true;
        private String id = "", toolTip = "";

        private Image image = null;
        private final LinkedHashMap<Integer, Image> images = new LinkedHashMap<>();

        public Builder width(double width) {
            this.width = width;
            return this;
        }

        public Builder height(double height) {
            this.height = height;
            return this;
        }

        public Builder left(double left) {
            this.left = left;
            return this;
        }

        public Builder right(double right) {
            this.right = right;
            return this;
        }

        public Builder top(double top) {
            this.top = top;
            return this;
        }

        public Builder bottom(double bottom) {
            this.bottom = bottom;
            return this;
        }

        public Builder layout(double x, double y) {
            this.layoutX = x;
            this.layoutY = y;
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder toolTip(String toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        public Builder rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            return this;
        }

        public Builder rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder withImage(Image image) {
            this.image = image;
            return this;
        }

        /**
         * Keys need not be ordered or contiguous. A repeated key replaces the image but keeps its
         * first insertion position.
         */
        public Builder addImage(Integer index, Image image) {
            this.images.put(index, image);
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder preserveRatio(boolean preserveRatio) {
            this.preserveRatio = preserveRatio;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder fitWidth(double fitWidth) {
            this.fitWidth = fitWidth;
            return this;
        }

        public Builder fitHeight(double fitHeight) {
            this.fitHeight = fitHeight;
            return this;
        }

        public Builder hidden() {
            this.visible = false;
            return this;
        }

        public CImageView build() {
            return new CImageView(this);
        }
    }

    /**
     * CImageView private constructor for allowing build via builder pattern only
     * Using the Builder allows any combination of attributes to set during build time without having to
     * explicitly provide any combination within the initial class.
     * @param build builder object containing attributes
     */
    private CImageView(Builder build) {
        anchorPane = build.anchorPane;
        opacity = build.opacity;
        fitWidth = build.fitWidth;
        fitHeight = build.fitHeight;
        id = build.id;
        width = build.width;
        height = build.height;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        layoutX = build.layoutX;
        layoutY = build.layoutY;
        preserveRatio = build.preserveRatio;
        visible = build.visible;
        toolTip = build.toolTip;
        image = build.image;
        // This is the builder's own map instance, so images added after build land in it as well.
        images = build.images;
        finish();
    }

    /**
     * Applies builder values to the view. A single builder image takes priority over the images
     * map, and userIndex is filled from the map only when no single image was given.
     */
    private void finish() {
        /** assign the initial image to display either by using builder image or taking the first from
         * images map **/
        if (image != null) {
            setImage(image);
        }
        else if (images.size() > 0) {
            // set up map for storing the actual index of the image - we use an int to allow users to pass
            // in any int combo they wish to tag the image with and track it
            userIndex = new HashMap<>();
            // reset main index
            index = 0;
            // iterate through ids and create map for tracking
            for (final Integer idx: images.keySet()) {
                // Maps insertion position to user key. For example, addImage(7, a) then
                // addImage(3, b) gives {0=7, 1=3}, so position 1 shows b.
                userIndex.put(index, idx);
                index++;
            }
            // reset main index
            index = 0;
            // use main index to set initial image from map
            setImage(images.get(userIndex.get(index)));
        }
        setPreserveRatio(preserveRatio);
        setVisible(visible);
        // A tooltip is installed only for non-empty text.
        if (!toolTip.equalsIgnoreCase("")) {
            Tooltip.install(this, new Tooltip(toolTip));
        }
        // A fit size left at -1 takes the width or height instead; with both at -1 the ImageView
        // default stays.
        if (fitWidth != -1) {
            setFitWidth(fitWidth);
        } else if (width != -1) {
            setFitWidth(width);
        }
        if (fitHeight != -1) {
            setFitHeight(fitHeight);
        } else if (height != -1) {
            setFitHeight(height);
        }
        if (anchorPane != null) {
            anchorPane.getChildren().add(this);
            control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            // if layout was not set manually, set auto positioning
            if (!(layoutX >= 0 && layoutY >=0)) {
                // Anchoring is skipped only when both layoutX and layoutY are 0 or more. One
                // negative value still anchors.
                setNodePosition();
            } else {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            }
        }
        if (!id.equals("")) {
            setId(id);
        }
        // Builder opacity is applied last. disable and enable later overwrite it with 0.5 and 1.0.
        setOpacity(opacity);
    }

    /**
     * A side at -1 is skipped and keeps any anchor set earlier.
     */
    private void setNodePosition() {
        if (top != -1) {
            AnchorPane.setTopAnchor(control, top);
        }
        if (bottom != -1) {
            AnchorPane.setBottomAnchor(control, bottom);
        }
        if (left != -1) {
            AnchorPane.setLeftAnchor(control, left);
        }
        if (right != -1) {
            AnchorPane.setRightAnchor(control, right);
        }
    }

    /**
     * Sets the image displayed to the integer assigned to the image currently
     * @param index Integer index of the image to show
     */
    public void swapImage(final Integer index) {
        // Looks up by user key, not by position. The stepping index is not moved, so nextImage
        // continues from its previous position.
        setImage(images.get(index));
    }

    /**
     * Steps through the images in insertion order
     * and starts over at zero again after the last image is reached
     */
    public void nextImage() {
        // Positions run from 0 to size-1. With three images, repeated calls show positions 1, 2,
        // 0, 1 and so on.
        int maxIndex = images.size() - 1;

        // step the index
        index++;
        // reset index to zero if we have gone past the end of images map
        if (index > maxIndex) {
            // Wraps back to the first inserted image.
            index = 0;
        }
        // apply the new image to the view
        setImage(images.get(userIndex.get(index)));
    }

    /**
     * Can be used on the fly to add a new image to the view
     * pass an Integer identifier that is unique only within this CImageView and a new image to add it.
     * @param index Integer identifier for this image storing it
     * @param image Image object to be added to the view pool
     */
    public void addImageAfterBuild(final Integer index, final Image image) {
        // add the new image to the images map pool; a key already there only gets its new image
        if (images.put(index, image) != null) return;
        // get index for this image
        final int newIndex = images.size() - 1;
        // store the application use built in index to fetch current image
        userIndex.put(newIndex, index);
    }

    /**
     * Makes the CImageView visible in the UI
     */
    public void show() {
        setVisible(true);
    }

    /**
     * Makes the CImageView invisible in the UI
     */
    public void hide() {
        setVisible(false);
    }

    /**
     * Disables this control but still left on the UI
     * Sets opacity to lower level to indicate disabled state
     */
    public void disable() {
        setDisable(true);
        // Halved opacity marks the disabled state. enable restores 1.0, not the builder opacity.
        setOpacity(.5);
    }

    /**
     * Enables this control
     * Sets opacity to full on
     */
    public void enable() {
        setDisable(false);
        setOpacity(1.0);
    }

    /**
     * Repositions the CImageView to new positions if using an anchorPane
     * and builder for binding to it only
     * @param left double pixels from left side of anchorPane
     * @param right double pixels from right side of anchorPane
     * @param top double pixels from top of anchorPane
     * @param bottom double pixels from bottom of anchorPane
     */
    public void reposition(double left, double right, double top, double bottom) {
        // Without an AnchorPane the call does nothing and the stored sides stay unchanged. A side
        // passed as -1 keeps its earlier anchor rather than clearing it.
        if (anchorPane != null) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            setNodePosition();
        }
    }
}
