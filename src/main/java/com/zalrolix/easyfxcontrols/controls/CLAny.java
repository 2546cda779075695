package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.constants.CSide;
import com.zalrolix.easyfxcontrols.constants.CType;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;

/**
 * Label + any input field
 */
public class CLAny extends HBox {
    // Text Area
    private CTextArea textArea;
    // Text Field
    private CTextField textField;
    // Check Box
    private CCheckBox checkBox;
    // Choice Box
    private CChoiceBox choiceBox;
    // Label with text
    private final CLabel label;
    // Any CType
    private final CType type;

    /**
     * Label text and type are required. Every other setting is optional, and -1 means unset.
     */
    public static class Builder {
        public Builder(final String label, final CType type) {
            this.label = label;
            this.type = type;
        }

        public Builder(final AnchorPane ap, final String label, final CType type) {
            this.ap = ap;
            this.label = label;
            this.type = type;
        }

        public Builder(final AnchorPane ap, final double spacing, final String label, final CType type) {
            this.ap = ap;
            this.spacing = spacing;
            this.label = label;
            this.type = type;
        }

        private final CType type;
        private final String label;
        private AnchorPane ap;
        /**
         * -1 values for sizes are handed unchanged to the child builders. Spacing at -1 leaves the
         * HBox default.
         */
        private double typeWidth = -1, typeHeight = -1, labelWidth = -1, labelHeight = -1, left = -1, right = -1, top = -1, bottom = -1, spacing = -1;
        private Insets insets;
        private String typeText = "";
        private CSide labelSide = CSide.LEFT;
        private Pos labelTextAlign, typeTextAlign;

        public Builder typeText(final String text) {
            typeText = text;
            return this;
        }

        public Builder typeSize(final double width, final double height) {
            typeWidth = width;
            typeHeight = height;
            return this;
        }

        public Builder labelSize(final double width, final double height) {
            labelWidth = width;
            labelHeight = height;
            return this;
        }

        public Builder position(final double left, final double right, final double top, final double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder spacing(final double spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder insets(final double left, final double right, final double top, final double bottom) {
            // Arguments come left, right, top, bottom, but Insets takes top, right, bottom, left.
            // For example, insets(1, 2, 3, 4) gives top 3, right 2, bottom 4, left 1.
            insets = new Insets(top, right, bottom, left);
            return this;
        }

        public Builder labelSide(final CSide labelSide) {
            this.labelSide = labelSide;
            return this;
        }

        public Builder labelTextAlign(final Pos labelTextAlign) {
            this.labelTextAlign = labelTextAlign;
            return this;
        }

        public Builder typeTextAlign(final Pos typeTextAlign) {
            this.typeTextAlign = typeTextAlign;
            return this;
        }

        public CLAny build() {
            return new CLAny(this);
        }
    }

    private CLAny(final Builder build) {
        // Type is kept so getText and setText know which child holds the text.
        type = build.type;
        /** Create the label for the control **/
        label = new CLabel.Builder().text(build.label).size(build.labelWidth, build.labelHeight).alignment(build.typeTextAlign).build();

        /** Create the control and place the label on the chosen side **/
        switch (build.type) {
            case TEXT_FIELD:
                textField = new CTextField.Builder().text(build.typeText).size(build.typeWidth, build.typeHeight).alignment(build.typeTextAlign).build();
                // LEFT puts the label first. Any other side puts it after the control.
                if (build.labelSide.equals(CSide.LEFT)) {
                    getChildren().setAll(label, textField);
                }
                else {
                    getChildren().setAll(textField, label);
                }
                break;
            case TEXT_AREA:
                // The text area gets the type text and size but no alignment. typeTextAlign
                // reaches only the text field and the label.
                textArea = new CTextArea.Builder().addText(build.typeText).size(build.typeWidth, build.typeHeight).build();
                if (build.labelSide.equals(CSide.LEFT)) {
                    getChildren().setAll(label, textArea);
                }
                else {
                    getChildren().setAll(textArea, label);
                }
                break;
            case CHECK_BOX:
                // The check box takes neither typeText nor typeSize.
                checkBox = new CCheckBox.Builder().build();
                if (build.labelSide.equals(CSide.LEFT)) {
                    getChildren().setAll(label, checkBox);
                }
                else {
                    getChildren().setAll(checkBox, label);
                }
                break;
            case CHOICE_BOX:
                choiceBox = new CChoiceBox.Builder<>().build();
                if (build.labelSide.equals(CSide.LEFT)) {
                    getChildren().setAll(label, choiceBox);
                }
                else {
                    getChildren().setAll(choiceBox, label);
                }
                break;
        }
        // Spacing and padding are applied only when set.
        if (build.spacing != -1) {
            setSpacing(build.spacing);
        }
        if (build.insets != null) {
            setPadding(build.insets);
        }
        /** Add control to anchorPane if one was given **/
        if (build.ap != null) {
            // The four position values matter only when a pane is given.
            CAddNode.addNode(build.ap, this, build.left, build.right, build.top, build.bottom);
        }
        if (build.labelTextAlign != null) {
            // Runs after construction, so an explicit labelTextAlign overrides the alignment the
            // label was built with.
            label.setAlignment(build.labelTextAlign);
        }
    }

    /**
     * Returns textArea if it is attached
     * @return CTextArea
     */
    public CTextArea getTA() {
        return textArea;
    }

    /**
     * Returns text field if it is attached
     * @return CTextField
     */
    public CTextField getTF() {
        return textField;
    }

    /**
     * Returns checkBox if it is attached
     * @return CCheckBox
     */
    public CCheckBox checkBox() {
        return checkBox;
    }

    /**
     * Returns choiceBox if it is attached
     * @return CChoiceBox
     */
    public CChoiceBox choiceBox() {
        return choiceBox;
    }

    /**
     * Returns the text from the textarea or textField
     * @return String
     */
    public String getText() {
        // Only the text area and text field carry text. Other types return an empty string.
        if (type.equals(CType.TEXT_AREA)) {
            return textArea.getText();
        }
        if (type.equals(CType.TEXT_FIELD)) {
            return textField.getText();
        }
        else {
            return "";
        }
    }

    /**
     * Sets the text for textarea/textfield
     * @param text String text to set textarea or textfield to
     */
    public void setText(final String text) {
        // Other types ignore the call.
        if (type.equals(CType.TEXT_AREA)) {
            textArea.setText(text);
        }
        if (type.equals(CType.TEXT_FIELD)) {
            textField.setText(text);
        }
    }

    /**
     * Changes the label for the component
     * Accepts a String as a new label
     * @param text String text for new label assignment
     */
    public void setLabel(final String text) {
        label.setLabel(text);
    }

    /**
     * Sets the action event to occur on enter key
     * Works only for text field components
     * @param eventHandler Pass a lambda function to assign on enter key action assignment
     */
    public void setOnAction(final EventHandler<ActionEvent> eventHandler) {
        // Only the text field takes an action handler. Other types ignore it without error.
        if (textField != null) {
            textField.setOnAction(eventHandler);
        }
    }
}
