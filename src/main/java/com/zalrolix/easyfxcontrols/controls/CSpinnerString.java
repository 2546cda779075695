/*
 * Builds a JavaFX Spinner that cycles through a list of strings, in two stages. A configuring
 * instance gathers values with addValue and other settings through chained setters. build() then
 * hands everything to a private constructor, which creates a second instance and applies the
 * settings in finish(). finish() copies the values into a new observable list, so the displayed
 * values do not follow later addValue calls. Sizes and anchors use -1 for "unset", and a set width
 * or height fixes both the preferred and the minimum size.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.Tooltip;

public class CSpinnerString extends Spinner<String> {

    /**
     * Pane the built control joins; when null, the anchor settings are never applied.
     */
    private AnchorPane anchorPane;

    public CSpinnerString() {
    }

    public CSpinnerString(AnchorPane anchorPane) {
        this.anchorPane = anchorPane;
    }

    /**
     * The style and value lists arrive by reference, shared with the configuring instance that
     * called build().
     */
    private CSpinnerString(AnchorPane anchorPane,
                           String toolTip,
                           double width,
                           double height,
                           double left,
                           double right,
                           double top,
                           double bottom,
                           List<String> styleClasses,
                           List<String> styleSheets,
                           boolean editable,
                           String initialValue,
                           boolean visible,
                           LinkedList<String> valueList) {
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
        this.editable = editable;
        this.initialValue = initialValue;
        this.visible = visible;
        this.valueList = valueList;
        // Field initializers have already run, so finish() sees the values assigned above, not the
        // defaults.
        finish();
    }

    /**
     * -1 marks a size or anchor as unset, and the empty tooltip means none.
     */
    private String toolTip = "";
    private double width = -1.0, height = -1.0,
            left = -1.0, right = -1.0,
            top = -1.0, bottom = -1.0;
    private List<String> styleClasses = new ArrayList<>();
    private List<String> styleSheets = new ArrayList<>();
    private boolean editable = false;
    private boolean visible = true;
    private String initialValue = "";
    /**
     * Kept in addValue call order; it is copied rather than shown directly.
     */
    private LinkedList<String> valueList = new LinkedList<>();

    /**
     * Applies the stored settings to this instance; it runs only from the private constructor.
     */
    private void finish() {

        // Basic properties
        if (width != -1) {
            setPrefWidth(width);
            // Setting the minimum too keeps a parent layout from shrinking the control below the
            // chosen size.
            setMinWidth(width);
        }
        if (height != -1) {
            setPrefHeight(height);
            setMinHeight(height);
        }
        // A null tooltip throws here, because equals is called on it.
        if (!toolTip.equals("")) setTooltip(new Tooltip(toolTip));
        ObservableList<String> values = finalValueList(valueList);
        // With no values added the list is empty and the spinner shows no value.
        SpinnerValueFactory<String> valueFactory = new SpinnerValueFactory.ListSpinnerValueFactory<>(values);
        // A start value not in the list (the default "" among them) would be appended to it, so
        // the spinner then starts at the first value instead.
        if (values.contains(initialValue)) valueFactory.setValue(initialValue);
        setValueFactory(valueFactory);

        // Stylesheets
        if (styleSheets != null) for (String styleSheet : styleSheets) getStylesheets().add(styleSheet);

        // Classes
        if (styleClasses != null) for (String styleClass : styleClasses) getStyleClass().add(styleClass);

        // Add control to AnchorPane
        if (anchorPane != null) {
            anchorPane.getChildren().add(this);
            // This resolves to the spinner itself, just added to the pane.
            Node control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        setEditable(editable);

        setVisible(visible);
    }

    /**
     * Copies the entries into a fresh observable list, so later changes to the passed list leave
     * the spinner's items untouched.
     */
    private ObservableList<String> finalValueList(LinkedList<String> list) {
        ObservableList<String> newList = FXCollections.observableArrayList();
        newList.addAll(list);
        return newList;
    }

    /**
     * Only coordinates other than -1 are set as AnchorPane constraints, so an offset of exactly -1
     * cannot be chosen.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {

        if (top != -1) javafx.scene.layout.AnchorPane.setTopAnchor(node, top);

        if (bottom != -1) javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);

        if (left != -1) javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);

        if (right != -1) javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
    }

    /* ---------------------------------------- *
     .-----------------------------------.
     | Methods used to build the control |
     '-----------------------------------'
     * ---------------------------------------- */

    public CSpinnerString addValue(String value) {
        // Values appear in call order: addValue("a").addValue("b").addValue("c") gives a, b, c.
        valueList.addLast(value);
        return this;
    }

    /**
     * Becomes both the preferred and the minimum width at build(); -1 leaves both unset.
     */
    public CSpinnerString width(double width) {
        this.width = width;
        return this;
    }

    public CSpinnerString height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Offset from the pane's left edge, used only when the spinner has an AnchorPane.
     */
    public CSpinnerString left(double left) {
        this.left = left;
        return this;
    }

    public CSpinnerString right(double right) {
        this.right = right;
        return this;
    }

    public CSpinnerString top(double top) {
        this.top = top;
        return this;
    }

    public CSpinnerString bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    public CSpinnerString visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CSpinnerString toolTip(String toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    /**
     * Sets both sizes at once; for example, widthHeight(120, -1) fixes only the width.
     */
    public CSpinnerString widthHeight(double width, double height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CSpinnerString leftTop(double left, double top) {
        this.left = left;
        this.top = top;
        return this;
    }

    public CSpinnerString leftBottom(double left, double bottom) {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public CSpinnerString rightTop(double right, double top) {
        this.right = right;
        this.top = top;
        return this;
    }

    public CSpinnerString rightBottom(double right, double bottom) {
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    /**
     * All four anchors at once; with both left and right set, the pane stretches the control
     * between them.
     */
    public CSpinnerString bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    /**
     * Appends a class, and repeated names are added again rather than merged.
     */
    public CSpinnerString styleClass(String styleClass) {
        styleClasses.add(styleClass);
        return this;
    }

    public CSpinnerString styleSheet(String styleSheet) {
        styleSheets.add(styleSheet);
        return this;
    }

    /**
     * Editable lets the user type into the spinner's text field.
     */
    public CSpinnerString editable(boolean editable) {
        this.editable = editable;
        return this;
    }

    /**
     * Must equal an added value, compared with equals; otherwise the built spinner starts at the
     * first value.
     */
    public CSpinnerString initialValue(String initialValue) {
        this.initialValue = initialValue;
        return this;
    }

    /**
     * Each call makes another control from the current settings, so building twice with a pane set
     * adds two spinners to it.
     */
    public CSpinnerString build() {
        return new CSpinnerString(anchorPane,
                toolTip,
                width,
                height,
                left,
                right,
                top,
                bottom,
                styleClasses,
                styleSheets,
                editable,
                initialValue,
                visible,
                valueList);
    }
}
