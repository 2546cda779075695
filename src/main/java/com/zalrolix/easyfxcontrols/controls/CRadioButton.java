/*
 * Builds JavaFX radio buttons in two stages. A public constructor creates a holder object that
 * records the pane, label, toggle group and an optional group id, and the chained setters
 * overwrite those recorded values. build() then passes them to a private constructor, which makes
 * a second button and applies them in finish(). The holder is never added to the pane or given its
 * text; only the button returned by build() is placed, and a position of -1 means that side gets
 * no anchor.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class CRadioButton extends RadioButton {

    /**
     * Records values only and applies nothing, so this object shows no label until build() makes
     * the real button.
     */
    public CRadioButton(AnchorPane ap, String radioButtonName,  ToggleGroup toggleGroup) {
        this.ap = ap;
        this.toggleGroup = toggleGroup;
        this.labelText = radioButtonName;
    }

    public CRadioButton(AnchorPane ap, String radioButtonName,  ToggleGroup toggleGroup, Integer toggleGroupId) {
        this.ap = ap;
        this.toggleGroup = toggleGroup;
        this.labelText = radioButtonName;
        this.toggleGroupID = toggleGroupId;
    }

    /**
     * Reached only from build(); every field is assigned before finish() runs, so finish() sees
     * the final values.
     */
    private CRadioButton(AnchorPane ap, String label, ToggleGroup toggleGroup, Integer toggleGroupID, double left,
                         double right, double top, double bottom, boolean buttonVisible, String styleSheet) {
        this.ap = ap;
        this.labelText = label;
        this.toggleGroup = toggleGroup;
        this.toggleGroupID = toggleGroupID;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.visible = buttonVisible;
        this.styleSheet = styleSheet;
        finish();
    }

    /**
     * Applies the settings in this order: group, stylesheet, placement and anchors, text, then
     * visibility. An empty stylesheet or label string is skipped, and with a null pane the button
     * is created but not placed.
     */
    private void finish() {
        if (toggleGroup != null) {
            this.setToggleGroup(toggleGroup);
        }

        if (!styleSheet.equals("")) {
            this.getStylesheets().add(styleSheet);
        }

        if (ap != null) {
            ap.getChildren().add(this);
            // The child at the button's own index is the button itself, so the anchors go on the
            // node that was just added.
            Node control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        if (!labelText.equals("")) {
            this.setText(labelText);
        }

        this.setVisible(visible);
    }

    /**
     * Each side equal to -1 stays unanchored; for example, leftTop(10, 20) anchors left at 10 and
     * top at 20 and leaves right and bottom unset.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        if (top != -1) {
            AnchorPane.setTopAnchor(node, top);
        }

        if (bottom != -1) {
            AnchorPane.setBottomAnchor(node, bottom);
        }

        if (left != -1) {
            AnchorPane.setLeftAnchor(node, left);
        }

        if (right != -1) {
            AnchorPane.setRightAnchor(node, right);
        }
    }

    private final AnchorPane ap;
    private ToggleGroup toggleGroup;
    private double left = -1;
    private double right = -1;
    private double top = -1;
    private double bottom = -1;
    private boolean visible = true;
    private String styleSheet = "";
    private String labelText;
    private Integer toggleGroupID;

    /**
     * The id is only stored and returned here; finish() never reads it.
     */
    public Integer getToggleGroupID() {
        return this.toggleGroupID;
    }

    public CRadioButton toggleGroup(ToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
        return this;
    }

    public CRadioButton visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CRadioButton leftTop(double left, double top) {
        this.left = left;
        this.top = top;
        return this;
    }

    public CRadioButton leftBottom(double left, double bottom) {
        this.left = left;
        this.bottom = bottom;

        return this;
    }

    public CRadioButton rightTop(double right, double top) {
        this.right = right;
        this.top = top;

        return this;
    }

    public CRadioButton rightBottom(double right, double bottom) {
        this.right = right;
        this.bottom = bottom;

        return this;
    }

    public CRadioButton bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    public CRadioButton styleSheet(String styleSheet) {
        this.styleSheet = styleSheet;
        return this;
    }

    /**
     * Unlike the other setters, this acts on the receiver at once; build() copies the classes on.
     */
    public CRadioButton styleClass(String styleClass) {
        this.getStyleClass().add(styleClass);
        return this;
    }

    public CRadioButton labelText(String labelText) {
        this.labelText = labelText;
        return this;
    }

    public CRadioButton toggleGroupID(Integer id) {
        this.toggleGroupID = id;
        return this;
    }

    public CRadioButton build() {
        CRadioButton radioButton = new CRadioButton(this.ap, this.labelText, this.toggleGroup, this.toggleGroupID, this.left, this.right,
                this.top, this.bottom, this.visible, this.styleSheet);
        // The holder's whole style class list, including its own default class, replaces the new
        // button's list through setAll, so the default class is not doubled.
        radioButton.getStyleClass().setAll(getStyleClass());
        return radioButton;
    }

}
