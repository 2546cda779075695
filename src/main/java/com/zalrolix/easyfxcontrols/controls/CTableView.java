/*
 * Wraps a JavaFX TableView so that a single builder chain can set its size, placement, tooltip,
 * styling, rows and columns. Builder methods only record values in the nested Builder. build()
 * passes the builder to the private constructor, which copies every value into final fields and
 * then calls finish() once to apply them to the control. Numeric settings use -1 to mean "not
 * set". The one exception is width and height: they default to 150 by 100 and are always applied.
 * When an AnchorPane is given, the table is added to it as a child and placed either by anchors or
 * by a layout position.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;

/**
 * The type parameter T is used both as the row type and as the cell value type of every column
 * this class accepts.
 */
public class CTableView<T> extends TableView<T>
{
    /**
     * Optional parent pane. When it is null, the table is built but not added anywhere and
     * getNode() returns null.
     */
    private final AnchorPane ap;
    private final double width;
    private final double height;
    private final double minWidth;
    private final double minHeight;
    private final double maxWidth;
    private final double maxHeight;
    private final double prefWidth;
    private final double prefHeight;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final double layoutX;
    private final double layoutY;
    private final String toolTip;
    private final boolean visible;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    /**
     * Columns are stored in the order addColumn was called, and finish() adds them to the table in
     * that same order.
     */
    private final LinkedList<TableColumn<T, T>> columnList;
    private final ObservableList<T> itemList;
    /**
     * Set only when a parent pane was given, to the child that finish() looks up right after
     * adding this table.
     */
    private Node control;

    /**
     * Collects settings before any node exists. Every setter returns this builder so calls can be
     * chained, and repeated calls overwrite scalar values but append to the style lists and the
     * column list.
     */
    public static class Builder<T>
    {
        public Builder(AnchorPane ap)
        {
            this.ap = ap;
        }

        public Builder()
        {

        }

        private AnchorPane ap;
        /**
         * Unlike the other sizes, width and height have real defaults, because setWidthHeight
         * always pins the table to them.
         */
        private double width = 150.0;
        private double height = 100.0;
        /**
         * A value of -1 marks a setting as unset, and finish() skips any min, max or pref pair
         * that still holds it.
         */
        private double minWidth = -1.0;
        private double minHeight = -1.0;
        private double maxWidth = -1.0;
        private double maxHeight = -1.0;
        private double prefWidth = -1.0;
        private double prefHeight = -1.0;
        private double left = -1.0;
        private double right = -1.0;
        private double top = -1.0;
        private double bottom = -1.0;
        private double layoutX = -1.0;
        private double layoutY = -1.0;
        private String toolTip = "";
        private boolean visible = true;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private ObservableList<T> itemList;
        private final LinkedList<TableColumn<T,T>> columnList = new LinkedList<>();

        public Builder<T> height(double height)
        {
            this.height = height;
            return this;
        }

        public Builder<T> left(double left)
        {
            this.left = left;
            return this;
        }

        public Builder<T> right(double right)
        {
            this.right = right;
            return this;
        }

        public Builder<T> top(double top)
        {
            this.top = top;
            return this;
        }

        public Builder<T> bottom(double bottom)
        {
            this.bottom = bottom;
            return this;
        }

        /**
         * A layout position is used only when both x and y are at least 0; otherwise finish()
         * falls back to the anchor values.
         */
        public Builder<T> layout(double x, double y)
        {
            layoutX = x;
            layoutY = y;
            return this;
        }

        public Builder<T> setToolTip(String toolTip)
        {
            this.toolTip = toolTip;
            return this;
        }

        public Builder<T> widthHeight(double width, double height)
        {
            this.width = width;
            this.height = height;
            return this;
        }


        /**
         * Does exactly the same as widthHeight.
         */
        public Builder<T> size(double width, double height)
        {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> visible(boolean visible)
        {
            this.visible = visible;
            return this;
        }

        public Builder<T> leftTop(double left, double top)
        {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder<T> leftBottom(double left, double bottom)
        {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        public Builder<T> rightTop(double right, double top)
        {
            this.right = right;
            this.top = top;
            return this;
        }

        public Builder<T> rightBottom(double right, double bottom)
        {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder<T> bounds(double left, double right, double top, double bottom)
        {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder<T> styleSheet(String styleSheet)
        {
            styleSheets.add(styleSheet);
            return this;
        }

        public Builder<T> styleClass(String styleClass)
        {
            styleClasses.add(styleClass);
            return this;
        }

        public Builder<T> width(double width)
        {
            this.width = width;
            return this;
        }

        public Builder<T> items(ObservableList<T> itemList)
        {
            this.itemList = itemList;
            return this;
        }

        /**
         * Each column is added after those already queued, so the call order becomes the visible
         * left-to-right column order.
         */
        public Builder<T> addColumn(TableColumn<T,T> column)
        {
            columnList.addLast(column);
            return this;
        }

        public Builder minSize(double width, double height)
        {
            minWidth = width;
            minHeight = height;
            return this;
        }

        public Builder maxSize(double width, double height)
        {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public Builder prefSize(double width, double height)
        {
            prefWidth = width;
            prefHeight = height;
            return this;
        }

        /**
         * Each call creates a new table from the builder's current values, and every table made
         * this way shares the builder's style and column lists.
         */
        public CTableView<T> build()
        {
            return new CTableView<>(this);
        }
    }

    /**
     * The constructor takes the raw Builder type, so the generic fields are assigned from it
     * without type checks.
     */
    private CTableView(Builder build)
    {
        this.ap = build.ap;
        this.width = build.width;
        this.height = build.height;
        this.minWidth = build.minWidth;
        this.minHeight = build.minHeight;
        this.maxWidth = build.maxWidth;
        this.maxHeight = build.maxHeight;
        this.prefWidth = build.prefWidth;
        this.prefHeight = build.prefHeight;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.layoutX = build.layoutX;
        this.layoutY = build.layoutY;
        this.toolTip = build.toolTip;
        this.visible = build.visible;
        // These assignments copy list references, not contents, so the table and the builder refer
        // to the same list objects.
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        this.itemList = build.itemList;
        this.columnList = build.columnList;

        // finish() must run after every field is assigned, because it reads all of them.
        finish();
    }

    /**
     * Sets an AnchorPane constraint only for each side whose value is not -1. For example, with
     * top 10 and left 5 left set, only the top and left anchors are applied.
     */
    private void setNodePosition()
    {
        if (top != -1)
        {
            javafx.scene.layout.AnchorPane.setTopAnchor(control, top);
        }

        if (bottom != -1)
        {
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, bottom);
        }

        if (left != -1)
        {
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, left);
        }

        if (right != -1)
        {
            javafx.scene.layout.AnchorPane.setRightAnchor(control, right);
        }
    }

    /**
     * Applies the stored settings in a fixed order. The fixed size comes first, so the optional
     * min, max and pref pairs at the end can override it.
     */
    private void finish()
    {
        // This pins min, max and pref to one width and height. Without a later override, the table
        // cannot be resized by its parent.
        setWidthHeight();

        if (ap != null)
        {
            ap.getChildren().add(this);
            // Reads back the child just added, which is the child that setNodePosition anchors.
            control = ap.getChildren().get(ap.getChildren().indexOf(this));
            // Anchors are only applied when no layout position was given
            if ( ! (layoutX >= 0.0) || ! (layoutY >= 0.0) ) {
                setNodePosition();
            } else {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            }

        }

        // No tooltip is installed for an empty string, which is the builder default.
        if (!toolTip.equalsIgnoreCase(""))
        {
            Tooltip.install(this, new Tooltip(toolTip));
        }

        if (styleSheets.size() > 0)
        {
            for ( String styleSheet : styleSheets )
                this.getStylesheets().add(styleSheet);
        }

        if (styleClasses.size() > 0)
        {
            for ( String styleClass : styleClasses )
                this.getStyleClass().add(styleClass);
        }

        this.setVisible(visible);

        // addAll copies the elements into the table's own item list at build time, so later
        // changes to the given list do not reach the table.
        if (itemList != null) { getItems().addAll(itemList); }

        if ( columnList.size() > 0 )
        {
            for ( TableColumn<T, T> column : columnList)
                this.getColumns().add(column);
        }

        // Each pair is applied only when both of its values were set, and it overrides the
        // matching bound from setWidthHeight. For example, prefSize(300, 200) replaces the pinned
        // pref size of 150 by 100.
        if (minWidth != -1 && minHeight != -1)
            setMinSize(minWidth, minHeight);

        if (maxWidth != -1 && maxHeight != -1)
            setMaxSize(maxWidth, maxHeight);

        if (prefWidth != -1 && prefHeight != -1)
            setPrefSize(prefWidth, prefHeight);
    }

    /**
     * Sets min, max and pref to the same value for each dimension, which fixes the table's size at
     * the given width and height.
     */
    private void setWidthHeight()
    {
        this.setMinWidth(width);
        this.setMaxWidth(width);
        this.setPrefWidth(width);

        this.setMinHeight(height);
        this.setMaxHeight(height);
        this.setPrefHeight(height);
    }

    /**
     * Returns null if the table was built without a parent pane.
     */
    public Node getNode() {return control;}
}
