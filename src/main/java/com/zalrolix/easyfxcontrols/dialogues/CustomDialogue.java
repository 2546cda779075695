/*
 * Builds a modal dialog from a header and either a plain content string or a Text node, plus any
 * number of labelled buttons, and returns the label of the button pressed. The public constructors
 * and the chained setters only record settings. build passes them to a private constructor that
 * runs finish, so only the built instance is laid out. The built dialog holds the same button list
 * object as the instance it was built from.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.helpers.StringAlignUtils;

import java.util.LinkedList;

import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.StageStyle;

public class CustomDialogue extends Dialog<String> {

    private final ClassLoader resource = ClassLoader.getSystemClassLoader();

    private double width = -1;
    private double height = -1;
    private String cssDialogPane = resource.getResource("StyleSheets/DialogPane.css").toExternalForm();
    private String headerText = "";
    private String contentText = "";
    private String styleSheet = "";
    /**
     * Filled by withButton in call order, and finish makes one button per entry, so an empty list
     * gives a dialog with no buttons.
     */
    private LinkedList<String> buttonText = new LinkedList<String>();
    private Text text = null;

    public CustomDialogue(String headerText, String contentText) {
        this.headerText = headerText;
        this.contentText = contentText;
    }

    public CustomDialogue(String headerText, Text contentText) {
        this.headerText = headerText;
        this.text = contentText;

    }

    private CustomDialogue(String headerText, String contentText, Text text,
                          LinkedList<String> buttonText, double width,
                          double height, String styleSheet) {

        this.headerText = headerText;
        this.contentText = contentText;
        this.text = text;
        this.buttonText = buttonText;
        this.width = width;
        this.height = height;
        this.styleSheet = styleSheet;

        finish();

    } // Constructor

    private void finish() {


        // JavaFX accepts style and modality only before the dialog is first shown; finish runs
        // from the constructor, so that holds.
        initStyle(StageStyle.TRANSPARENT);
        initModality(Modality.APPLICATION_MODAL);
        // Define alignment and font: (for spaces I used 35. Please choose yours)
        // Choose the first Alignment enum for the alignment: (LEFT, CENTER or RIGHT)
        StringAlignUtils util = new StringAlignUtils(35, StringAlignUtils.Alignment.CENTER);

        // An empty styleSheet means none was supplied, so the bundled DialogPane.css is used. A
        // supplied sheet replaces it rather than adding to it.
        if (styleSheet.equals(""))
            getDialogPane().getStylesheets().add(cssDialogPane);
        else
            getDialogPane().getStylesheets().add(styleSheet); // User provided...


        // Only the header goes through StringAlignUtils set to 35 and CENTER; the content string
        // is used as given.
        String header = util.format(headerText);
        setHeaderText(header);

        // A Text node wins over contentText: it becomes the graphic, and contentText is never set.
        if (text != null) {
            setGraphic(text);
        } else {
            setContentText(contentText);
        }

        for (String buttonText : this.buttonText) {
        // Every button gets OK_DONE data, so the buttons are told apart only by their label.
        ButtonType buttonType = new ButtonType(buttonText, ButtonBar.ButtonData.OK_DONE);
        getDialogPane().getButtonTypes().add(buttonType);

        // Center the buttons
        centerButtons(getDialogPane());
        }

        // The result is the pressed button's label, for example "Save" for a dialog built with
        // withButton("Save").
        setResultConverter(dialogButton -> dialogButton.getText());

        // Width and height start at -1; zero or less leaves the size to JavaFX. They size the pane,
        // which the dialog sizes itself to when shown.
        if (width > 0)
            getDialogPane().setPrefWidth(width);
        if (height > 0)
            getDialogPane().setPrefHeight(height);

    } // end finish

    /**
     * Inserts a horizontally growing spacer marked BIG_GAP into the pane's .container HBox.
     * applyCss comes first so the lookup can find that node.
     */
    private void centerButtons(DialogPane dialogPane) {
        // Center the buttons

        Region spacer = new Region();
        ButtonBar.setButtonData(spacer, ButtonBar.ButtonData.BIG_GAP);
        HBox.setHgrow(spacer, Priority.ALWAYS);

        //Force the layout to occur so we can query it.
        dialogPane.applyCss();

        // Add a Node to the HBox which is added in the dialog pane
        HBox hBoxDialogPane =(HBox)dialogPane.lookup(".container");
        hBoxDialogPane.getChildren().add(spacer);
    }

    // ----------------------------------------------------------------------------------------------------------
    //                                        OTHER METHODS
    // ----------------------------------------------------------------------------------------------------------

    public CustomDialogue withButton(String buttonText) {
        this.buttonText.add(buttonText);
        return this;
    }

    public CustomDialogue message(String message) {
        this.headerText = message;
        return this;
    }

    public CustomDialogue width(double width) {
        this.width = width;
        return this;
    }

    public CustomDialogue height(double height) {
        this.height = height;
        return this;
    }

    public CustomDialogue styleSheet(String styleSheet) {
        this.styleSheet = styleSheet;
        return this;
    }

    public CustomDialogue contentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CustomDialogue text(Text text) {
        this.text = text;
        return this;
    }

    /**
     * Reads the fields as they are at this call, and finish runs at once, so later changes to this
     * instance do not reach the built dialog.
     */
    public CustomDialogue build() {
        return new CustomDialogue(headerText, contentText, text, buttonText, width,
                height, styleSheet);
    }

}
