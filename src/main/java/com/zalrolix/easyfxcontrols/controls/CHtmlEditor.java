/*
 * Wraps JavaFX's HTMLEditor in a Builder that collects a parent AnchorPane, initial HTML text,
 * four edge offsets and a preferred size. The private constructor copies these values, sets the
 * HTML text if one was given, and then calls finish(). If an AnchorPane was given, finish() hands
 * it and the editor to FX.getNode and passes the returned node, with the offsets, to
 * FX.setNodePosition. The preferred size is set only when both dimensions are positive.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.Node;
import javafx.scene.web.HTMLEditor;

public class CHtmlEditor extends HTMLEditor {
    private final AnchorPane ap;
    private final double left, right, top, bottom, width, height;

    public static class Builder {
        public Builder() {}
        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        private AnchorPane ap;
        private String htmlText;
        /**
         * These have package access and default to 0.0, so any offset not set through a Builder
         * method reaches FX.setNodePosition as 0.0.
         */
        double left, right, top, bottom, width, height;

        public Builder html(String htmlText) {
            this.htmlText = htmlText;
            return this;
        }

        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder bottomRight(double bottom, double right) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder bottomLeft(double bottom, double left) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        public Builder topRight(double top, double right) {
            this.right = right;
            this.top = top;
            return this;
        }

        /**
         * Takes top first and left second.
         */
        public Builder topLeftTop(double top, double left) {
            this.left = left;
            this.top = top;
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

        public CHtmlEditor build() {
            return new CHtmlEditor(this);
        }
    }

    private CHtmlEditor(Builder build) {
        ap = build.ap;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        width = build.width;
        height = build.height;
        // Without a call to html() the editor keeps HTMLEditor's default content.
        if (build.htmlText != null) {
            setHtmlText(build.htmlText);
        }
        finish();
    }

    private void finish() {
        if (ap != null) {
            Node node = FX.getNode(ap, this);
            FX.setNodePosition(node, left, right, top, bottom);
        }
        // Both dimensions must be positive, or neither is set. For example, size(600, 0) leaves
        // HTMLEditor's own preferred size in place.
        if (width > 0.0 && height > 0.0) {
            setPrefWidth(width);
            setPrefHeight(height);
        }
    }
}
