/*
 * Builds a tornadofx DateTimePicker from a chained Builder: the Builder collects size, anchor
 * offsets, style sheets, style classes, initial value, format, id and visibility, and build()
 * passes it to the private constructor. The constructor copies every Builder field into final
 * fields and then calls finish(), which applies them all in one pass. If an AnchorPane was given,
 * the picker adds itself to that pane's children and then anchors itself to the pane's edges.
 * Otherwise it is left for the caller to place.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.time.LocalDateTime;
import java.util.ArrayList;

import javafx.scene.Node;

import tornadofx.control.DateTimePicker;

public class CDateTimePicker extends DateTimePicker {
    private final AnchorPane ap;
    private final String id, dateTimeFormat;
    /**
     * An anchor offset of -1 means "not set"; setNodePosition skips it, so a real offset of -1
     * cannot be requested.
     */
    private final double width, height, left, right, top, bottom;
    private final boolean visible;
    private final LocalDateTime localDateTime;
    /**
     * These are the Builder's own list instances, not copies, so calling styleSheet or styleClass
     * on the same Builder after build() changes these lists without restyling the picker.
     */
    private final ArrayList<String> styleSheets, styleClasses;

    public static class Builder {
        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        public Builder(LocalDateTime localDateTime) {
            this.localDateTime = localDateTime;
        }

        public Builder(AnchorPane ap, LocalDateTime localDateTime) {
            this.ap = ap;
            this.localDateTime = localDateTime;
        }

        private AnchorPane ap;
        private String id = "";
        /**
         * Defaults give a 100 x 25 picker with no anchors; only the edges named through the
         * positioning methods get anchored.
         */
        private double width = 100, height = 25, left = -1, right = -1, top = -1, bottom = -1;
        private boolean visible = true;
        /**
         * Always passed to setFormat in finish(), so a picker built without dateTimeFormat still
         * uses this pattern.
         */
        private String dateTimeFormat = "MM-dd-yyyy HH:mm";
        private LocalDateTime localDateTime = null;
        private final ArrayList<String> styleSheets = new ArrayList<>(), styleClasses = new ArrayList<>();

        /**
         * Takes top first; leftTop below sets the same two fields but takes left first, so
         * swapping the two calls swaps the offsets.
         */
        public Builder topLeft(double top, double left) {
            this.top = top;
            this.left = left;
            return this;
        }

        public Builder topRight(double top, double right) {
            this.top = top;
            this.right = right;
            return this;
        }

        public Builder bottomRight(double bottom, double right) {
            this.bottom = bottom;
            this.right = right;
            return this;
        }

        public Builder bottomLeft(double bottom, double left) {
            this.bottom = bottom;
            this.left = left;
            return this;
        }

        public Builder borders(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Same effect as widthHeight.
         */
        public Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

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

        /**
         * Same effect as borders, with the same argument order (left, right, top, bottom).
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder styleClass(String styleClass) {
            styleClasses.add(styleClass);
            return this;
        }

        public Builder styleSheet(String styleSheet) {
            styleSheets.add(styleSheet);
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder localDateTime(LocalDateTime localDateTime) {
            this.localDateTime = localDateTime;
            return this;
        }

        public Builder dateTimeFormat(String dateTimeFormat) {
            this.dateTimeFormat = dateTimeFormat;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public CDateTimePicker build() {
            return new CDateTimePicker(this);
        }
    }

    /**
     * All values are read once here, so changing the Builder after build() has no effect on this
     * picker.
     */
    private CDateTimePicker(Builder build) {
        ap = build.ap;
        id = build.id;
        width = build.width;
        height = build.height;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        visible = build.visible;
        dateTimeFormat = build.dateTimeFormat;
        localDateTime = build.localDateTime;
        styleSheets = build.styleSheets;
        styleClasses = build.styleClasses;
        finish();
    }

    /**
     * Each edge whose offset is not -1 becomes a JavaFX AnchorPane constraint. For example,
     * topLeft(10, 20) sets top 10 and left 20, and right and bottom stay unconstrained.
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

    private void finish() {
        // The later setMaxSize replaces these unbounded maximums, so min, pref and max all end at
        // width x height (100 x 25 by default) and the picker does not grow with its pane.
        setMaxWidth(Double.MAX_VALUE);
        setMaxHeight(Double.MAX_VALUE);
        setPrefWidth(width);
        setPrefHeight(height);
        setMinSize(width, height);
        setMaxSize(width, height);
        // Style sheets and style classes are appended to what the control already has, in the
        // order they were given to the Builder; duplicates are kept.
        if (styleSheets.size() > 0) {
            for (final String styleSheet: styleSheets) {
                getStylesheets().add(styleSheet);
            }
        }
        if (styleClasses.size() > 0) {
            for (final String styleClass: styleClasses) {
                getStyleClass().add(styleClass);
            }
        }
        if (ap != null) {
            ap.getChildren().add(this);
            // The node passed to setNodePosition is the child found at this picker's index, that
            // is, the node just added.
            final Node control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }
        // A null value leaves the picker's own initial value unchanged.
        if (localDateTime != null) {
            setDateTimeValue(localDateTime);
        }
        setFormat(dateTimeFormat);
        // An empty id, the default, leaves the control's id unset.
        if (!id.equals("")) {
            setId(id);
        }
        setVisible(visible);
    }
}
