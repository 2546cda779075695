/*
 * Creates a configured JavaFX circle through a nested Builder. build() passes the Builder to the
 * private constructor, which copies the values into fields and calls finish(). finish() sets the
 * center, radius and stroke, installs a tooltip, adds the circle to a pane with its anchors,
 * applies style classes and id, and sets visibility. If asked, it also hooks a focus listener that
 * switches the opacity between 1 and 0. After construction, fill() sets the fill color.
 */
package com.zalrolix.easyfxcontrols.graphics;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.paint.Color;

public class Circle extends javafx.scene.shape.Circle implements Serializable
{
    /**
     * Fixed value used by Java serialization to match a stream to this class. The pane, the
     * stroke color and the focus listener cannot be serialized, so they are left out (transient).
     */
    private static final long serialVersionUID = 4;
    /**
     * Pane the circle joins in finish(); null leaves it unattached, and the anchors are then
     * ignored.
     */
    private final transient AnchorPane ap;
    private final String toolTip;
    private final String id;
    private final double centerX;
    private final double centerY;
    private final double radius;
    private final double strokeWidth;
    /**
     * Anchor distances used in the pane; -1 leaves that side unset.
     */
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final List<String> styleClasses;
    private final boolean visible;
    private final boolean showHideWithFocus;
    private Node thisNode;
    private String currentValue;
    private final transient Color strokeColor;

    private Circle(Builder build)
    {
        this.ap = build.ap;
        this.toolTip = build.toolTip;
        this.id = build.id;
        this.centerX = build.centerX;
        this.centerY = build.centerY;
        this.radius = build.radius;
        this.strokeWidth = build.strokeWidth;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.styleClasses = build.styleClasses;
        this.visible = build.visible;
        this.showHideWithFocus = build.showHideWithFocus;
        this.strokeColor = build.strokeColor;
        finish();
    }

    /**
     * Runs once, at the end of construction. A circle built without the geometry constructor gets
     * -1 for its center, radius and stroke width, and no stroke color.
     */
    private void finish()
    {
        this.setCenterX(this.centerX);
        this.setCenterY(this.centerY);
        this.setRadius(this.radius);
        this.setStrokeWidth(this.strokeWidth);
        this.setStroke(this.strokeColor);

        // Only an empty string skips the tooltip.
        if(!this.toolTip.equalsIgnoreCase(""))
        {
            Tooltip.install(this, new Tooltip(this.toolTip));
        }

        if(this.ap != null)
        {
            // The circle is added first, so the anchors below apply to a child of the pane.
            // Fetching the child at indexOf(this) gives back this circle itself.
            this.ap.getChildren().add(this);
            this.thisNode = this.ap.getChildren().get(this.ap.getChildren().indexOf(this));
            setNodePosition(thisNode, this.left, this.right, this.top, this.bottom);
        }

        if(this.styleClasses != null)
            for(String styleClass : this.styleClasses)
                this.getStyleClass().add(styleClass);

        // The empty default leaves the node id unchanged.
        if(!this.id.equals(""))
        {
            this.setId(this.id);
        }

        // The initial visibility comes from the builder. With focus tracking on, later focus
        // changes show and hide the circle through its opacity.
        this.setVisible(this.visible);

        if(this.showHideWithFocus)
            setShowAndHideWithFocus();
    }

    /**
     * Skips -1, the Builder default, so only the sides set on the Builder become anchors. For
     * example, rightBottom(5, 8) anchors right at 5 and bottom at 8 and leaves left and top free.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom)
    {
        if(top != -1)
            javafx.scene.layout.AnchorPane.setTopAnchor(node, top);
        if(bottom != -1)
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);
        if(left != -1)
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);
        if(right != -1)
            javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
    }

    /**
     * finish() calls this only when the flag is set, so on that path it adds the listener.
     */
    private void setShowAndHideWithFocus()
    {
        if(showHideWithFocus)
            this.focusedProperty().addListener(showHideChangeListener);
        else
            this.focusedProperty().removeListener(showHideChangeListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * finish() attaches it. Focus changing from false to true sets the opacity to 1, and from true
     * to false sets it to 0. Before the first change, the opacity keeps its current value, 1 by
     * default.
     */
    private final transient ChangeListener<Boolean> showHideChangeListener = (observable, oldValue, newValue) ->
    {
        boolean wasNotFocused = !oldValue;
        boolean wasFocused = (oldValue && !newValue);
        boolean isNowFocused = (!oldValue && newValue);
        boolean isNotNowFocused = !newValue;

        if(wasNotFocused)
        {
            if(isNowFocused)
                Circle.this.setOpacity(1);

        }
        if(wasFocused)
            if(isNotNowFocused)
                Circle.this.setOpacity(0);
    };

    /**
     * Sets the fill after construction; the Builder has no fill option.
     */
    public void fill(Color color)
    {
        this.setFill(color);
    }

    /**
     * Collects the values for one Circle; each chained method returns the same builder.
     */
    public static class Builder
    {
        /**
         * Defaults: no pane, no tooltip, no id, -1 for geometry and anchors, visible, no focus
         * tracking, and no stroke color.
         */
        private AnchorPane ap = null;
        private String toolTip = "";
        private String id = "";
        private double centerX = -1;
        private double centerY = -1;
        private double radius = -1;
        private double strokeWidth = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        /**
         * The circle receives this list as it is, without a copy.
         */
        private final List<String> styleClasses = new ArrayList<>();
        private boolean visible = true;
        private boolean showHideWithFocus = false;
        private Color strokeColor;

        public Builder(){}

        public Builder(AnchorPane ap)
        {
            this.ap = ap;
        }

        /**
         * Geometry constructor, the only Builder method that sets the center, radius, stroke width
         * and stroke color.
         */
        public Builder(double centerX,
                       double centerY,
                       double radius,
                       double strokeWidth,
                       Color strokeColor)
        {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }

        public Builder left(double left)
        {
            this.left = left;
            return this;
        }

        public Builder right(double right)
        {
            this.right = right;
            return this;
        }

        public Builder top(double top)
        {
            this.top = top;
            return this;
        }

        public Builder bottom(double bottom)
        {
            this.bottom = bottom;
            return this;
        }

        public Builder visible(boolean visible)
        {
            this.visible = visible;
            return this;
        }

        public Builder toolTip(String toolTip)
        {
            this.toolTip = toolTip;
            return this;
        }

        /**
         * The combined setters set two or four anchors in one call; a later call for the same side
         * overwrites the earlier value.
         */
        public Builder leftTop(double left, double top)
        {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder leftBottom(double left, double bottom)
        {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        public Builder rightTop(double right, double top)
        {
            this.right = right;
            this.top = top;
            return this;
        }

        public Builder rightBottom(double right, double bottom)
        {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder bounds(double left, double right, double top, double bottom)
        {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder styleClass(String styleClass)
        {
            styleClasses.add(styleClass);
            return this;
        }

        public Builder id(String id)
        {
            this.id = id;
            return this;
        }

        /**
         * Does the same as the pane constructor, for a builder made without one.
         */
        public Builder anchorPane(AnchorPane ap)
        {
            this.ap = ap;
            return this;
        }

        public Builder showAndHideWithFocus(boolean showHideWithFocus)
        {
            this.showHideWithFocus = showHideWithFocus;
            return this;
        }

        /**
         * Does the same as visible(false).
         */
        public Builder hidden()
        {
            this.visible = false;
            return this;
        }

        public Circle build()
        {
            return new Circle(this);
        }
    }
}
