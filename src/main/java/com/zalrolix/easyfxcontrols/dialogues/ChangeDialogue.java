/*
 * Builds a text-entry dialog that returns the edited string. A no-argument instance acts as a
 * builder: message, prompt and fill store the header, prompt text and starting text. build then
 * creates a second instance whose private constructor lays out the pane through finish. Only that
 * built instance is styled and populated, so callers show the result of build, not the builder.
 * Choosing Change yields the field's text, and any other button yields null.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.controls.CTextField;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.StageStyle;

public class ChangeDialogue extends Dialog<String> {
    private CTextField newChange;
    /**
     * Both style sheets are resolved whenever an instance is created, the builder included. If
     * getResource finds no such file it returns null, and toExternalForm then throws.
     */
    private ClassLoader resource = ClassLoader.getSystemClassLoader();
    private String cssDialogPane = resource.getResource("StyleSheets/DialogPane.css").toExternalForm();
    private String cssTextField = resource.getResource("StyleSheets/TextFieldDB.css").toExternalForm();
    private String header = "";
    private String userPrompt = "";
    private String textFill = "";

    public ChangeDialogue() {}

    private ChangeDialogue(String header, String userPrompt, String textFill) {

        this.header = header;
        this.userPrompt = userPrompt;
        this.textFill = textFill;

        finish();

    } // end constructor

    private void finish() {
        initStyle(StageStyle.TRANSPARENT);
        getDialogPane().getStylesheets().add(cssDialogPane);

        setHeaderText(header);

        // Change and Cancel buttons
        ButtonType changeButtonType = new ButtonType("Change", ButtonBar.ButtonData.OK_DONE);

        // The result converter below compares against this exact ButtonType object by identity, so
        // the same instance must be the one added here.
        getDialogPane().getButtonTypes().addAll(changeButtonType, ButtonType.CANCEL);

        // Center the buttons
        centerButtons(getDialogPane());

        // Setup new edits
        newChange = new CTextField.Builder().build();
        newChange.getStylesheets().add(cssTextField);
        newChange.setPromptText(userPrompt);
        newChange.setText(textFill);

        // Format the single row in the Dialogue
        HBox hBox = new HBox();
        hBox.getChildren().add(newChange);
        hBox.setPadding(new Insets(20));

        HBox.setHgrow(newChange, Priority.ALWAYS);

        // Set the content
        getDialogPane().setContent(hBox);

        // Focus is requested directly below and again later on the FX application thread, so the
        // later call can take effect after the dialog has been shown.
        Platform.runLater(() -> newChange.requestFocus());

        centerButtons(getDialogPane());

        setResultConverter(dialogButton -> {

            // Cancel and any other button fall through to null.
            if (dialogButton == changeButtonType) {
                return newChange.getText();
            }

            return null;
        });

        newChange.requestFocus();
        // Selecting the prefilled text lets the first keystroke replace it outright.
        newChange.selectAll();
    }

    public ChangeDialogue message(String message) {
        this.header = message;
        return this;
    }

    public ChangeDialogue prompt(String promptText) {
        this.userPrompt = promptText;
        return this;
    }

    public ChangeDialogue fill(String textFill) {
        this.textFill = textFill;
        return this;
    }

    public ChangeDialogue build() {
        return new ChangeDialogue(header, userPrompt, textFill);
    }

    /**
     * Inserts a horizontally growing spacer marked BIG_GAP into the pane's .container HBox.
     * applyCss runs first so that the skin exists and lookup can find that node.
     */
    private void centerButtons(DialogPane dialogPane) {
        // Center the buttons

        Region spacer = new Region();
        ButtonBar.setButtonData(spacer, ButtonBar.ButtonData.BIG_GAP);
        HBox.setHgrow(spacer, Priority.ALWAYS);

        //Force the layout to occur so we can query it.
        dialogPane.applyCss();

        // Add a Node to the HBox which is added in the dialog pane
        HBox hboxDialogPane =(HBox)dialogPane.lookup(".container");
        hboxDialogPane.getChildren().add(spacer);

    }

}
