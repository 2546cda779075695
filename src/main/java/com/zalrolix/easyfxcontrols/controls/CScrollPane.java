/*
 * Builds a JavaFX ScrollPane whose settings all pass through the nested Builder. The Builder's
 * constructors and chained setters record the pane, size, anchors, style classes, stylesheets,
 * content nodes, fit flags and scroll bar policies. build() hands the Builder to the CScrollPane
 * constructor, which copies every value into final fields and applies them in finish(). A size or
 * anchor of -1 means that setting is skipped. Both scroll bar policies default to NEVER, both fit
 * flags default to true, and the getNewData property created in the Builder is shared by reference
 * with each pane it builds.
 */
package com.zalrolix.easyfxcontrols.controls;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.AnchorPane;

/**
 * Improved ScrollPane object. Can be created, positioned, scrolled, etc for
 * multiple types of data.
 *
 * NOTE: Unlike many of these controls, you cannot create a JavaFX "plain" CScrollPane
 * and then set attributes or positions via calls. It must be completely built
 * and placed with a single method call chain. The internal class Builder must be used to
 * create and control the position and attributes of this control/container in one call.
 *
 */
@SuppressWarnings("unused")
public class CScrollPane extends ScrollPane {

    /**
     * Holds settings until build(); each setter returns the same Builder for chaining, and a later
     * call overwrites an earlier one for the same setting.
     */
    public static class Builder {
        /**
         * Starts with no nodes; content() may add them before build().
         */
        public Builder() {
        }
        public Builder(AnchorPane ap) {
            this.anchorPane = ap;
        }
        public Builder(AnchorPane ap, double width, double height) {
            this.anchorPane = ap;
            this.width = width;
            this.height = height;
        }
        /**
         * These nodes become the content; a later content() call replaces this array rather than
         * adding to it.
         */
        public Builder(Node... nodes) {
            this.nodes = nodes;
        }
        public Builder(double width, double height, Node... nodes) {
            this.nodes = nodes;
            this.width = width;
            this.height = height;
        }
        public Builder(AnchorPane ap, Node... nodes) {
            this.anchorPane = ap;
            this.nodes = nodes;
        }
        private AnchorPane anchorPane = null;
        /**
         * A value of -1 means unset, so finish() leaves the min, max and pref size of that
         * dimension alone.
         */
        private double width = -1;
        private double height = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        /**
         * These stay null unless styleClass() or styleSheet() is called; finish() checks for null
         * before looping.
         */
        private String[] styleClasses;
        private String[] styleSheets;
        /**
         * Both flags start true, and fitToWidth() and fitToHeight() only ever set true, so neither
         * flag can be turned off through the Builder.
         */
        private boolean fitToWidth = true;
        private boolean fitToHeight = true;
        private boolean visible = true;

        /**
         * Created once per Builder; every pane built from this Builder holds this same property
         * object, so a value set through one is seen by all of them.
         */
        public BooleanProperty getNewData = new SimpleBooleanProperty();

        /**
         * Starts as an empty array so finish() can read its length without a null check.
         */
        private javafx.scene.Node[] nodes = {};
        private javafx.scene.control.ScrollPane.ScrollBarPolicy scrollBarPolicyV = javafx.scene.control.ScrollPane.ScrollBarPolicy.NEVER;
        private javafx.scene.control.ScrollPane.ScrollBarPolicy scrollBarPolicyH = javafx.scene.control.ScrollPane.ScrollBarPolicy.NEVER;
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
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }
        public Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }
        /**
         * Has the same effect as size().
         */
        public Builder widthHeight(double width, double height) {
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
        public Builder styleClass(String... styleClasses) {
            this.styleClasses = styleClasses;
            return this;
        }
        public Builder styleSheet(String... styleSheets) {
            this.styleSheets = styleSheets;
            return this;
        }
        public Builder content(Node... content) {
            this.nodes = content;
            return this;
        }
        public Builder fitToWidth() {
            this.fitToWidth = true;
            return this;
        }
        public Builder fitToHeight() {
            this.fitToHeight = true;
            return this;
        }

        public Builder barPolicyV(javafx.scene.control.ScrollPane.ScrollBarPolicy property) {
            this.scrollBarPolicyV = property;
            return this;
        }

        public Builder barPolicyH(javafx.scene.control.ScrollPane.ScrollBarPolicy property) {
            this.scrollBarPolicyH = property;
            return this;
        }

        public CScrollPane build() {
            return new CScrollPane(this);
        }

    }

    /**
     * Copies the Builder's fields and then lets finish() apply them. Each build() call makes a new
     * pane, and all panes from one Builder share its getNewData property.
     */
    public CScrollPane(Builder builder) {
        super();

        this.anchorPane = builder.anchorPane;
        this.width = builder.width;
        this.height = builder.height;
        this.left = builder.left;
        this.right = builder.right;
        this.top = builder.top;
        this.bottom = builder.bottom;
        this.styleClasses = builder.styleClasses;
        this.styleSheets = builder.styleSheets;
        this.fitToWidth = builder.fitToWidth;
        this.fitToHeight = builder.fitToHeight;
        this.visible = builder.visible;
        this.getNewData = builder.getNewData;
        this.nodes = builder.nodes;
        this.scrollBarPolicyV = builder.scrollBarPolicyV;
        this.scrollBarPolicyH = builder.scrollBarPolicyH;
        finish();
    }

    private void finish() {

        // A set height fixes min, max and pref to one value; for example, height 200 keeps the
        // pane exactly 200 high, so layout can neither grow nor shrink it.
        if (this.height != -1) {
            this.setMinHeight(this.height);
            this.setMaxHeight(this.height);
            this.setPrefHeight(this.height);
        }

        if (this.width != -1) {
            this.setMinWidth(this.width);
            this.setMaxWidth(this.width);
            this.setPrefWidth(this.width);
        }

        // One node becomes the scrolled content; several are the content together, in a Group,
        // each at its own position. With zero nodes no content is set.
        if (this.nodes.length == 1) {
            this.setContent(nodes[0]);
        } else if (this.nodes.length > 1) {
            this.setContent(new Group(nodes));
        }

        // The pane is added to the AnchorPane first and anchored second. With no AnchorPane, the
        // pane is returned unplaced and the anchor fields go unused.
        if (this.anchorPane != null) {
            this.anchorPane.getChildren().add(this);
            Node control = this.anchorPane.getChildren().get(this.anchorPane .getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        if (this.styleSheets != null) {
            for (String styleSheet : this.styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }

        if (this.styleClasses != null) {
            for (String styleClass : this.styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }

        // Policies and fit flags are applied even when never set, so with the defaults neither
        // scroll bar shows and resizable content is sized to the viewport.
        this.setVbarPolicy(this.scrollBarPolicyV);
        this.setHbarPolicy(this.scrollBarPolicyH);
        this.fitToWidthProperty().setValue(this.fitToWidth);
        this.fitToHeightProperty().setValue(this.fitToHeight);
        this.setVisible(this.visible);
    }

    /**
     * A side equal to -1 is skipped, so any anchor that side already has stays in place.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        if (top != -1) AnchorPane.setTopAnchor(node, top);
        if (bottom != -1) AnchorPane.setBottomAnchor(node, bottom);
        if (left != -1) AnchorPane.setLeftAnchor(node, left);
        if (right != -1) AnchorPane.setRightAnchor(node, right);
    }

    /**
     * Changes anchors after build(). Passing -1 for a side keeps that side's current anchor, the
     * final position fields are not updated, and the anchors take effect only while the parent is
     * an AnchorPane.
     */
    public void setBounds(double left, double right, double top, double bottom) {
        setNodePosition(this, left, right, top, bottom);
    }

    private final AnchorPane anchorPane;

    private final double width;
    private final double height;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;

    private final String[] styleClasses;
    private final String[] styleSheets;

    private final boolean fitToWidth;
    private final boolean fitToHeight;
    private final boolean visible;

    public final BooleanProperty getNewData;
    private final Node[] nodes;
    private final javafx.scene.control.ScrollPane.ScrollBarPolicy scrollBarPolicyV;
    private final javafx.scene.control.ScrollPane.ScrollBarPolicy scrollBarPolicyH;


}
