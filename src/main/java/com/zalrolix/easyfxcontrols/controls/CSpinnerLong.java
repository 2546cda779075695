/*
 * Builds a JavaFX Spinner over a run of consecutive long values in two stages. A configuring
 * instance collects settings through chained setters. build() then passes those settings to a
 * private constructor, which creates a second instance and applies them in finish(). finish()
 * never runs on the configuring instance, so only the built control gets a value factory, styles
 * and a place in the AnchorPane. Sizes and anchors use -1 to mean "leave unset", and the value
 * range defaults to 1 through 10.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tooltip;
import javafx.util.converter.LongStringConverter;

public class CSpinnerLong extends Spinner<Long> {

    /**
     * Pane the built control adds itself to; when null, the control is left unparented and the
     * four anchor settings are never used.
     */
    private AnchorPane anchorPane;

    /**
     * With no pane the caller places the built control; build() still applies every other setting.
     */
    public CSpinnerLong() {
    }

    public CSpinnerLong(AnchorPane anchorPane) {
        this.anchorPane = anchorPane;
    }

    /**
     * The two style lists are passed by reference, so the built control and the configuring
     * instance hold the same list objects.
     */
    private CSpinnerLong(AnchorPane anchorPane,
                         String toolTip,
                         double width,
                         double height,
                         double left,
                         double right,
                         double top,
                         double bottom,
                         List<String> styleClasses,
                         List<String> styleSheets,
                         Integer minValue,
                         Integer maxValue,
                         boolean editable,
                         long initialValue,
                         boolean visible) {
        this.anchorPane = anchorPane;
        this.toolTip = toolTip;
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.styleClasses = styleClasses;
        this.styleSheets = styleSheets;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.editable = editable;
        this.initialValue = initialValue;
        this.visible = visible;
        // Field initializers run before this body, so the assignments above have already replaced
        // the defaults when finish() reads them.
        finish();
    }

    private String toolTip = "";
    /**
     * -1 marks a size or anchor as unset; finish() and setNodePosition skip any value equal to it.
     */
    private double width = -1.0, height = -1.0,
            left = -1.0, right = -1.0,
            top = -1.0, bottom = -1.0;
    private List<String> styleClasses = new ArrayList<>();
    private List<String> styleSheets = new ArrayList<>();
    /**
     * Integer bounds keep every generated value inside int range, so the long loop counter in
     * valueList cannot overflow; a null bound throws NullPointerException when unboxed in
     * finish().
     */
    private Integer minValue = 1;
    private Integer maxValue = 10;
    private boolean editable = false;
    private boolean visible = true;
    private long initialValue = 0;

    /**
     * Applies the stored settings to this instance; it is called only from the private
     * constructor, once per built control.
     */
    private void finish() {

        // Basic properties
        if (width != -1) setPrefWidth(width);
        if (height != -1) setPrefHeight(height);
        // toolTip must not be null, since calling equals on null throws; the empty string means no
        // tooltip.
        if (!toolTip.equals("")) setTooltip(new Tooltip(toolTip));
        // With the default range this gives 1, 2, …, 10; a minimum above the maximum gives an
        // empty list.
        ObservableList<Long> values = valueList(minValue, maxValue);
        // The factory steps through list entries, so a range of n numbers builds n Long objects up
        // front.
        SpinnerValueFactory<Long> valueFactory = new SpinnerValueFactory.ListSpinnerValueFactory<>(values);
        // Typed text is read back as a Long, so the spinner's values stay Long.
        valueFactory.setConverter(new LongStringConverter());
        // The list factory would append a value outside the range, so such a start value (the
        // default 0 among them) leaves the spinner at the first value of its range.
        if (values.contains(initialValue)) valueFactory.setValue(initialValue);
        setValueFactory(valueFactory);

        // Stylesheets
        if (styleSheets != null) for (String styleSheet : styleSheets) getStylesheets().add(styleSheet);

        // Classes
        if (styleClasses != null) for (String styleClass : styleClasses) getStyleClass().add(styleClass);

        // Add control to AnchorPane
        if (anchorPane != null) {
            anchorPane.getChildren().add(this);
            // indexOf finds the node just added, so control refers to this spinner itself.
            Node control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        setEditable(editable);

        setVisible(visible);
    }

    /**
     * Inclusive at both ends: valueList(3, 5) yields 3, 4, 5.
     */
    private ObservableList<Long> valueList(long minValue, long maxValue) {
        ObservableList<Long> newList = FXCollections.observableArrayList();
        for (long x = minValue; x <= maxValue; x++) {
            newList.add(x);
        }
        return newList;
    }

    /**
     * Only coordinates other than -1 become AnchorPane constraints, so -1 itself cannot be used as
     * an offset, and a side left at -1 keeps the pane's default placement.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {

        if (top != -1) javafx.scene.layout.AnchorPane.setTopAnchor(node, top);

        if (bottom != -1) javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);

        if (left != -1) javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);

        if (right != -1) javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
    }

    /* ---------------------------------------- *
     .--------------------------------------.
     | Methods for adjusting control later. |
     '--------------------------------------'
     * ---------------------------------------- */
    public void setValue(long value) {
        // On a control already built the value shown changes too; before build() only the stored
        // initialValue does.
        initialValue(value);
        // getValueFactory() is null on the configuring instance, because finish() never ran on it.
        if (getValueFactory() != null) getValueFactory().setValue(value);
    }

    /* ---------------------------------------- *
     .-----------------------------------.
     | Methods used to build the control |
     '-----------------------------------'
     * ---------------------------------------- */
    public CSpinnerLong valueRange(Integer minValue, Integer maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        return this;
    }

    /**
     * Becomes the preferred width at build(); passing -1 leaves it unset.
     */
    public CSpinnerLong width(double width) {
        this.width = width;
        return this;
    }

    public CSpinnerLong height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Offset from the pane's left edge; it has no effect unless the spinner was given an
     * AnchorPane.
     */
    public CSpinnerLong left(double left) {
        this.left = left;
        return this;
    }

    public CSpinnerLong right(double right) {
        this.right = right;
        return this;
    }

    public CSpinnerLong top(double top) {
        this.top = top;
        return this;
    }

    public CSpinnerLong bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    public CSpinnerLong visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CSpinnerLong toolTip(String toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    /**
     * Shorthand for calling width and height; either may be -1 to stay unset.
     */
    public CSpinnerLong widthHeight(double width, double height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CSpinnerLong leftTop(double left, double top) {
        this.left = left;
        this.top = top;
        return this;
    }

    public CSpinnerLong leftBottom(double left, double bottom) {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public CSpinnerLong rightTop(double right, double top) {
        this.right = right;
        this.top = top;
        return this;
    }

    public CSpinnerLong rightBottom(double right, double bottom) {
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    /**
     * Sets all four anchors; with both left and right set, the pane stretches the control between
     * them.
     */
    public CSpinnerLong bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    /**
     * Appends to the list rather than replacing it, so each call adds a class, and a name passed
     * twice is added twice.
     */
    public CSpinnerLong styleClass(String styleClass) {
        styleClasses.add(styleClass);
        return this;
    }

    public CSpinnerLong styleSheet(String styleSheet) {
        styleSheets.add(styleSheet);
        return this;
    }

    /**
     * Editable lets the user type a number, read back through the LongStringConverter set in
     * finish().
     */
    public CSpinnerLong editable(boolean editable) {
        this.editable = editable;
        return this;
    }

    /**
     * Stored only; the built spinner starts on it only if it lies within the range.
     */
    public CSpinnerLong initialValue(long initialValue) {
        this.initialValue = initialValue;
        return this;
    }

    /**
     * Each call creates a new spinner from the current settings, so calling build() twice gives
     * two controls, both added to the same pane when one is set.
     */
    public CSpinnerLong build() {
        return new CSpinnerLong(anchorPane,
                toolTip,
                width,
                height,
                left,
                right,
                top,
                bottom,
                styleClasses,
                styleSheets,
                minValue,
                maxValue,
                editable,
                initialValue,
                visible);
    }
}
