/*
 * Builds a vertical box from values gathered by Builder and applies them once in finish, which the
 * private constructor calls as its last step. Finish skips any field still at its -1 or null
 * default, so only values the caller changed reach the VBox. A non-null pane receives the box
 * through addNode with all four anchor sides.
 */
package com.zalrolix.easyfxcontrols.containers;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.layout.VBox;

/**
 * The column beside CHBox: a VBox assembled through Builder that adds itself to an AnchorPane and
 * anchors itself there. -1 means "not set" for the width, the spacing and each anchor.
 */
public class CVBox extends VBox {
    private final AnchorPane ap;
    private final double width;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final double spacing;
    private final Pos alignment;
    private final List<String> styleSheets;

    public static class Builder {
        public Builder(AnchorPane ap) {
            this.ap = ap;
        }
        private final AnchorPane ap;
        /**
         * -1 is compared exactly, so only that value means unset; any other negative number is
         * passed on to the VBox as it is.
         */
        private double width = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        private double spacing = -1;
        private Pos alignment = null;
        private final List<String> styleSheets = new ArrayList<>();
        public Builder width(double width) {
            this.width = width;
            return this;
        }
        /**
         * Sets all four sides in one call; to anchor only some of them, pass -1 for the rest, and
         * addNode then leaves those sides without an anchor.
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }
        public Builder styleSheet(String styleSheet) {
            this.styleSheets.add(styleSheet);
            return this;
        }
        public Builder spacing(double spacing) {
            this.spacing = spacing;
            return this;
        }
        public Builder alignment(Pos alignment) {
            this.alignment = alignment;
            return this;
        }
        public CVBox build() {
            return new CVBox(this);
        }
    }

    private CVBox(Builder build) {
        this.ap = build.ap;
        this.width = build.width;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.spacing = build.spacing;
        this.alignment = build.alignment;
        // The box keeps the builder's own list, not a copy.
        this.styleSheets = build.styleSheets;
        finish();
    }

    private void finish() {
        if (width != -1.0) {
            this.setPrefWidth(width);
        }
        // With a null pane, as the tests build it, the box is only created and is left for the
        // caller to place.
        if (ap != null) {
            ap.addNode(this, left, right, top, bottom);
        }
        if (spacing != -1.0) {
            this.setSpacing(spacing);
        }
        if (alignment != null) {
            this.setAlignment(alignment);
        }
        // Style sheets are added in the order styleSheet was called.
        for (String styleSheet : styleSheets) {
            this.getStylesheets().add(styleSheet);
        }
    }
}
