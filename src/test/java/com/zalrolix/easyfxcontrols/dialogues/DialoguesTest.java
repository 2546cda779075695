/*
 * Checks that each dialogue type shows its content and hands back the choice made, by showing it,
 * firing one of its buttons and reading getResult, showWait's return or a recorded value. Buttons
 * are reached through DialogPane.lookupButton or the node tree, and windows through
 * Window.getWindows via shown. When a call blocks until a click, the click is queued with
 * Platform.runLater before the call, or fired again and again from the test thread, so it lands
 * while the dialogue waits. After each test every open window is hidden, so shown cannot pick up a
 * window left by an earlier test.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.OnFx;
import com.zalrolix.easyfxcontrols.containers.CHBox;
import com.zalrolix.easyfxcontrols.containers.CVBox;
import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CDatePicker;
import com.zalrolix.easyfxcontrols.controls.CTextField;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DialoguesTest {

    @AfterEach
    void closeWindows() throws Exception {
        // Window.getWindows shrinks as windows hide, so the list is copied with toList before each
        // one is hidden.
        OnFx.run(() -> Window.getWindows().stream().toList().forEach(Window::hide));
    }

    private static Window shown(Predicate<Window> which) {
        // Returns the first open window passing the test; orElseThrow fails the test with
        // NoSuchElementException when none does.
        return Window.getWindows().stream().filter(which).findFirst().orElseThrow();
    }

    /**
     * lookupButton returns a Node, so it is cast to the JavaFX Button to fire it as a click would.
     */
    private static void press(DialogPane pane, ButtonType type) {
        ((javafx.scene.control.Button) pane.lookupButton(type)).fire();
    }

    @Test
    void yesNoGivesTrueForYesAndFalseForNo() throws Exception {
        OnFx.run(() -> {
            YesNoDialogue yes = new YesNoDialogue("Save?");
            yes.show();
            press(yes.getDialogPane(), ButtonType.YES);
            assertTrue(yes.getResult());
            YesNoDialogue no = new YesNoDialogue("Save?");
            no.show();
            press(no.getDialogPane(), ButtonType.NO);
            assertFalse(no.getResult());
        });
    }

    @Test
    void yesNoHeaderIsTheQuestionCentredIn35Characters() throws Exception {
        String header = OnFx.call(() -> new YesNoDialogue("Do you want to save the changes you made?").getHeaderText());
        // The question is cut after "you" at 35 characters, and the remaining "made?" is centred
        // on its own line with 15 spaces each side: 15 + 5 + 15 = 35.
        assertEquals("Do you want to save the changes you\n" + " ".repeat(15) + "made?" + " ".repeat(15), header);
    }

    @Test
    void customDialogueGivesTheLabelOfTheClickedButton() throws Exception {
        OnFx.run(() -> {
            // Buttons keep their order, so button type 1 is "Blue"; width(400) becomes the shown
            // window's width.
            CustomDialogue dialogue = new CustomDialogue("Pick", new Text("Which one?"))
                    .withButton("Red").withButton("Blue").width(400).build();
            dialogue.show();
            assertEquals(400, dialogue.getWidth());
            press(dialogue.getDialogPane(), dialogue.getDialogPane().getButtonTypes().get(1));
            assertEquals("Blue", dialogue.getResult());
        });
    }

    @Test
    void messageDialogueShowsItsTypeSizeAndOwnButtons() throws Exception {
        OnFx.run(() -> {
            // showDialog returns at once, so the alert is then found as the window whose root is a
            // DialogPane; the INFORMATION type brings an OK button.
            new MessageDialogue("Title", "Header", "Body").alertType(MessageDialogue.INFORMATION).width(420).build().showDialog();
            Window alert = shown(w -> w.getScene().getRoot() instanceof DialogPane);
            assertNotNull(((DialogPane) alert.getScene().getRoot()).lookupButton(ButtonType.OK));
            assertEquals(420, alert.getWidth());
            alert.hide();
        });
        Optional<ButtonType> clicked = OnFx.call(() -> {
            // addButton gives a "Later" button; showWait blocks, so the press is queued first with
            // runLater and runs while the dialogue waits, finding it by that button's text.
            MessageDialogue dialogue = new MessageDialogue("Header").addButton("Later", MessageDialogue.CANCEL).build();
            javafx.application.Platform.runLater(() -> {
                DialogPane pane = (DialogPane) shown(w -> w.getScene().getRoot() instanceof DialogPane p
                        && p.getButtonTypes().get(0).getText().equals("Later")).getScene().getRoot();
                press(pane, pane.getButtonTypes().get(0));
            });
            return dialogue.showWait();
        });
        assertEquals("Later", clicked.orElseThrow().getText());
    }

    @Test
    void changeDialogueGivesTheEditedTextOrNullOnCancel() throws Exception {
        OnFx.run(() -> {
            ChangeDialogue change = new ChangeDialogue().message("Rename").fill("old").build();
            change.show();
            // The content is an HBox whose first child is the CTextField filled by fill("old").
            CTextField field = (CTextField) ((HBox) change.getDialogPane().getContent()).getChildren().get(0);
            assertEquals("old", field.getText());
            field.setText("new");
            // Button type 0 confirms and gives the edited text; CANCEL instead leaves getResult
            // null.
            press(change.getDialogPane(), change.getDialogPane().getButtonTypes().get(0));
            assertEquals("new", change.getResult());

            ChangeDialogue cancel = new ChangeDialogue().fill("old").build();
            cancel.show();
            press(cancel.getDialogPane(), ButtonType.CANCEL);
            assertNull(cancel.getResult());
        });
    }

    @Test
    void textDialogShowsItsPaneAndShowWaitGivesTheClickedLabel() throws Exception {
        Text header = new Text("Header");
        Text message = new Text("Message");
        TextDialog dialog = OnFx.call(() -> {
            TextDialog built = new TextDialog(header, message).withButton("One").withButton("Two").build();
            built.show();
            return built;
        });
        Button two = OnFx.call(() -> {
            // The root holds a CVBox of header, message and a CHBox row with one Button per
            // withButton call.
            CVBox column = (CVBox) dialog.getScene().getRoot().getChildrenUnmodifiable().get(0);
            assertEquals(header, column.getChildren().get(0));
            assertEquals(message, column.getChildren().get(1));
            CHBox row = (CHBox) column.getChildren().get(2);
            assertEquals(2, row.getChildren().size());
            return (Button) row.getChildren().get(1);
        });
        // showWait runs on a pool thread and blocks; the loop fires "Two" every 100 ms until it
        // returns, so a click that lands before the dialog waits is followed by another.
        CompletableFuture<Optional<String>> answer = CompletableFuture.supplyAsync(dialog::showWait);
        while (!answer.isDone()) {
            OnFx.run(two::fire);
            Thread.sleep(100);
        }
        assertEquals("Two", answer.get(1, TimeUnit.SECONDS).orElseThrow());
    }

    @Test
    void textDialogWaitsOnTheFxThreadSpacesItsButtonsAndClosesAlone() throws Exception {
        TextDialog dialog = OnFx.call(() -> new TextDialog(new Text("Header"), new Text("Message"))
                .withButton("One").withButton("Two").build());
        CHBox row = OnFx.call(() -> (CHBox) ((CVBox) dialog.getScene().getRoot().getChildrenUnmodifiable().get(0)).getChildren().get(2));
        // Here showWait is called inside OnFx.call, with the click on "Two" queued first through
        // runLater so it runs while showWait waits.
        Optional<String> clicked = OnFx.call(() -> {
            javafx.application.Platform.runLater(((Button) row.getChildren().get(1))::fire);
            return dialog.showWait();
        });
        assertEquals("Two", clicked.orElseThrow());
        OnFx.run(() -> {
            // Button bounds are taken in scene coordinates so they can be set against the window's
            // padded edges.
            javafx.geometry.Bounds one = row.getChildren().get(0).localToScene(row.getChildren().get(0).getLayoutBounds());
            javafx.geometry.Bounds two = row.getChildren().get(1).localToScene(row.getChildren().get(1).getLayoutBounds());
            // Equal gaps, to the pixel, inside the column's 10 px side padding of the 300 wide window.
            assertEquals(one.getMinX() - 10, two.getMinX() - one.getMaxX(), 1);
            assertEquals(one.getMinX() - 10, 290 - two.getMaxX(), 1);
        });
        Optional<String> closed = OnFx.call(() -> {
            // A close request, as the window's close button sends, ends showWait with an empty
            // Optional and leaves the dialog hidden.
            javafx.application.Platform.runLater(() -> dialog.fireEvent(new javafx.stage.WindowEvent(dialog, javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST)));
            return dialog.showWait();
        });
        assertTrue(closed.isEmpty());
        assertFalse(OnFx.call(dialog::isShowing));
    }

    @Test
    void datePickerDialogueRecordsTheReadDate() throws Exception {
        DatePickerDialogue dialogue = new DatePickerDialogue(1).setTitle("Pick a date").styleClass("dates").build();
        OnFx.call(() -> {
            dialogue.show();
            // The window is found by its title; its root is an HBox with the style class, the date
            // picker at 0 and the confirm button at 1.
            HBox row = (HBox) shown(w -> w instanceof Stage s && "Pick a date".equals(s.getTitle())).getScene().getRoot();
            assertTrue(row.getStyleClass().contains("dates"));
            assertInstanceOf(CDatePicker.class, row.getChildren().get(0));
            ((CDatePicker) row.getChildren().get(0)).setValue(LocalDate.of(2026, 12, 16));
            ((javafx.scene.control.Button) row.getChildren().get(1)).fire();
            return null;
        });
        // Firing the button records the picked day as a Timestamp at midnight.
        assertEquals(Timestamp.valueOf("2026-12-16 00:00:00"), dialogue.getFinalTimestamp());
    }
}
