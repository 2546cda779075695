package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.Tooltip;

/**
 * Wraps a ListView and applies the Builder's settings once, at construction. A width, height or
 * anchor of -1 means "not set", so -1 itself can never be applied as a real value.
 */
@SuppressWarnings("unused")
public class CListView<T> extends ListView<T> {
    private final AnchorPane ap;
    private final String id, toolTip;
    private final double width, height, left, right, top, bottom, opacity;
    private final boolean allowDrop;
    private final ArrayList<String> styleSheets, styleClasses;
    private NodeOrientation nodeOrientation;
    private Node control;
    private final boolean visible;
    private boolean disabled;
    private final Pos alignment;
    private ObservableList<T> itemList;


    /**
     * Collects settings for CListView. Unset sizes and anchors stay -1, opacity defaults to 1, the
     * control is visible and enabled, and the style lists start empty.
     */
    public static class Builder<T> {
        private AnchorPane ap;
        private String id = "";
        private String toolTip = "";
        private double width = -1;
        private double height = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        private double opacity = 1;
        private boolean visible = true;
        private boolean disabled = false;
        private boolean allowDrop = false;
        private Pos alignment = Pos.CENTER;
        private ArrayList<String> styleSheets= new ArrayList<>();
        private ArrayList<String> styleClasses = new ArrayList<>();
        private ObservableList<T> itemList;

        /**
         * Constructor
         */
        public Builder() {
        }

        /**
         * Constructor accepting the AnchorPane to hold the CListView.
         *
         * @param ap -- AnchorPane to hold the CListView.
         */
        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        /**
         * Takes the pane and a fixed size in one call. A width or height of -1 here leaves that
         * dimension unset.
         */
        public Builder (AnchorPane ap, double width, double height) {
            this.ap = ap;
            this.width = width;
            this.height = height;
        }

        /**
         * The list is not read until build(). Its elements are then copied into the control, so
         * later changes to this list are not reflected.
         */
        public Builder<T> withList(ObservableList<T> itemList) {
            this.itemList = itemList;
            return this;
        }

        /**
         * Set the CListView width (min, max and preferred)
         *
         * @param width -- width of the object
         */
        public Builder<T> width(double width) {
            this.width = width;
            return this;
        }

        /**
         * Set the CListView height (min, max and preferred)
         *
         * @param height -- height of the object
         */
        public Builder<T> height(double height) {
            this.height = height;
            return this;
        }

        /**
         * Set the left anchor pane position. Ignored if
         * an anchor pane isn't used.
         *
         * @param left -- pixels to position anchor left
         */
        public Builder<T> left(double left) {
            this.left = left;
            return this;
        }

        /**
         * Set the right anchor pane position. Ignored if
         * an anchor pane isn't used.
         *
         * @param right -- pixels to position anchor right
         */
        public Builder<T> right(double right) {
            this.right = right;
            return this;
        }

        /**
         * Set the top anchor pane position. Ignored if
         * an anchor pane isn't used.
         *
         * @param top -- pixels to position anchor top
         */
        public Builder<T> top(double top) {
            this.top = top;
            return this;
        }

        /**
         * Set the bottom anchor pane position. Ignored if
         * an anchor pane isn't used.
         *
         * @param bottom -- pixels to position anchor bottom
         */
        public Builder<T> bottom(double bottom) {
            this.bottom = bottom;
            return this;
        }

        /**
         * Set the visibility of the object to visible when
         * created.
         */
        public Builder<T> visible() {
            this.visible = true;
            return this;
        }

        /**
         * Set the visibility of the object to invisible when
         * created.
         */
        public Builder<T> hidden() {
            this.visible = false;
            return this;
        }

        /**
         * Store the alignment for cell items.
         *
         * @param alignment -- align Pos. (Default: Pos.CENTER)
         */
        public Builder<T> alignment(Pos alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * Set a tooltip for the object.
         *
         * @param toolTip -- tooltip text
         */
        public Builder<T> toolTip(String toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        /**
         * Set width and height of the object.
         *
         * @param width -- object width
         * @param height -- object height
         */
        public Builder<T> widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Set width and height of the object.
         *
         * @param width -- object width
         * @param height -- object height
         */
        public Builder<T> size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Set left and top positions in an anchor pane.
         *
         * @param left -- anchor left position in pixels.
         * @param top -- anchor top position in pixels
         */
        public Builder<T> leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            return this;
        }

        /**
         * Set left and bottom positions in an anchor pane.
         *
         * @param left -- anchor left position in pixels.
         * @param bottom -- anchor bottom position in pixels
         */
        public Builder<T> leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        /**
         * Set right and top positions in an anchor pane.
         *
         * @param right -- anchor right position in pixels.
         * @param top -- anchor top position in pixels
         */
        public Builder<T> rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            return this;
        }

        /**
         * Set right and bottom positions in an anchor pane.
         *
         * @param right -- anchor right position in pixels.
         * @param bottom -- anchor bottom position in pixels
         */
        public Builder<T> rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        /**
         * Set left, right, top, and bottom anchor positions.
         *
         * @param left -- anchor left position in pixels.
         * @param right -- anchor right position in pixels.
         * @param top -- anchor top position in pixels
         * @param bottom -- anchor bottom position in pixels
         */
        public Builder<T> bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        /**
         * Flags the list view to accept item drops.
         * Turned off by default
         */
        public Builder<T> allowDrop() {
            this.allowDrop = true;
            return this;
        }

        /**
         * Add a style sheet.
         * @param styleSheet -- string path to the style sheet
         */
        public Builder<T> styleSheet(String styleSheet) {
            // The lists are created non-null, so this guard only matters if that initialisation
            // changes. finish() iterates them without a null check.
            if(styleSheets == null)
                styleSheets = new ArrayList<>();
            // Sheets accumulate in call order. Duplicates are kept and added again.
            this.styleSheets.add(styleSheet);
            return this;
        }

        /**
         * Add a style class
         * @param styleClass -- string of the style class
         */
        public Builder<T> styleClass(String styleClass) {
            if(styleClasses == null)
                styleClasses = new ArrayList<>();
            this.styleClasses.add(styleClass);
            return this;
        }

        /**
         * Set the id of the control.
         *
         * @param id -- id to use.
         */
        public Builder<T> id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Set the opacity of the object 0.0-1.0
         *
         * @param opacity -- Opacity between 0 and 1
         */
        public Builder<T> opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        /**
         * Set CListView as disabled
         */
        public Builder<T> disable() {
            this.disabled = true;
            return this;
        }

        /**
         * Takes the builder patterns and builds the result
         *
         */
        public CListView<T> build() {
            // Each call creates a new control. If a pane was given, every built control is added
            // to that same pane.
            return new CListView<>(this);
        }
    }

    /**
     * All fields must be copied before finish(), because finish() reads them to configure the
     * control.
     */
    private CListView(Builder<T> build) {
        ap = build.ap;
        id = build.id;
        toolTip = build.toolTip;
        width = build.width;
        height = build.height;
        left = build.left;
        right = build.right;
        top = build.top;
        bottom = build.bottom;
        opacity = build.opacity;
        visible = build.visible;
        disabled = build.disabled;
        allowDrop = build.allowDrop;
        alignment = build.alignment;
        styleSheets = build.styleSheets;
        styleClasses = build.styleClasses;
        itemList = build.itemList;
        finish();
    }

    private void finish() {
        // Setting min, max and preferred to the same value pins the size, so the parent layout
        // cannot grow or shrink it. For example, height(200) keeps the list at 200 whether the
        // pane is 100 or 800 high.
        if (height != -1) {
            this.setMinHeight(height);
            this.setMaxHeight(height);
            this.setPrefHeight(height);
        }

        if (width != -1) {
            this.setMinWidth(width);
            this.setMaxWidth(width);
            this.setPrefWidth(width);
        }

        // add the object to the form if it exists to begin with.
        if (ap != null) {
            ap.getChildren().add(this);
            // indexOf(this) finds the node just added, so control refers to this list view itself.
            control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition();
        }

        for (String styleSheet : styleSheets) {
            getStylesheets().add(styleSheet);
        }

        for (String styleClass: styleClasses) {
            getStyleClass().add(styleClass);
        }

        // A null list leaves the control's items empty. setAll copies the elements into the
        // ListView's own item list rather than observing the given list.
        if(itemList != null)
            getItems().setAll(itemList);

        // A tooltip is always installed, even when its text is empty.
        setTooltip(new Tooltip(toolTip));
        setId(id);
        setVisible(visible);
        setOpacity(opacity);
        setDisable(disabled);
    }

    @SuppressWarnings("unused")
    private void allowDrop(boolean allowDrop) {
        // not implemented yet
    }

    /**
     * Each side is anchored only if it was set. For example, left(10) with right(10) anchors both
     * edges, while an unset side leaves that edge free.
     */
    private void setNodePosition() {
        if (top != -1)
            javafx.scene.layout.AnchorPane.setTopAnchor(control, top);
        if (bottom != -1)
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, bottom);
        if (left != -1)
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, left);
        if (right != -1)
            javafx.scene.layout.AnchorPane.setRightAnchor(control, right);
    }

    /**
     * Replaces every current item with the elements of the new list. The new list is also kept in
     * itemList.
     */
    public void newList(ObservableList<T> itemList) {
        this.itemList = itemList;
        getItems().setAll(this.itemList);
        if(isDisabled())
            disabled = false;
        setDisable(disabled);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
