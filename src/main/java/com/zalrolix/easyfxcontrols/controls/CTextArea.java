/*
 * Wraps a JavaFX TextArea so that one builder chain can set its size, placement, text, editing
 * flags, styling and an optional text binding. Builder methods only record values. build() hands
 * the builder to the private constructor, which copies the values into final fields and calls
 * finish() once to apply them. Numeric settings default to -1, meaning "not set". After
 * construction, appendText is routed through Platform.runLater, and so are add() and newText.
 * These updates run later on the FX application thread, in the order they were posted.
 */
package com.zalrolix.easyfxcontrols.controls;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.StringProperty;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;

public class CTextArea extends TextArea
{
    private final AnchorPane ap;
    private final String toolTip;
    private final String bodyText;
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
    private final boolean editable;
    private final boolean wordWrap;
    private final boolean disabled;
    private final boolean visible;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    /**
     * An external string property. When it is set, finish() binds the text to it in both
     * directions, as the last step.
     */
    private final StringProperty boundProperty;
    private Node control;

    /**
     * Collects settings before the text area exists. Every setter returns this builder so calls
     * can be chained. Scalar values are overwritten by later calls, and style entries accumulate.
     */
    public static class Builder
    {
        public Builder()
        {

        }

        public Builder(AnchorPane ap)
        {
            this.ap = ap;
        }

        public Builder(AnchorPane ap, String bodyText)
        {
            this.ap = ap;
            this.bodyText = bodyText;
        }

        private AnchorPane ap = null;
        private String toolTip = "";
        private String bodyText = "";
        /**
         * Unlike the table builder, width and height default to -1, so the area keeps its natural
         * size unless they are set.
         */
        private double width = -1.0;
        private double height = -1.0;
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
        private boolean editable = true;
        private boolean wordWrap = false;
        private boolean disabled = false;
        private boolean visible = true;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private StringProperty boundProperty;

        public Builder width(double width)
        {
            this.width = width;
            return this;
        }

        public Builder height(double height)
        {
            this.height = height;
            return this;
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

        /**
         * Used only when both x and y are at least 0; otherwise finish() uses the anchor values
         * instead.
         */
        public Builder layout(double x, double y)
        {
            layoutX = x;
            layoutY = y;
            return this;
        }

        public Builder visible(boolean visible)
        {
            this.visible = visible;
            return this;
        }

        /**
         * Replaces any body text given earlier, including text passed to the two-argument
         * constructor.
         */
        public Builder addText(String bodyText)
        {
            this.bodyText = bodyText;
            return this;
        }

        public Builder toolTip(String toolTip)
        {
            this.toolTip = toolTip;
            return this;
        }

        public Builder editable(boolean editable)
        {
            this.editable = editable;
            return this;
        }

        public Builder wordWrap(boolean wordWrap)
        {
            this.wordWrap = wordWrap;
            return this;
        }

        public Builder widthHeight(double width, double height)
        {
            this.width = width;
            this.height = height;
            return this;
        }


        public Builder size(double width, double height)
        {
            this.width = width;
            this.height = height;
            return this;
        }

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

        public Builder styleSheet(String styleSheet)
        {
            styleSheets.add(styleSheet);
            return this;
        }

        public Builder disabled(boolean disabled)
        {
            this.disabled = disabled;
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
         * Records the property only. The binding is made at the end of finish().
         */
        public Builder bindTextTo(StringProperty boundProperty)
        {
            this.boundProperty = boundProperty;
            return this;
        }

        public CTextArea build()
        {
            return new CTextArea(this);
        }
    }

    /**
     * The style lists are taken by reference, so they are the builder's own lists. finish() must
     * run last, because it reads every field.
     */
    private CTextArea(Builder build)
    {
        this.ap = build.ap;
        this.toolTip = build.toolTip;
        this.bodyText = build.bodyText;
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
        this.editable = build.editable;
        this.wordWrap = build.wordWrap;
        this.disabled = build.disabled;
        this.visible = build.visible;
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        this.boundProperty = build.boundProperty;
        finish();
    }

    /**
     * Applies the settings in a fixed order. Fixed width and height come first, so the optional
     * min, max and pref pairs near the end can override them.
     */
    private void finish()
    {
        // A set height is copied to min, max and pref, which locks that dimension. For example,
        // height(120) keeps the area at 120 pixels tall.
        if (height != -1)
        {
            setMinHeight(height);
            setMaxHeight(height);
            setPrefHeight(height);
        }

        if (width != -1)
        {
            setMinWidth(width);
            setMaxWidth(width);
            setPrefWidth(width);
        }

        if (!toolTip.equalsIgnoreCase(""))
        {
            Tooltip.install(this, new Tooltip(toolTip));
        }

        // Without a pane, the area is configured but not attached, and control stays null.
        if (ap != null)
        {
            ap.getChildren().add(this);
            control = ap.getChildren().get(ap.getChildren().indexOf(this));
            // Anchors are only applied when no layout position was given
            if (! (layoutX >= 0.0) || ! (layoutY >= 0.0) )
             {
                setNodePosition();
            }
            else
            {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            }
        }

        // Always called, so the default empty body text is applied too.
        setText(bodyText);

        if ( styleSheets != null)
        {
            for (String styleSheet : styleSheets) { getStylesheets().add(styleSheet); }
        }

        if ( styleClasses != null)
        {
            for (String styleClass : styleClasses) { getStyleClass().add(styleClass); }
        }

        // These four flags always have values, so they are applied unconditionally.
        setEditable(editable);
        setDisable(disabled);
        setWrapText(wordWrap);
        setVisible(visible);

        // Each pair is applied only when both of its values are set, and it overrides the fixed
        // size set at the start.
        if (minWidth != -1 && minHeight != -1)
            setMinSize(minWidth, minHeight);

        if (maxWidth != -1 && maxHeight != -1)
            setMaxSize(maxWidth, maxHeight);

        if (prefWidth != -1 && prefHeight != -1)
            setPrefSize(prefWidth, prefHeight);
        // This comes last because bindBidirectional first copies the bound property's value into
        // the text. That replaces the body text set above.
        if (boundProperty != null)
        {
            textProperty().bindBidirectional(boundProperty);
        }
    }

    /**
     * Sets an AnchorPane constraint only for each side whose value is not -1, using the child
     * looked up in finish().
     */
    private void setNodePosition()
    {
        if (top != -1)
        {
            AnchorPane.setTopAnchor(control, top);
        }

        if (bottom != -1)
        {
            AnchorPane.setBottomAnchor(control, bottom);
        }

        if (left != -1)
        {
            AnchorPane.setLeftAnchor(control, left);
        }

        if (right != -1)
        {
            AnchorPane.setRightAnchor(control, right);
        }
    }

    /**
     * Goes through the appendText override, so the text is appended later on the FX thread, not
     * during this call.
     */
    public void add(String text) { appendText(text); }

    /**
     * Also deferred with runLater, so it runs after any updates posted before it.
     */
    public void newText(String text) { Platform.runLater(() -> setText(text)); }

    /**
     * split drops trailing empty strings. For example, "a\nb\n" counts as 2 lines and "" counts as
     * 1. The text is read right away, so updates still queued by add() or newText are not counted.
     */
    public Integer getLineCount() { return getText().split("\n").length; }

    /**
     * Can be called after construction. Like the builder option, it first replaces the text with
     * the property's value.
     */
    public void bindTextTo(StringProperty boundProperty) { textProperty().bindBidirectional(boundProperty); }

    // Appends on the FX application thread
    @Override
    public void appendText(String text)
    {
        // The call returns before the text changes. The actual append happens later, when the FX
        // thread runs the queued task.
        Platform.runLater(() -> super.appendText(text));
    }
}
