/*
 * Exercises the pickers, spinners, sliders, image views, lists, menus and panes of the library on
 * the JavaFX thread through OnFx, checking the values, children and anchors each builder yields.
 * Most tests build and assert inside OnFx.run. Tests that need real widths or positions show a
 * Stage first, so layout runs, and hide it afterwards. The slider value test builds through
 * OnFx.call and asserts only after OnFx.settle, so any work the slider queued with runLater has
 * already run.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.OnFx;
import com.zalrolix.easyfxcontrols.constants.C;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.helpers.Noder;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.collections.FXCollections;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PickersAndPanesTest {

    @Test
    void timePickerStartsAtItsTimeAndSwitchesAmPm() throws Exception {
        OnFx.run(() -> {
            CTimePicker picker = new CTimePicker(3L, 15L, 20L, C.PM).build();
            // 3:15:20 PM is 15 h 15 min 20 s after midnight: 15 × 3,600,000 + 15 × 60,000 + 20,000
            // = 54,920,000 ms.
            assertEquals(54_920_000, picker.getTimeMillis());
            assertEquals(List.of(3L, 15L, 20L), List.of(picker.getHours(), picker.getMinutes(), picker.getSeconds()));
            // Six children are expected. The tests rely on index 0 being the hour spinner, index 3
            // a colon label, index 4 the seconds spinner and index 5 the AM/PM choice box.
            assertEquals(6, picker.getChildren().size());
            assertEquals(":", ((CLabel) picker.getChildren().get(3)).getText());
            assertEquals(20L, ((CSpinnerLong) picker.getChildren().get(4)).getValue());
            @SuppressWarnings("unchecked")
            CChoiceBox<String> amPm = (CChoiceBox<String>) picker.getChildren().get(5);
            assertEquals(List.of("AM", "PM"), amPm.getItems());
            assertEquals("PM", amPm.getValue());
            amPm.setValue("AM");
            // Switching to AM takes away twelve hours: 54,920,000 − 43,200,000 = 11,720,000.
            assertEquals(11_720_000, picker.getTimeMillis());
            assertEquals(11_720_000, new CTimePicker(11_720_000L).build().getTimeMillis());
            // A picker given only a pane is expected to start at 46,800,000 ms, that is 13 ×
            // 3,600,000, or 1 PM.
            assertEquals(46_800_000, new CTimePicker(new AnchorPane.Builder().build()).getTimeMillis());
        });
    }

    @Test
    void spinnerArrowsAndTypedTextKeepLongValues() throws Exception {
        OnFx.run(() -> {
            // The range is 1 to 12 and the spinner starts at 3, so one step up gives 4.
            CSpinnerLong spinner = new CSpinnerLong().valueRange(1, 12).initialValue(3).editable(true).build();
            spinner.increment(1);
            assertEquals(Long.valueOf(4), spinner.getValue());
            // Typed text becomes the value only once commitValue runs.
            spinner.getEditor().setText("7");
            spinner.commitValue();
            assertEquals(Long.valueOf(7), spinner.getValue());
            CTimePicker picker = new CTimePicker(3L, 15L, 20L, C.PM).build();
            ((CSpinnerLong) picker.getChildren().get(0)).increment(1);
            assertEquals(4L, picker.getHours());
            // Raising the hour spinner from 3 to 4 adds one hour: 54,920,000 + 3,600,000 =
            // 58,520,000.
            assertEquals(58_520_000, picker.getTimeMillis());
        });
    }

    @Test
    void timePickerTakesHourTwelveAsNoonAndMidnight() throws Exception {
        OnFx.run(() -> {
            // Hour twelve counts as zero within its half of the day. 12:30 PM is 43,200,000 +
            // 1,800,000 = 45,000,000, and 12:30 AM is just the 1,800,000 of the half hour.
            assertEquals(45_000_000, new CTimePicker(12L, 30L, 0L, C.PM).build().getTimeMillis());
            assertEquals(1_800_000, new CTimePicker(12L, 30L, 0L, C.AM).build().getTimeMillis());
            // The reverse also holds: 1,800,000 ms shows as hour 12 with AM chosen.
            CTimePicker midnight = new CTimePicker(1_800_000L).build();
            assertEquals(12L, midnight.getHours());
            assertEquals("AM", ((CChoiceBox<?>) midnight.getChildren().get(5)).getValue());
            assertEquals(0, new CTimePicker(0L).build().getTimeMillis());
        });
    }

    @Test
    void timePickerShowsItsNumbersAtItsSize() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            CTimePicker picker = new CTimePicker(ap, 3L, 15L, 20L, C.PM).widthHeight(300, 34).build();
            CTimePicker narrow = new CTimePicker(ap, 3L, 15L, 20L, C.PM).build();
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            // The stage is shown so that layout gives the picker and its editors real widths.
            stage.show();
            assertEquals(300, picker.getWidth());
            assertEquals(34, picker.getHeight());
            for (CTimePicker shown : List.of(picker, narrow)) {
                javafx.scene.control.TextField editor = ((CSpinnerLong) shown.getChildren().get(0)).getEditor();
                // For both the sized and the default picker, the hour editor must be wider than
                // the text "12" plus its left and right padding, so a two-digit hour fits.
                assertTrue(editor.getWidth() > new javafx.scene.text.Text("12").getLayoutBounds().getWidth() + editor.getPadding().getLeft() + editor.getPadding().getRight());
            }
            stage.hide();
        });
    }

    @Test
    void timePickerRefusesTimesOutsideItsRange() {
        // The constructors are called directly on the test thread, without build, so the range
        // check is expected in the constructor itself. Hour 13 is refused with AM.
        assertThrows(IllegalArgumentException.class, () -> new CTimePicker(13L, 0L, 0L, C.AM));
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one full day, is refused, so millisecond times must
        // stay below it.
        assertThrows(IllegalArgumentException.class, () -> new CTimePicker(24L * 60 * 60 * 1000));
    }

    @Test
    void splitPaneTakesPanesAtTheirPositionsAndControlsByType() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(400, 300).build();
            Button button = new Button.Builder().build();
            // Two panes at 0.3 give two items and one divider. The button placed by control with
            // left 20 and top 30 is expected at layout 20, 30.
            CSplitPane split = new CSplitPane.Builder(ap, 400, 300)
                    .withAPNodePane(new AnchorPane.Builder().build(), 0.3)
                    .withAPNodePane(new AnchorPane.Builder().build(), 0.3)
                    .control(button, C.CBUTTON, 20, -1, 30, -1)
                    .build();
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            stage.show();
            assertSame(ap, split.getParent());
            assertEquals(2, split.getItems().size());
            assertEquals(1, split.getDividers().size());
            assertEquals(0.3, split.getDividers().get(0).getPosition(), 0.01);
            assertEquals(400, split.getWidth());
            assertEquals(300, split.getHeight());
            assertEquals(20, button.getLayoutX());
            assertEquals(30, button.getLayoutY());
            assertTrue(button.getWidth() > 0);
            stage.hide();
            Label first = new Label("first");
            Label second = new Label("second");
            // A split pane built from bare nodes holds them in the order given, with one divider
            // between them.
            CSplitPane sections = new CSplitPane.Builder(first, second).build();
            assertEquals(List.of(first, second), sections.getItems());
            assertEquals(1, sections.getDividers().size());
        });
    }

    @Test
    void splitPaneBackgroundImageTakesItsSize() throws Exception {
        OnFx.run(() -> {
            CSplitPane split = new CSplitPane.Builder(400, 300).backImage(new WritableImage(8, 8)).build();
            // The background view is the first child and is fitted to the 400 by 300 size given to
            // the builder.
            CImageView back = (CImageView) split.getChildrenUnmodifiable().get(0);
            assertEquals(400, back.getFitWidth());
            assertEquals(300, back.getFitHeight());
        });
    }

    @Test
    void sliderLabelKeepsTheValueAndSizeReachesTheSlider() throws Exception {
        // The label and the slider are built in separate OnFx.call steps, and the checks run on
        // the test thread once settle has let queued work finish.
        CLabel label = OnFx.call(() -> new CLabel.Builder().build());
        CSlider slider = OnFx.call(() -> {
            CSlider built = new CSlider(new AnchorPane.Builder().build()).labelKeepsValue(label).widthHeight(200, 40).visible(false).build();
            built.setValue(42.7);
            return built;
        });
        OnFx.settle();
        // 42.7 is expected to show as 42, the whole part, not 43.
        assertEquals("42", label.getText());
        assertEquals(200, slider.getPrefWidth());
        assertEquals(40, slider.getPrefHeight());
        assertFalse(slider.isVisible());
    }

    @Test
    void sliderLabelFollowsTheThumbInThePane() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(600, 200).build();
            CLabel label = new CLabel.Builder(ap).build();
            // The slider is anchored at left 300 and is 200 wide, and its label is asked to follow
            // the thumb.
            CSlider slider = new CSlider(ap).leftTop(300, 50).widthHeight(200, 40).labelKeepsValue(label, true).build();
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            stage.show();
            slider.setValue(50);
            // Layout runs after the value change and again after the synthetic drag, so the
            // thumb's position is up to date before it is read.
            ap.layout();
            slider.fireEvent(new MouseEvent(MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            ap.layout();
            // localToParent turns the thumb's bounds from slider coordinates into pane
            // coordinates, so they compare with the label's layoutX, which is expected 20 to the
            // right.
            double thumbX = slider.localToParent(slider.lookup(".thumb").getBoundsInParent()).getMinX();
            assertTrue(thumbX > 300);
            assertEquals(thumbX + 20, label.getLayoutX());
            stage.hide();
        });
    }

    @Test
    void spinnersShowTheirInitialValueAndSetValue() throws Exception {
        OnFx.run(() -> {
            CSpinnerLong spinner = new CSpinnerLong().valueRange(1, 12).initialValue(5).build();
            assertEquals(5L, spinner.getValue());
            spinner.setValue(7);
            assertEquals(7L, spinner.getValue());
            assertEquals("b", new CSpinnerString().addValue("a").addValue("b").initialValue("b").build().getValue());
            // A spinner built with no values is expected to start at 1 and hold a list factory of
            // ten items.
            CSpinnerLong unset = new CSpinnerLong().build();
            assertEquals(1L, unset.getValue());
            assertEquals(10, ((javafx.scene.control.SpinnerValueFactory.ListSpinnerValueFactory<Long>) unset.getValueFactory()).getItems().size());
            CSpinnerString letters = new CSpinnerString().addValue("a").addValue("b").addValue("c").build();
            assertEquals("a", letters.getValue());
            // Incrementing a string spinner moves to the next item in the order the values were
            // added.
            letters.increment(1);
            assertEquals("b", letters.getValue());
        });
    }

    @Test
    void imageViewStepsThroughItsImagesAtItsSize() throws Exception {
        OnFx.run(() -> {
            Image first = new WritableImage(4, 4);
            Image second = new WritableImage(4, 4);
            // The images go in under keys 7 and 3. The first one added shows first, and nextImage
            // wraps from the last back to the first.
            CImageView view = new CImageView.Builder().addImage(7, first).addImage(3, second).size(50, 40).build();
            assertSame(first, view.getImage());
            view.nextImage();
            assertSame(second, view.getImage());
            view.nextImage();
            assertSame(first, view.getImage());
            // swapImage picks an image by its key, not by its position.
            view.swapImage(3);
            assertSame(second, view.getImage());
            assertEquals(50, view.getFitWidth());
            assertEquals(40, view.getFitHeight());
            CImageView single = new CImageView.Builder(first).build();
            // Images added after build join the cycle that nextImage follows.
            single.addImageAfterBuild(2, second);
            single.nextImage();
            assertSame(second, single.getImage());
        });
    }

    @Test
    void listTableAndTreeHoldWhatTheyAreGiven() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            CListView<String> list = new CListView.Builder<String>(ap).withList(FXCollections.observableArrayList("a", "b")).build();
            assertEquals(List.of("a", "b"), list.getItems());
            // This list is built without a pane, so it is not counted among the pane's children
            // below.
            assertTrue(new CListView.Builder<String>().disable().build().isDisable());
            list.newList(FXCollections.observableArrayList("c"));
            assertEquals(List.of("c"), list.getItems());
            TableColumn<String, String> column = new TableColumn<>("Name");
            CTableView<String> table = new CTableView.Builder<String>(ap).addColumn(column).items(FXCollections.observableArrayList("row")).build();
            assertEquals(List.of(column), table.getColumns());
            assertEquals(List.of("row"), table.getItems());
            TreeItem<String> root = new TreeItem<>("root");
            assertSame(root, new CTreeView<String>(ap).rootItem(root).build().getRoot());
            // Only the list, the table and the tree were built with the pane, so it has three
            // children.
            assertEquals(3, ap.getChildren().size());
        });
    }

    @Test
    void menusHoldTheirItemsAndRunTheirActions() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            AtomicBoolean opened = new AtomicBoolean();
            CMenuItem open = new CMenuItem.Builder("Open", e -> opened.set(true)).build();
            CMenuBar bar = new CMenuBar.Builder(ap).leftTop(0, 0).menu("File", open).build();
            assertSame(ap, bar.getParent());
            assertSame(open, bar.getMenus().get(0).getItems().get(0));
            // Firing the item runs the handler given to its builder.
            open.fire();
            assertTrue(opened.get());
            MenuItem more = new CMenu.BuildMenuItem("More", e -> { }).build();
            CMenuButton button = new CMenuButton.Builder("Menu").item(new MenuItem("One")).build();
            button.addItem(more);
            assertEquals(2, button.getItems().size());
            button.show();
            assertTrue(button.isShowing());
            BorderPane pane = new BorderPane();
            // Given a BorderPane, the menu bar builder is expected to put the bar in the top slot.
            CMenuBar top = new CMenuBar.Builder(pane).build();
            assertSame(top, pane.getTop());
        });
    }

    @Test
    void panesAndEditorsShowWhatTheyAreGiven() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            CTabPane tabs = new CTabPane.Builder(ap).addTab("One", new Label("1")).addTab("Two", new Label("2")).build();
            assertSame(ap, tabs.getParent());
            assertEquals(2, tabs.getTabs().size());
            Label content = new Label("content");
            assertSame(content, new CScrollPane.Builder(ap, content).build().getContent());
            Label first = new Label("first");
            Label second = new Label("second");
            // Two nodes handed to the scroll pane are expected inside a Group, kept in the order
            // given.
            assertEquals(List.of(first, second), ((Group) new CScrollPane.Builder(ap, first, second).build().getContent()).getChildrenUnmodifiable());
            assertSame(ap, new CScrollPane.Builder(ap, 100, 80).build().getParent());
            LocalDateTime when = LocalDateTime.of(2026, 12, 16, 13, 45);
            CDateTimePicker dateTime = new CDateTimePicker.Builder(ap, when).build();
            assertEquals(when, dateTime.getDateTimeValue());
            // The converter writes month, day and year joined by dashes, then the time in 24-hour
            // form, as 13:45 shows.
            assertEquals("12-16-2026 13:45", dateTime.getConverter().toString(dateTime.getValue()));
            CHtmlEditor editor = new CHtmlEditor.Builder(ap).html("<b>bold</b>").build();
            // contains is used because the editor wraps the given markup in its own document.
            assertTrue(editor.getHtmlText().contains("<b>bold</b>"));
        });
    }

    @Test
    void radioButtonsShareTheirGroupAndStyleClass() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            ToggleGroup group = new ToggleGroup();
            CRadioButton first = new CRadioButton(ap, "A", group).leftTop(5, 5).styleClass("choice").build();
            CRadioButton second = new CRadioButton(ap, "B", group).leftTop(5, 30).build();
            assertEquals(5, AnchorPane.getLeftAnchor(first));
            assertTrue(first.getStyleClass().contains("choice"));
            first.setSelected(true);
            // Both buttons share one ToggleGroup, so selecting the second clears the first.
            second.setSelected(true);
            assertFalse(first.isSelected());
        });
    }

    @Test
    void noderAndAddNodeAnchorOnlyTheSidesGiven() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            Region region = new Region();
            // CAddNode and Noder are expected to anchor only the sides that are not -1 and to add
            // the nodes in call order.
            CAddNode.addNode(ap, region, 10, -1, 20, -1);
            CProgressBar bar = new CProgressBar();
            Noder.node(ap, bar, -1, 5, -1, 6);
            CColorPicker colour = new CColorPicker();
            // Noder.node returns the node it was given.
            assertSame(colour, Noder.node(ap, colour, 1, 2, 3, 4));
            assertEquals(List.of(region, bar, colour), ap.getChildren());
            assertEquals(10, AnchorPane.getLeftAnchor(region));
            assertEquals(20, AnchorPane.getTopAnchor(region));
            assertNull(AnchorPane.getRightAnchor(region));
            assertNull(AnchorPane.getLeftAnchor(bar));
            assertEquals(6, AnchorPane.getBottomAnchor(bar));
            assertEquals(4, AnchorPane.getBottomAnchor(colour));
        });
    }

    @Test
    void datePickerSitsInItsPaneAtItsAnchors() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder().build();
            // topLeft takes top first and then left, while the picker passes them to addNode as
            // left, then top.
            CDatePicker picker = new CDatePicker.Builder(ap).topLeft(20, 30).build();
            assertSame(ap, picker.getParent());
            assertEquals(20, AnchorPane.getTopAnchor(picker));
            assertEquals(30, AnchorPane.getLeftAnchor(picker));
            assertNull(AnchorPane.getRightAnchor(picker));
        });
    }
}
