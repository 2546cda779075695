package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;

/**
 * Combo node that is a combination of a CLabel and a CTextField.
 */
public class CLTF extends HBox {
    private final CLabel label;
    private final CTextField textField;
    private final Double spacing;
    private final Tooltip toolTip;
    private final AnchorPane ap;
    private final String id, tfText, promptText, labelText;
    private final double width, height, tfWidth, tfHeight, minWidth, minHeight, maxWidth, maxHeight,
            prefWidth, prefHeight, layoutX, layoutY,
            offset;
    /**
     * Not final because the move-and-show keys change them after construction.
     */
    private double left, right, top, bottom;
    private final boolean visible, disabled, restrictToElectronics, numbersOnly, percentNumbers,
            noDecimals, visualPlacement;
    private final Pos alignment;
    private final ArrayList<String> styleSheets, styleClasses;
    private final NodeOrientation nodeOrientation;
    private final BooleanProperty visibleBoundProperty, newDataBind;
    private final StringProperty boundProperty;
    private final ChangeListener<Boolean> focusChangeListener;
    private final Insets padding;
    private final Font font;
    /**
     * These match Shift+Meta plus an arrow key. They are only checked when visual placement is on.
     */
    private final KeyCodeCombination keyComboShiftMetaLeftArrow =
            new KeyCodeCombination(KeyCode.LEFT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaRightArrow =
            new KeyCodeCombination(KeyCode.RIGHT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaUpArrow =
            new KeyCodeCombination(KeyCode.UP, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaDownArrow =
            new KeyCodeCombination(KeyCode.DOWN, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);


    /**
     * Creates the CLTF from the builder. If the builder holds an AnchorPane, the control is added to it;
     * otherwise it is a stand-alone node that can be added to another node, such as GridPane.
     *
     * @param build The CLTF builder.
     */
    private CLTF(Builder build) {
        // Set the variables from the Builder
        this.ap = build.ap;
        this.id = build.id;
        this.labelText = build.labelText;
        this.spacing = build.spacing;
        this.tfText = build.tfText;
        this.promptText = build.promptText;
        this.toolTip = build.toolTip;
        this.width = build.width;
        this.height = build.height;
        this.tfWidth = build.tfWidth;
        this.tfHeight = build.tfHeight;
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
        this.offset = build.offset;
        this.visible = build.visible;
        this.disabled = build.disabled;
        this.restrictToElectronics = build.restrictToElectronics;
        this.numbersOnly = build.numbersOnly;
        this.percentNumbers = build.percentNumbers;
        this.noDecimals = build.noDecimals;
        this.visualPlacement = build.visualPlacement;
        this.alignment = build.alignment;
        // This field holds the builder's own list, not a copy. finish() copies the entries into
        // the node's style lists once. Later styleSheet() or styleClass() calls on the same
        // builder change this field, but not the styles already applied.
        this.styleSheets = build.styleSheets;
        this.styleClasses = build.styleClasses;
        this.nodeOrientation = build.nodeOrientation;
        this.visibleBoundProperty = build.visibleBoundProperty;
        this.newDataBind = build.newDataBind;
        this.boundProperty = build.boundProperty;
        this.focusChangeListener = build.focusChangeListener;
        this.padding = build.padding;
        this.font = build.font;

        // The label is given only its text. Sizing, font and input options go to the text field or
        // to the box.
        label = new CLabel.Builder()
                .text(labelText)
                .build();

        // Options that were never set are passed on as their defaults: -1.0 sizes, empty text and
        // prompt, and null for the bindings, listener and font.
        CTextField.Builder textFieldBuilder = new CTextField.Builder();
        if (numbersOnly && noDecimals) {
            textFieldBuilder.numbersWithoutDecimals();
        } else if (numbersOnly) {
            textFieldBuilder.numbersWithDecimals();
        }
        if (percentNumbers) {
            textFieldBuilder.percentNumbers();
        }
        textField = textFieldBuilder
                .text(tfText)
                .electronics(restrictToElectronics)
                .width(tfWidth)
                .promptText(promptText)
                .height(tfHeight)
                .bindNewData(newDataBind)
                .bindTextTo(boundProperty)
                .focusListener(focusChangeListener)
                .font(font)
                .build();

        // The tooltip is attached to the text field, not to the label or the box. It stays null
        // unless toolTip() was called.
        if (toolTip != null) {
            textField.setTooltip(toolTip);
        }

        // finish() must run after both children exist, because it places them into the box.
        finish();
    }

    /**
     * Finishes the node.
     */
    private void finish() {
        // Set those values that were not defaults
        setSpacing(spacing);

        // Add the label and then textfield component.
        this.getChildren().setAll(label, textField);

        // Height & width values
        if (height != -1.0) {
            // -1.0 is the builder's "not set" marker. Giving min, max and pref the same value
            // leaves the layout only one height to use: height(30) makes all three 30. A later
            // minSize, maxSize or prefSize call in this method can still change one of them.
            this.setMinHeight(height);
            this.setMaxHeight(height);
            this.setPrefHeight(height);
        }
        // Same rule as height: one value pins min, max and pref width unless a size pair below
        // overrides it.
        if (width != -1.0) {
            this.setMinWidth(width);
            this.setMaxWidth(width);
            this.setPrefWidth(width);
        }

        // Create an anchored version if an AnchorPane was supplied,
        // or this will end up being a stand-alone node for the user to integrate.
        if (ap != null) {
            // Add the control to the AnchorPane and get the new index of it.
            ap.getChildren().add(this);
            // The control was just appended, so the node read back at its index is this CLTF
            // itself, and the anchors below go on it. Anchors are applied only when layoutX or
            // layoutY is negative or NaN. That holds by default, since both start at -1.0. Calling
            // layout() with both values zero or more places the control there instead.
            Node control = ap.getChildren().get(ap.getChildren().indexOf(this));

            // Set the position on the AnchorPane
            if (!(layoutX >= 0.0) || !(layoutY >= 0.0)) {
                // Set relative to all dimensions
                setNodePosition(control);
            } else {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            }
        }

        // Add the style sheets
        if (styleSheets.size() > 0) {
            // Sheets are added in the order given, and a sheet given twice is added twice.
            for (String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }

        // Add the style classes
        if (styleClasses.size() > 0) {
            // Classes are appended in call order, and a class given twice is listed twice.
            for (String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }

        // This is applied only when nodeOrientation() was called. RIGHT_TO_LEFT mirrors the box,
        // so the label sits to the right of the text field.
        if (nodeOrientation != null) {
            this.setNodeOrientation(nodeOrientation);
        }

        // An empty id, which is the default, leaves the node's id unset. The id must not be null:
        // id(null) makes this call throw a NullPointerException.
        if (!id.equals("")) {
            this.setId(id);
        }

        // Alignment is always applied. The default, CENTER_LEFT, keeps both children vertically
        // centred at the left end of the box.
        this.setAlignment(alignment);

        // Visibility is set here, before the bind below, because JavaFX throws a RuntimeException
        // when a bound property is set. Swapping these two steps would fail whenever bindVisible()
        // was used. When a binding exists, its value replaces the visible() or hidden() choice as
        // soon as it is bound.
        this.setVisible(visible);
        this.setDisable(disabled);

        // Bind visible
        if (visibleBoundProperty != null) {
            // After this bind, any later setVisible() on this control throws. The binding must be
            // removed before the visibility can be set directly.
            this.visibleProperty().bind(visibleBoundProperty);
        }

        // The keys move this CLTF in its AnchorPane, so the option is not handed to the field.
        if (visualPlacement) {
            setUpMoveAndShow();
        }

        // Padding is applied only when padding() was called; otherwise the HBox default stays.
        if (padding != null) {
            this.setPadding(padding);
        }

        // Min, Max, & Preferred sizing
        if (minWidth != -1.0 && minHeight != -1.0) {
            // These three size pairs run after the width and height locks above. When both values
            // of a pair are given, they override the matching min, max or pref value set there. A
            // pair is applied only when both values differ from -1.0, so minSize(120, -1) changes
            // nothing.
            this.setMinSize(minWidth, minHeight);
        }
        if (maxWidth != -1.0 && maxHeight != -1.0) {
            this.setMaxSize(maxWidth, maxHeight);
        }
        if (prefWidth != -1.0 && prefHeight != -1.0) {
            this.setPrefSize(prefWidth, prefHeight);
        }
    }

    /**
     * Sets the Node Position when the values are relevant.
     * @param control The Node.
     */
    private void setNodePosition(Node control) {
        // Set the position on the AnchorPane
        if (top != -1.0) {
            // Each anchor is applied only when it is not -1.0, so -1.0 can never be used as an
            // anchor distance. Zero and other values are passed as given. Setting both left and
            // right, or both top and bottom, makes the AnchorPane stretch the control between
            // them.
            javafx.scene.layout.AnchorPane.setTopAnchor(control, top);
        }
        if (bottom != -1.0) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, bottom);
        }
        if (left != -1.0) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, left);
        }
        if (right != -1.0) {
            javafx.scene.layout.AnchorPane.setRightAnchor(control, right);
        }
    }

    /**
     * Moves the anchors by offset with Shift+Meta and an arrow key, also when the key is pressed in
     * the text field. Sides left at -1 stay unset, so only anchored sides move.
     */
    private void setUpMoveAndShow() {
        setOnKeyPressed(event -> {
            if (keyComboShiftMetaLeftArrow.match(event)) {
                left = left != -1 ? left - offset : left;
                right = right != -1 ? right - offset : right;
                setNodePosition(this);
            }
            if (keyComboShiftMetaRightArrow.match(event)) {
                left = left != -1 ? left + offset : left;
                right = right != -1 ? right + offset : right;
                setNodePosition(this);
            }
            if (keyComboShiftMetaUpArrow.match(event)) {
                top = top != -1 ? top - offset : top;
                bottom = bottom != -1 ? bottom - offset : bottom;
                setNodePosition(this);
            }
            if (keyComboShiftMetaDownArrow.match(event)) {
                top = top != -1 ? top + offset : top;
                bottom = bottom != -1 ? bottom + offset : bottom;
                setNodePosition(this);
            }
        });
    }

    /**
     * Gets the CTextField.
     * @return CTextField.
     */
    public CTextField getTextField() {
        return textField;
    }

    /**
     * Gets the CLabel.
     * @return CLabel
     */
    public CLabel getLabel() {
        return label;
    }

    /**
     * Sets the label text.
     * @param text Label text.
     */
    public void setLabelText(String text) {
        label.setLabel(text);
    }

    /**
     * Sets the text field text.
     * @param text Text to set.
     */
    public void setTFText(String text) {
        textField.setText(text);
    }

    /**
     * Sets the text field text.
     * @param text Text
     */
    public void setText(String text) {
        setTFText(text);
    }

    /**
     * Binds the label text to a StringProperty.
     * @param stringProperty The StringProperty
     */
    public void bindLabel(StringProperty stringProperty) {
        // One-way bind: the label shows the StringProperty value, and JavaFX rejects direct sets
        // on its bound text property.
        this.label.textProperty().bind(stringProperty);
    }

    /**
     * Binds the text field text to a StringProperty.
     * @param stringProperty The StringProperty.
     */
    public void bindTextField(StringProperty stringProperty) {
        // The bind is one-way: the field follows the StringProperty, and JavaFX rejects direct
        // sets on a bound text property.
        this.textField.textProperty().bind(stringProperty);
    }

    /**
     * Get the text from the text field.
     * @return Text
     */
    public String getText() {
        return this.textField.getText();
    }

    /**
     * CLTF Control Builder
     */
    public static class Builder {
        /**
         * This field is final, so every constructor must set it. finish() passes it straight to
         * setSpacing.
         */
        private final Double spacing;
        private Insets padding;
        private Font font;
        private CTextField textField;
        /**
         * null makes the CLTF a stand-alone node. The constructors that take an AnchorPane set
         * this, and finish() then adds the control to that pane.
         */
        private AnchorPane ap = null;
        /**
         * An empty id means no id is set on the node. The texts start empty rather than null.
         */
        private String id = "", tfText = "", promptText = "", labelText = "";
        private Tooltip toolTip;
        /**
         * -1.0 means "not set": finish() and setNodePosition() skip any size or anchor still at
         * -1.0. layoutX and layoutY also start at -1.0, so anchors are applied unless layout()
         * gives both values as zero or more.
         */
        private double width = -1.0, height = -1.0, tfWidth = -1.0, tfHeight = -1.0, minWidth = -1.0,
                minHeight = -1.0, maxWidth = -1.0, maxHeight = -1.0, prefWidth = -1.0,
                prefHeight = -1.0, left = -1.0, right = -1.0, top = -1.0, bottom = -1.0, layoutX = -1.0,
                layoutY = -1.0, offset = 5;
        /**
         * The control starts visible and enabled; visible(), hidden() and disabled() change this.
         */
        private boolean visible = true, disabled = false, restrictToElectronics = false,
                numbersOnly = false, percentNumbers = false, noDecimals = false, visualPlacement = false;
        private Pos alignment = Pos.CENTER_LEFT;
        private final ArrayList<String> styleSheets = new ArrayList<>();
        private final ArrayList<String> styleClasses = new ArrayList<>();
        private NodeOrientation nodeOrientation;
        private BooleanProperty visibleBoundProperty, newDataBind;
        private StringProperty boundProperty;
        private ChangeListener<Boolean> focusChangeListener;


        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         */
        public Builder(double spacing, String labelText) {
            this.spacing = spacing;
            this.labelText = labelText;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param tfText    Text for the text field.
         */
        public Builder(double spacing, String labelText, String tfText) {
            this.spacing = spacing;
            this.labelText = labelText;
            this.tfText = tfText;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param ap        AnchorPane to place the control on.
         */
        public Builder(double spacing, String labelText, AnchorPane ap) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param tfText    Text for the text field.
         * @param ap        AnchorPane to place the control on.
         */
        public Builder(double spacing, String labelText, String tfText, AnchorPane ap) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.tfText = tfText;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param tfText    Text for the text field.
         * @param ap        AnchorPane to place the control on.
         * @param left      Left anchor.
         * @param right     Right anchor.
         * @param top       Top anchor.
         * @param bottom    Bottom anchor.
         */
        public Builder(double spacing, String labelText, String tfText, AnchorPane ap, double left,
                       double right, double top, double bottom) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.tfText = tfText;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param tfText    Text for the text field.
         * @param ap        AnchorPane to place the control on.
         * @param width     Width.
         * @param height    Height.
         */
        public Builder(double spacing, String labelText, String tfText, AnchorPane ap, double width,
                       double height) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.tfText = tfText;
            this.width = width;
            this.height = height;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param tfText    Text for the text field.
         * @param ap        AnchorPane to place the control on.
         * @param left      Left anchor.
         * @param right     Right anchor.
         * @param top       Top anchor.
         * @param bottom    Bottom anchor.
         * @param width     Width.
         * @param height    Height.
         */
        public Builder(double spacing, String labelText, String tfText, AnchorPane ap, double left,
                       double right, double top, double bottom, double width, double height) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.tfText = tfText;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.width = width;
            this.height = height;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param ap        AnchorPane to place the control on.
         * @param left      Left anchor.
         * @param right     Right anchor.
         * @param top       Top anchor.
         * @param bottom    Bottom anchor.
         */
        public Builder(double spacing, String labelText, AnchorPane ap, double left,
                       double right, double top, double bottom) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param ap        AnchorPane to place the control on.
         * @param width     Width.
         * @param height    Height.
         */
        public Builder(double spacing, String labelText, AnchorPane ap,
                       double width, double height) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.width = width;
            this.height = height;
        }

        /**
         * Creates the CLTF Builder.
         *
         * @param spacing   Spacing between the label and the text field.
         * @param labelText Text for the label.
         * @param ap        AnchorPane to place the control on.
         * @param left      Left anchor.
         * @param right     Right anchor.
         * @param top       Top anchor.
         * @param bottom    Bottom anchor.
         * @param width     Width.
         * @param height    Height.
         */
        public Builder(double spacing, String labelText, AnchorPane ap, double left,
                       double right, double top, double bottom, double width, double height) {
            this.spacing = spacing;
            this.ap = ap;
            this.labelText = labelText;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.width = width;
            this.height = height;
        }

        /**
         * Binds the text field to a BooleanProperty that signals when new data should be shown.
         *
         * @param newDataBind BooleanProperty.
         * @return Builder.
         */
        public Builder bindNewData(BooleanProperty newDataBind) {
            this.newDataBind = newDataBind;
            return this;
        }

        /**
         * Binds the text field's contents to a StringProperty.
         *
         * @param boundProperty StringProperty
         * @return Builder.
         */
        public Builder bindTextTo(StringProperty boundProperty) {
            this.boundProperty = boundProperty;
            return this;
        }

        /**
         * Binds the visibility of the CLTF control to the BooleanProperty value.
         *
         * @param visibleBoundProperty BooleanProperty
         * @return Builder.
         */
        public Builder bindVisible(BooleanProperty visibleBoundProperty) {
            this.visibleBoundProperty = visibleBoundProperty;
            return this;
        }

        /**
         * Prompt (placeholder) text for the text field.
         *
         * @param text The text
         * @return Builder.
         */
        public Builder promptText(String text) {
            promptText = text;
            return this;
        }

        /**
         * Width, or min width, max width, and pref width.
         *
         * @param width Width.
         * @return Builder.
         */
        public Builder width(double width) {
            // Passing -1.0 leaves the width unset again.
            this.width = width;
            return this;
        }

        /**
         * Height, or min height, max height and pref height.
         *
         * @param height Height.
         * @return Builder.
         */
        public Builder height(double height) {
            // Passing -1.0 leaves the height unset again.
            this.height = height;
            return this;
        }

        /**
         * Method to set the width of the text field.
         *
         * @param tfWidth Text field width.
         * @return Builder.
         */
        public Builder tfWidth(double tfWidth) {
            this.tfWidth = tfWidth;
            return this;
        }

        /**
         * Method to set the height of the text field.
         *
         * @param tfHeight Text field height.
         * @return Builder.
         */
        public Builder tfHeight(double tfHeight) {
            this.tfHeight = tfHeight;
            return this;
        }

        /**
         * Left anchor for the control location on the AnchorPane.
         *
         * @param left Left anchor.
         * @return Builder.
         */
        public Builder left(double left) {
            this.left = left;
            return this;
        }

        /**
         * Right anchor for the control location on the AnchorPane.
         *
         * @param right Right anchor.
         * @return Builder.
         */
        public Builder right(double right) {
            this.right = right;
            return this;
        }

        /**
         * Top anchor for the control location on the AnchorPane.
         *
         * @param top Top anchor.
         * @return Builder.
         */
        public Builder top(double top) {
            this.top = top;
            return this;
        }

        /**
         * Bottom anchor for the control location on the AnchorPane.
         *
         * @param bottom Bottom anchor.
         * @return Builder.
         */
        public Builder bottom(double bottom) {
            this.bottom = bottom;
            return this;
        }

        /**
         * Layout position values; when both are zero or more, the anchors are not applied.
         *
         * @param x X position.
         * @param y Y position.
         * @return Builder.
         */
        public Builder layout(double x, double y) {
            // When both are zero or more, the control is placed at x, y and no anchor is applied.
            layoutX = x;
            layoutY = y;
            return this;
        }

        /**
         * Whether the control is visible.
         *
         * @param visible Visibility.
         * @return Builder.
         */
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Tool tip for the text field.
         *
         * @param toolTip Tool tip text.
         * @return Builder.
         */
        public Builder toolTip(String toolTip) {
            // Each call makes a new Tooltip, and the last call wins.
            this.toolTip = new Tooltip(toolTip);
            return this;
        }

        /**
         * Width and Height.
         *
         * @param width  Width.
         * @param height Height.
         * @return Builder.
         */
        public Builder widthHeight(double width, double height) {
            // This has the same effect as size(). Either one pins min, max and pref size in
            // finish().
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Width and Height.
         *
         * @param width  Width.
         * @param height Height.
         * @return Builder.
         */
        public Builder size(double width, double height) {
            // This has the same effect as widthHeight().
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Convenience method to set left and top values of AnchorPane node.
         *
         * @param left Left anchor value.
         * @param top  Top anchor value.
         * @return Builder.
         */
        public Builder leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            return this;
        }

        /**
         * Convenience method to set left and bottom values of AnchorPane node.
         *
         * @param left   Left anchor value.
         * @param bottom Bottom anchor value.
         * @return Builder.
         */
        public Builder leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        /**
         * Convenience method to set right and top values of AnchorPane node.
         *
         * @param right Right anchor value.
         * @param top   Top anchor value.
         * @return Builder.
         */
        public Builder rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            return this;
        }

        /**
         * Convenience method to set right and bottom values of AnchorPane node.
         *
         * @param right  Right anchor value.
         * @param bottom Bottom anchor value.
         * @return Builder.
         */
        public Builder rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        /**
         * Set all four anchor values of AnchorPane node.
         *
         * @param left   Left anchor value.
         * @param right  Right anchor value.
         * @param top    Top anchor value.
         * @param bottom Bottom anchor value.
         * @return Builder.
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        /**
         * Adds a CSS style class to the control.
         *
         * @param styleClass Style class.
         * @return Builder.
         */
        public Builder styleClass(String styleClass) {
            // Calls accumulate, and each class is applied in the order it was added.
            styleClasses.add(styleClass);
            return this;
        }

        /**
         * Adds a CSS style sheet location to the control.
         *
         * @param styleSheet Style Sheet.
         * @return Builder.
         */
        public Builder styleSheet(String styleSheet) {
            styleSheets.add(styleSheet);
            return this;
        }

        /**
         * Alignment of the label and text field within the control. Similar to Alignment in FXML.
         *
         * @param alignment Position.
         * @return Builder.
         */
        public Builder alignment(Pos alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * Disables the CLTF control.
         *
         * @return Builder.
         */
        public Builder disabled() {
            disabled = true;
            return this;
        }

        /**
         * This text to the text field.
         *
         * @param text Text.
         * @return Builder.
         */
        public Builder text(String text) {
            tfText = text;
            return this;
        }

        /**
         * Id string for the CLTF.
         *
         * @param id Id as String
         * @return Builder.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the Node Orientation.
         *
         * @param nodeOrientation NodeOrientation.
         * @return Builder.
         */
        public Builder nodeOrientation(NodeOrientation nodeOrientation) {
            this.nodeOrientation = nodeOrientation;
            return this;
        }

        /**
         * Restricts the text field to electronics-style input.
         *
         * @param restrictToElectronics Allow electronic input only.
         * @return Builder.
         */
        public Builder electronics(boolean restrictToElectronics) {
            this.restrictToElectronics = restrictToElectronics;
            return this;
        }

        /**
         * Sets the numbers-only option with decimals allowed.
         *
         * @return Builder.
         */
        public Builder numbersWithDecimals() {
            // This also clears noDecimals, so whichever of this and numbersWithoutDecimals() is
            // called later decides.
            numbersOnly = true;
            noDecimals = false;
            return this;
        }

        /**
         * Sets the numbers-only option with decimals disallowed.
         *
         * @return Builder.
         */
        public Builder numbersWithoutDecimals() {
            numbersOnly = true;
            noDecimals = true;
            return this;
        }

        /**
         * Sets the percent numbers option.
         *
         * @return Builder.
         */
        public Builder percentNumbers() {
            percentNumbers = true;
            return this;
        }

        /**
         * Sets the text field text to the number rounded to two decimal places.
         *
         * @param normal Number to show.
         * @return Builder.
         */
        public Builder normalData(double normal) {
            // normalData() and text() write the same field, so whichever is called last decides
            // the shown text. normalData(2.5) shows "2.50" and normalData(3.14159) shows "3.14".
            tfText = roundText(normal, 2);

            return this;
        }

        /**
         * Sets the move-and-show-position option and its offset.
         *
         * @param moveAndShow Move & Show position?
         * @param offset      Offset value.
         *
         * @return Builder.
         */
        public Builder moveAndShowPosition(boolean moveAndShow, double offset) {
            // This stores the option and its offset. The offset stays at 5 when this method is
            // never called.
            visualPlacement = moveAndShow;
            this.offset = offset;
            return this;
        }

        /**
         * Hides the component.
         *
         * @return Builder.
         */
        public Builder hidden() {
            visible = false;
            return this;
        }

        /**
         * Binds the change listener for the text field focus.
         *
         * @param focusChangeListener Change listener.
         * @return Builder.
         */
        public Builder focusListener(ChangeListener focusChangeListener) {
            this.focusChangeListener = focusChangeListener;

            return this;
        }

        /**
         * Padding for the CLTF control.
         *
         * @param top Top.
         * @param right Right.
         * @param bottom Bottom.
         * @param left Left.
         * @return Builder.
         */
        public Builder padding(double top, double right, double bottom, double left) {
            // Insets take top, right, bottom and left in that order, matching this method's
            // parameters.
            padding = new Insets(top, right, bottom, left);

            return this;
        }

        /**
         * Font to use for the text field text.
         *
         * @param font Font.
         * @return Builder.
         */
        public Builder font(Font font) {
            this.font = font;

            return this;
        }

        /**
         * Sets the min width and min height.
         *
         * @param width Min Width.
         * @param height Min Height.
         * @return Builder.
         */
        public Builder minSize(double width, double height) {
            this.minWidth = width;
            this.minHeight = height;
            return this;
        }

        /**
         * Sets the max width and max height.
         *
         * @param width Max Width.
         * @param height Max Height.
         * @return Builder.
         */
        public Builder maxSize(double width, double height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        /**
         * Sets the pref width and pref height.
         *
         * @param width Pref Width
         * @param height Pref Height
         * @return Builder.
         */
        public Builder prefSize(double width, double height) {
            this.prefWidth = width;
            this.prefHeight = height;
            return this;
        }

        /**
         * Rounds the number and pads the fraction with zeros up to the given number of places.
         */
        private String roundText(double number, int decimalPlace) {
            // For decimalPlace 2 the factor is 100. For example, 3.14159 * 100 = 314.159, which
            // rounds to 314 and divides back to 3.14.
            int powerTen = (int) Math.pow(10.0, decimalPlace);

            double finalNumber = (double) Math.round(number * powerTen) / powerTen;

            // Plain digits, never an exponent, with decimalPlace digits after the point, so
            // 1.0E7 is written "10000000.00".
            String strNumber = BigDecimal.valueOf(finalNumber).setScale(decimalPlace, RoundingMode.HALF_UP).toPlainString();

            // front keeps the digits before the point, with any minus sign, and tail the digits
            // after it, so "3.14" gives "3" and "14", and "-2.50" gives "-2" and "50".
            String front = strNumber.replaceAll("\\.\\d+", "");
            String tail = strNumber.replaceAll("-?\\d+\\.", "");

            // delta counts the missing fraction digits; a delta of zero or less adds nothing.
            int delta = decimalPlace - tail.length();

            StringBuilder sb = new StringBuilder();
            // Both replaceAll calls removed the point, so it is put back between the two parts
            // here.
            sb.append(front).append(".").append(tail);

            if (delta > 0) {
                for (int x = 0; x < delta; x++)
                    sb.append("0");
            }

            return sb.toString();
        }

        /**
         * Builds the CLTF.
         *
         * @return CLTF.
         */
        public CLTF build() {
            // Each call makes a new CLTF from the current builder values. When an AnchorPane is
            // set, each call also adds another control to that pane. All CLTFs built this way
            // share the builder's style lists.
            return new CLTF(this);
        }
    }
}
