/*
 * Creates a configured JavaFX arc through a nested Builder. The Builder collects the geometry,
 * stroke, anchors, tooltip, style classes, id and visibility, and build() hands the Builder to the
 * private constructor. The constructor copies every value into fields and calls finish(). finish()
 * applies the values to the shape, adds the arc to a pane with its anchors if one was given, and
 * attaches the focus listener if asked. With focus tracking on, gaining focus sets the opacity to
 * 1 and losing focus sets it to 0.
 */
package com.zalrolix.easyfxcontrols.graphics;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;

public class Arc extends javafx.scene.shape.Arc
{
    /**
     * Pane the arc adds itself to; null leaves the arc unattached, and the anchors are then
     * ignored.
     */
    private final AnchorPane ap;
    private final String toolTip;
    private final String id;
    private final double centerX;
    private final double centerY;
    private final double radiusX;
    private final double radiusY;
    private final double startAngle;
    private final double length;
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
    private final Color strokeColor;
    private final ArcType arcType;

    private Arc(Builder build)
    {
        this.ap = build.ap;
        this.toolTip = build.toolTip;
        this.id = build.id;
        this.centerX = build.centerX;
        this.centerY = build.centerY;
        this.radiusX = build.radiusX;
        this.radiusY = build.radiusY;
        this.startAngle = build.startAngle;
        this.length = build.length;
        this.strokeWidth = build.strokeWidth;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.styleClasses = build.styleClasses;
        this.visible = build.visible;
        this.showHideWithFocus = build.showHideWithFocus;
        this.strokeColor = build.strokeColor;
        this.arcType = build.arcType;
        finish();
    }

    /**
     * Runs once, at the end of construction. An arc built without the geometry constructor gets -1
     * for its center, radii, angles and stroke width.
     */
    private void finish()
    {
        this.setCenterX(this.centerX);
        this.setCenterY(this.centerY);
        this.setRadiusX(this.radiusX);
        this.setRadiusY(this.radiusY);
        this.setStrokeWidth(this.strokeWidth);
        this.setStroke(this.strokeColor);
        this.setStartAngle(startAngle);
        this.setLength(this.length);
        this.setType(this.arcType);

        // Only an empty string skips the tooltip.
        if(!this.toolTip.equalsIgnoreCase(""))
        {
            Tooltip.install(this, new Tooltip(this.toolTip));
        }

        if(this.ap != null)
        {
            // The arc is added before its anchors are set. Fetching the child at indexOf(this)
            // gives back this arc itself.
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

        // Visibility is set before the focus listener is attached, which sets only the opacity. A
        // hidden arc therefore stays hidden.
        this.setVisible(this.visible);

        if(this.showHideWithFocus)
            setShowAndHideWithFocus();
    }

    /**
     * Skips -1, the Builder default, so only the sides set on the Builder become anchors. For
     * example, leftTop(10, 20) anchors left at 10 and top at 20 and leaves right and bottom free.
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
     * finish() attaches it. Focus changing from false to true gives wasNotFocused and
     * isNowFocused, so the opacity becomes 1. From true to false it gives wasFocused and
     * isNotNowFocused, so the opacity becomes 0. Before the first change, the opacity keeps its
     * current value, 1 by default.
     */
    private final ChangeListener<Boolean> showHideChangeListener = (observable, oldValue, newValue) ->
    {
        boolean wasNotFocused = !oldValue;
        boolean wasFocused = (oldValue && !newValue);
        boolean isNowFocused = (!oldValue && newValue);
        boolean isNotNowFocused = !newValue;

        if(wasNotFocused)
        {
            if(isNowFocused)
                Arc.this.setOpacity(1);

        }
        if(wasFocused)
            if(isNotNowFocused)
                Arc.this.setOpacity(0);
    };

    /**
     * Collects the values for one Arc; each chained method returns the same builder.
     */
    public static class Builder
    {
        /**
         * Defaults: no pane, no tooltip, no id, -1 for geometry and anchors, visible, no focus
         * tracking, and no stroke color or arc type.
         */
        private AnchorPane ap = null;
        private String toolTip = "";
        private String id = "";
        private double centerX = -1;
        private double centerY = -1;
        private double radiusX = -1;
        private double radiusY = -1;
        private double startAngle = -1;
        private double length = -1;
        private double strokeWidth = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        /**
         * The arc receives this list as it is, without a copy.
         */
        private final List<String> styleClasses = new ArrayList<>();
        private boolean visible = true;
        private boolean showHideWithFocus = false;
        private Color strokeColor;
        private ArcType arcType;

        public Builder(){}

        public Builder(AnchorPane ap)
        {
            this.ap = ap;
        }

        /**
         * Provides values for the arc's geometry, stroke and type.
         * @param centerX Center X coordinate
         * @param centerY Center Y coordinate
         * @param radiusX Radius of the arc along the X axis
         * @param radiusY Radius of the arc along the Y axis
         * @param startAngle Starting angle of the arc in degrees
         * @param length The angular extent of the arc in degrees
         * @param strokeWidth The outer boundary of the stroked outline of the Arc
         * @param arcType The closure type for the arc. Can be OPEN, CHORD or ROUND
         */
        public Builder(double centerX,
                       double centerY,
                       double radiusX,
                       double radiusY,
                       double startAngle,
                       double length,
                       double strokeWidth,
                       Color strokeColor,
                       ArcType arcType)
        {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.startAngle = startAngle;
            this.length = length;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            this.arcType = arcType;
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

        public Arc build()
        {
            return new Arc(this);
        }
    }
}
