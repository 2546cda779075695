package com.zalrolix.easyfxcontrols.graphics;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.paint.Color;

/**
 * Line shape configured through a Builder, optionally placed and anchored
 * inside an AnchorPane.
 *
 */
public class Line extends javafx.scene.shape.Line {

    private final AnchorPane ap;
    private final String toolTip;
    private final String id;
    private final double startX;
    private final double startY;
    private final double endX;
    private final double endY;
    private final double strokeWidth;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final List<String> styleClasses;
    private final boolean visible;
    private final boolean showHideWithFocus;
    private Node thisNode;
    private String currentValue;
    private final Color strokeColor;
    /**
     * Kept in a field so removeListener gets the same instance that addListener got; a fresh
     * lambda would never match and could not be removed.
     */
    private final ChangeListener<Boolean> showHideChangeListener = (observable, oldValue, newValue) -> onFocusChanged(observable, oldValue, newValue);

    // Private constructor creates the line based on the builder's values.
    private Line(Builder build) {
        ap = build.ap;
        toolTip = build.toolTip;
        id = build.id;
        startX = build.startX;
        startY = build.startY;
        endX = build.endX;
        endY = build.endY;
        strokeWidth = build.strokeWidth;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        styleClasses = build.styleClasses;
        visible = build.visible;
        showHideWithFocus = build.showHideWithFocus;
        strokeColor = build.strokeColor;
        finish();
    }

    /**
     * Applies every builder value to the shape. The position and stroke settings take the builder
     * defaults when the coordinate-free constructors were used: -1 for coordinates and width, and
     * a null color.
     */
    private void finish() {
        setStartX(startX);
        setStartY(startY);
        setEndX(endX);
        setEndY(endY);
        setStrokeWidth(strokeWidth);
        // A null strokeColor means no stroke is painted. It stays null unless the six-argument
        // Builder constructor was used.
        setStroke(strokeColor);
        setFill(strokeColor);
        // toolTip must not be null, because equalsIgnoreCase is called on it; the builder default
        // of "" means no tooltip is installed.
        if (!toolTip.equalsIgnoreCase("")) {
            Tooltip.install(this, new Tooltip(toolTip));
        }

        // Add the line to the AnchorPane and apply its anchor values.
        if (ap != null) {
            ap.getChildren().add(this);
            // indexOf finds this line because it was just added, so thisNode is the same object as
            // this.
            thisNode = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition(thisNode, left, right, top, bottom);
        }

        // Add styles
        if (styleClasses != null) {
            for (String styleClass : styleClasses) {
                getStyleClass().add(styleClass);
            }
        }

        // Assign Id
        if (!id.equals("")) {
            setId(id);
        }

        // Set Visible
        setVisible(visible);

        // Set Focus settings
        if (showHideWithFocus) {
            // The listener is registered only when requested; the starting visibility still comes
            // from the visible setting.
            setShowAndHideWithFocus();
        }
    }

    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        // -1 means "not set", so a real anchor of -1 can never be applied. Any side left at -1
        // keeps no anchor from this call.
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
     * Adds or removes the one shared listener instance. Here it is only reached when
     * showHideWithFocus is true.
     */
    private void setShowAndHideWithFocus() {
        if (showHideWithFocus) {
            this.focusedProperty().addListener(showHideChangeListener);
        } else {
            this.focusedProperty().removeListener(showHideChangeListener);
        }
    }

    /**
     * Changes the stroke, which is what a line draws.
     */
    public void setColor(Color color) {
        this.setStroke(color);
    }

    /**
     * Shows the line on gaining focus and hides it on losing focus. For example, false→true sets
     * opacity 1 and true→false opacity 0, which keeps the line able to take focus again; an
     * unchanged value does nothing.
     */
    private void onFocusChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        boolean wasNotFocused = !oldValue;
        boolean wasFocused = oldValue && !newValue;
        boolean isNowFocused = !oldValue && newValue;
        boolean isNotNowFocused = !newValue;
        if (wasNotFocused && isNowFocused) {
            this.setOpacity(1);
        }
        if (wasFocused && isNotNowFocused) {
            this.setOpacity(0);
        }
    }

    /**
     * Builder for Line.
     */
    public static class Builder {

        /**
         * Stays null for a standalone line, in which case build() adds it to no pane and sets no
         * anchors.
         */
        private AnchorPane ap = null;

        // Optional fields.
        private String toolTip = "";
        private String id = "";
        /**
         * -1 marks an unset value. Coordinates and width are only replaced by the six-argument
         * constructor.
         */
        private double startX = -1;
        private double startY = -1;
        private double endX = -1;
        private double endY = -1;
        private double strokeWidth = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        /**
         * Duplicates are kept, and the Line keeps a reference to this same list.
         */
        private final List<String> styleClasses = new ArrayList<>();
        private boolean visible = true;
        private boolean showHideWithFocus = false;
        /**
         * Null unless supplied through the six-argument constructor.
         */
        private Color strokeColor;

        /**
         * Default constructor.
         */
        public Builder() {
        }

        /**
         * Constructor for AnchorPane creation.
         *
         * @param ap AnchorPane to add line to.
         */
        public Builder(AnchorPane ap) {
            // With this constructor the coordinates and width stay at -1 and the color stays null.
            this.ap = ap;
        }

        /**
         * Constructor builder for standalone line.
         *
         * @param startX      Starting x value.
         * @param startY      Starting y value.
         * @param endX        Ending x value.
         * @param endY        Ending y value.
         * @param strokeWidth Line width.
         * @param strokeColor Line color.
         */
        public Builder(double startX, double startY, double endX, double endY, double strokeWidth, Color strokeColor) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }

        /**
         * Sets the left AnchorPane setting.
         *
         * @param left Left position value.
         * @return Builder.
         */
        public Builder left(double left) {
            this.left = left;
            return this;
        }

        /**
         * Sets the right AnchorPane setting.
         *
         * @param right Right position value.
         * @return Builder.
         */
        public Builder right(double right) {
            this.right = right;
            return this;
        }

        /**
         * Sets top AnchorPane setting.
         *
         * @param top Top position value.
         * @return Builder.
         */
        public Builder top(double top) {
            this.top = top;
            return this;
        }

        /**
         * Sets bottom AnchorPane setting.
         *
         * @param bottom Position value for bottom.
         * @return Builder.
         */
        public Builder bottom(double bottom) {
            this.bottom = bottom;
            return this;
        }

        /**
         * Sets whether or not node is visible.
         *
         * @param visible True/False statement of visibility.
         * @return Builder class.
         */
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Assigns a tool tip to the node.
         *
         * @param toolTip Tool tip text.
         * @return Builder class.
         */
        public Builder toolTip(String toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        /**
         * Sets the left and top AnchorPane settings.
         *
         * @param left Position value for left.
         * @param top  Position value for top.
         * @return Builder.
         */
        public Builder leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            return this;
        }

        /**
         * Sets AnchorPane left and bottom values.
         *
         * @param left   Position value for left.
         * @param bottom Position value for bottom.
         * @return Builder.
         */
        public Builder leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        /**
         * Sets AnchorPane values for right and top.
         *
         * @param right Position value for right.
         * @param top   Position value for top.
         * @return Builder.
         */
        public Builder rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            return this;
        }

        /**
         * Sets the right and bottom AnchorPane values.
         *
         * @param right  Position value for right.
         * @param bottom Position value for bottom.
         * @return Builder.
         */
        public Builder rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        /**
         * Sets the left, right, top and bottom AnchorPane values.
         *
         * @param left   Position value for left.
         * @param right  Position value for right.
         * @param top    Position value for top.
         * @param bottom Position value for bottom.
         * @return Builder.
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        /**
         * Add's a style.css class name to node.
         *
         * @param styleClass Name of the style.css class name being used to style the node fonts and
         *                   other properties.
         * @return Builder class.
         */
        public Builder styleClass(String styleClass) {
            // Each call appends; adding the same name twice adds it twice to the node.
            styleClasses.add(styleClass);
            return this;
        }

        /**
         * Assigns an Id value to line.
         *
         * @param id Id of the line.
         * @return Builder class.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Assign a container.
         *
         * @param ap AnchorPane class.
         * @return Builder class.
         */
        public Builder anchorPane(AnchorPane ap) {
            // Replaces any pane given to the constructor; passing null makes the line standalone.
            this.ap = ap;
            return this;
        }

        /**
         * Signals to hide or show the node when it gains or loses focus.
         *
         * @param showHideWithFocus True if you want to have the node show or hide when node change focus.
         * @return Builder class.
         */
        public Builder showAndHideWithFocus(boolean showHideWithFocus) {
            this.showHideWithFocus = showHideWithFocus;
            return this;
        }

        /**
         * Sets visible to false.
         *
         * @return Builder class.
         */
        public Builder hidden() {
            this.visible = false;
            return this;
        }

        /**
         * Causes build of Line object.
         *
         * @return Line object.
         */
        public Line build() {
            // Every call creates a new Line. With a pane set, each call adds another line to that
            // pane.
            return new Line(this);
        }
    }
}
