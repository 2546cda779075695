/*
 * Shows a transparent yes/no dialog whose header is the question, centered by StringAlignUtils at
 * width 35. Its result is true only when YES is chosen. Without a given style sheet, it uses
 * DialogPane.css from the class path.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.helpers.StringAlignUtils;

import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.StageStyle;

public class YesNoDialogue extends Dialog<Boolean>
{
    private ClassLoader resource = ClassLoader.getSystemClassLoader();
    /**
     * The resource must be on the system class path; otherwise getResource returns null and the
     * toExternalForm() call on it throws.
     */
    private final String cssDialogPane = resource.getResource("StyleSheets/DialogPane.css").toExternalForm();

    public YesNoDialogue(String question)
    {
        this(question, "",false);
    }

    public YesNoDialogue(String question, String styleSheet)
    {
        this(question, styleSheet,true);
    }

    private YesNoDialogue(String question, String styleSheet, boolean ownStyleSheet)
    {
        this.initStyle(StageStyle.TRANSPARENT);
        StringAlignUtils util = new StringAlignUtils(35, StringAlignUtils.Alignment.CENTER);

        if(ownStyleSheet)
            this.getDialogPane().getStylesheets().add(styleSheet);
        else
            this.getDialogPane().getStylesheets().add(cssDialogPane);

        String finalQuestion = util.format(question);
        this.setHeaderText(finalQuestion);

        this.getDialogPane().getButtonTypes().addAll(ButtonType.NO, ButtonType.YES);

        centerButtons(this.getDialogPane());

        // Any button other than YES, NO included, yields false.
        this.setResultConverter(dialogButton ->
        {
            return dialogButton == ButtonType.YES;
        });
    }

    /**
     * Centers buttons in YesNoDialog.
     * @param dialogPane DialogPane object
     */
    private void centerButtons(DialogPane dialogPane)
    {
        Region spacer = new Region();
        ButtonBar.setButtonData(spacer, ButtonBar.ButtonData.BIG_GAP);
        HBox.setHgrow(spacer, Priority.ALWAYS);
        // applyCss() makes the button bar create its skin now, so the lookup finds the bar's HBox
        // with style class container. The spacer appended there takes the spare width, because its
        // Hgrow is ALWAYS.
        dialogPane.applyCss();
        HBox hBoxDialogPane = (HBox) dialogPane.lookup(".container");
        hBoxDialogPane.getChildren().add(spacer);
    }
}
