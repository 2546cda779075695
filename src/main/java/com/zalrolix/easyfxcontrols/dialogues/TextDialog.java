/*
 * Builds a transparent dialog window with a header, a message and a row of buttons, and lets a
 * caller wait for the clicked label. The public constructors and the chained setters only store
 * values on one instance. build() passes those values to the private constructor, and that second
 * instance runs finish() to create the buttons, lay out the column and set the scene. On the built
 * instance, showWait() returns the label that answer() stores when a button is clicked, or an
 * empty result when the window is closed. On the FX thread the wait runs as a nested event loop,
 * which answer() ends.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.containers.CHBox;
import com.zalrolix.easyfxcontrols.containers.CVBox;
import com.zalrolix.easyfxcontrols.controls.Button;

import java.util.LinkedList;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The chained setters and build() return values that callers often drop.
 */
@SuppressWarnings("UnusedReturnValue")
public class TextDialog extends Stage
{
    /**
     * Pane that becomes the scene root; when it is null, finish() creates one sized to width and
     * height.
     */
    private AnchorPane ap = null;
    /**
     * Stage size in pixels; the width is also the base for the button spacing and for the text
     * wrapping width, which is 90% of it.
     */
    private double width = 300;
    private double height = 300;
    private String titleString = null;
    private String vBoxStyleSheet = "";
    private String hBoxStyleSheet = "";
    private String apStyleSheet = "";
    private String buttonStyleSheet = "";
    private Text headerText = null;
    private Text messageText = null;
    private TextFlow messageFlow = null;
    /**
     * Buttons made by finish(), one per label and in label order; they become the children of the
     * button row.
     */
    private ObservableList<Button> buttons = FXCollections.observableArrayList();
    /**
     * Labels added by withButton(), in call order; if none are given, finish() adds a single OK.
     */
    private LinkedList<String> buttonLabels = new LinkedList<>();
    /**
     * The answer: "" while unanswered, the clicked label, or null after the window was closed.
     * showWait() resets it and then reads it.
     */
    private String selectedButton = "";
    /** True while showWait() runs a nested event loop on the FX thread. */
    private boolean waiting = false;

    /**
     * Random IDs drawn by randomInt() during field initialization; stageID is kept different from
     * sceneID.
     */
    private final Integer sceneID = randomInt();
    private final Integer stageID = randomInt();

    /**
     * Public constructors only store the parts; the stage gets a scene only through build().
     */
    public TextDialog(AnchorPane ap, Text headerText, TextFlow messageFlow)
    {
         this.ap = ap;
         this.messageFlow = messageFlow;
         this.headerText = headerText;
    }

    public TextDialog(AnchorPane ap, Text headerText, Text messageText)
    {
        this.ap = ap;
        this.headerText = headerText;
        this.messageText = messageText;
    }

    public TextDialog(Text headerText, TextFlow messageFlow)
    {
        this.headerText = headerText;
        this.messageFlow = messageFlow;
    }

    public TextDialog(Text headerText, Text messageText)
    {
        this.headerText = headerText;
        this.messageText = messageText;
    }

    public TextDialog(String titleString, Text headerText, Text messageText)
    {
        this.titleString = titleString;
        this.headerText = headerText;
        this.messageText = messageText;
    }

    /**
     * Runs once, from the private constructor, and turns the stored values into the stage content.
     * The window style is set here, before the stage is ever shown, because JavaFX rejects
     * initStyle afterwards.
     */
    private void finish()
    {
        if(ap == null) ap = ap();
        this.setWidth(width);
        this.setHeight(height);

        Line line = new Line();
        this.initStyle(StageStyle.TRANSPARENT);
        line.setStyle("-fx-fill: darkorange");
        this.setTitle(this.titleString);

        if(buttonLabels.size() == 0)
        {
            buttonLabels.addLast("OK");
        }

        for(String buttonLabel : buttonLabels)
        {
            Button button = new Button.Builder()
                    .text(buttonLabel)
                    .widthHeight(55, 25)
                    .styleSheet(buttonStyleSheet)
                    .build();

            // A click stores the label, which is what showWait() waits for.
            button.setOnAction(e -> answer(button.getText()));

            this.buttons.add(button);
        }

        CVBox vBox = new CVBox.Builder(ap)
                .width(width)
                .bounds(0,0,0,0)
                .styleSheet(vBoxStyleSheet)
                .spacing(40)
                .alignment(Pos.CENTER)
                .build();

        // Calculate spacing for buttons
        int buttonCount = this.buttons.size();
        double buttonsWidth = 55;
        // The value is used both as the gap between buttons and as the left and right padding, so
        // the row fills the width inside the column's 10 px side padding. For example, width 300
        // with 2 buttons gives (300 - 20 - 110) / 3 = 56.67.
        double spacing = (this.width - 20 - (buttonsWidth * buttonCount)) / (buttonCount + 1);
        CHBox hBox = new CHBox.Builder()
                .styleSheet(hBoxStyleSheet)
                .spacing(spacing)
                .build();
        hBox.setPadding(new Insets(0,spacing,0,spacing));
        hBox.getChildren().setAll(this.buttons);
        vBox.setPadding(new Insets(15, 10, 30, 10));

        // Without a flow, the single Text is used and wrapped at 90% of the width, which is 270 px
        // for width 300. With a flow, every child must be a Text, because each one is cast to set
        // its wrapping width.
        if(messageFlow == null)
        {
            messageText.setWrappingWidth(width * 0.9);
            vBox.getChildren().addAll(headerText, messageText, hBox);
        }
        else
        {
            for(Node node : messageFlow.getChildren())
            {
                Text text = (Text) node;
                text.setWrappingWidth(width * 0.9);
            }
            vBox.getChildren().addAll(headerText, messageFlow, hBox);
        }
        this.setScene(new Scene(ap));

        // Closing this window closes the dialog alone; showWait() then gives an empty answer.
        setOnCloseRequest(e -> answer(null));
    }

    /**
     * Stores the clicked label, or null when the window was closed, and ends showWait()'s nested
     * event loop if it runs one.
     */
    private void answer(String label)
    {
        // The value is stored before the loop is left, so showWait() can read it as soon as
        // enterNestedEventLoop returns.
        this.selectedButton = label;
        if (waiting)
        {
            // The flag is cleared first, so a later click or close does not try to exit a loop
            // that has already ended.
            waiting = false;
            Platform.exitNestedEventLoop(this, null);
        }
    }

    /**
     * Receives every stored value from build(). The label list is taken as it is, so the built
     * dialog and the instance that built it share one list, and the OK default added by finish()
     * shows up in both.
     */
    private TextDialog(TextFlow messageFlow, AnchorPane ap, String vBoxStyleSheet, String hBoxStyleSheet, String apStyleSheet, String buttonStyleSheet, String titleString, Text headerText, Text messageText, LinkedList<String> buttonLabels, double width, double height)
    {
        this.messageFlow = messageFlow;
        this.ap = ap;
        this.vBoxStyleSheet = vBoxStyleSheet;
        this.hBoxStyleSheet = hBoxStyleSheet;
        this.apStyleSheet = apStyleSheet;
        this.buttonStyleSheet = buttonStyleSheet;
        this.titleString = titleString;
        this.headerText = headerText;
        this.messageText = messageText;
        this.buttonLabels = buttonLabels;
        this.width = width;
        this.height = height;
        finish();
    }

    /**
     * Generates random integer.
     * @return random int
     */
    private int randomInt()
    {
        // Draws from [100000, 999999999). For example, Math.random() = 0.5 gives 0.5 * 999899999 +
        // 100000 = 500049999.5, which the cast turns into 500049999.
        int min = 100000;
        int max = 999999999;
        int result = (int) (Math.random() * (max - min) + min);
        // When sceneID is being drawn, both IDs are still null. When stageID is drawn, it is
        // compared with sceneID and drawn again on a match.
        if (sceneID != null)
            while (sceneID == result)
                result = (int) (Math.random() * (max - min) + min);
        if (stageID != null)
            while (stageID == result)
                result = (int) (Math.random() * (max - min) + min);

        return result;
    }

    /**
     * Sets only the anchors that are not -1, so -1 means unset; an anchor of exactly -1 cannot be
     * set through this method.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom)
    {
        if(top != -1)
            javafx.scene.layout.AnchorPane.setTopAnchor(node, top);
        if(bottom != -1)
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);
        if(left != -1)
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);
        if(right != -1)
            javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
    }

    /**
     * Builds the default scene root at the current width and height, with the pane style sheet.
     */
    private AnchorPane ap()
    {
        return new AnchorPane.Builder(width, height)
                .styleSheet(apStyleSheet)
                .build();
    }

    /**
     * Waits until a button click sets a label, and gives it; closing the window gives an empty
     * answer. On the FX thread the dialog is shown and a nested event loop handles the clicks;
     * another thread is blocked, checking every 250 ms. The reset to "" first makes sure an
     * earlier click is not returned. An interrupt ends the wait with an empty answer.
     */
    public Optional<String> showWait()
    {
        this.selectedButton = "";
        // This method shows the dialog only on the FX thread. On another thread it does not show
        // the dialog; it only polls for the answer.
        if (Platform.isFxApplicationThread())
        {
            show();
            // The flag is set before the loop starts, so that answer() knows there is a loop to
            // leave.
            waiting = true;
            Platform.enterNestedEventLoop(this);
        }
        // After a nested loop ends, the value is a label or null rather than "", so this loop is
        // skipped. Off the FX thread, it sleeps until a click or a close changes the value.
        while("".equals(this.selectedButton))
        {
            try
            {
                TimeUnit.MILLISECONDS.sleep(250);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt status that the catch cleared, so callers further up can
                // still see it.
                Thread.currentThread().interrupt();
                return Optional.empty();
            }
        }
        // A null left by a window close becomes an empty Optional.
        return Optional.ofNullable(this.selectedButton);
    }

    /**
     * Setters change this instance only, and take effect in the dialog that the next build()
     * creates.
     */
    public TextDialog width(double width)
    {
        this.width = width;
        return this;
    }

    public TextDialog height(double height)
    {
        this.height = height;
        return this;
    }

    public TextDialog size(double width, double height)
    {
        this.width = width;
        this.height = height;
        return this;
    }

    public TextDialog header(Text header)
    {
        this.headerText = header;
        return this;
    }

    public TextDialog message(Text message)
    {
        this.messageText = message;
        return this;
    }

    /**
     * Each call adds one button; labels keep their call order, which is left to right in the row.
     */
    public TextDialog withButton(String buttonLabel)
    {
        this.buttonLabels.addLast(buttonLabel);
        return this;
    }

    public TextDialog styleSheets(String vBox, String hBox, String anchorPane, String button)
    {
        this.vBoxStyleSheet = vBox;
        this.hBoxStyleSheet = hBox;
        this.apStyleSheet = anchorPane;
        this.buttonStyleSheet = button;
        return this;
    }

    /**
     * Returns a new, finished dialog ready for showWait(); this instance itself stays without a
     * scene.
     */
    public TextDialog build()
    {
        return new TextDialog(this.messageFlow,
                this.ap,
                this.vBoxStyleSheet,
                this.hBoxStyleSheet,
                this.apStyleSheet,
                this.buttonStyleSheet,
                this.titleString,
                this.headerText,
                this.messageText,
                this.buttonLabels,
                this.width,
                this.height);
    }
}
