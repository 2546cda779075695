/*
 * Builds the library's text controls, plus the image and table views for one layout check, through
 * their Builders and asserts what each built node shows or does. Every test works inside blocks
 * handed to OnFx.run or OnFx.call. A change asserted only after OnFx.settle is read in a later
 * block. Position checks either read anchors straight off AnchorPane, or put the pane in a Scene
 * or a shown Stage and lay it out so bounds and layout coordinates are real.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.OnFx;
import com.zalrolix.easyfxcontrols.constants.CSide;
import com.zalrolix.easyfxcontrols.constants.CType;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.enums.Placement;
import com.zalrolix.easyfxcontrols.properties.CBooleanProperty;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TableView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TextControlsTest {

    /**
     * Builds a KEY_PRESSED event for the given key with shift and meta held and control and alt
     * released. Controls built with moveAndShowPosition move their anchor by the step when they
     * receive it.
     */
    private static KeyEvent shiftMeta(KeyCode arrow) {
        return new KeyEvent(KeyEvent.KEY_PRESSED, "", "", arrow, true, false, false, true);
    }

    @Test
    void buttonTakesItsOptionsAndActs() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            AtomicInteger clicks = new AtomicInteger();
            CBooleanProperty shown = new CBooleanProperty(true);
            // moveAndShowPosition(true, 5) makes each shift+meta arrow move the button 5 pixels.
            Button button = new Button.Builder(ap, "Go", 80, 30).leftTop(10, 20).visibleBind(shown)
                    .onAction(e -> clicks.incrementAndGet()).moveAndShowPosition(true, 5).build();
            assertSame(ap, button.getParent());
            assertEquals("Go", button.getText());
            // Width 80 shows up as the minimum width and height 30 as the maximum height, so the
            // size is pinned through min and max as well as the preferred width read below.
            assertEquals(80, button.getMinWidth());
            assertEquals(30, button.getMaxHeight());
            assertEquals(10, AnchorPane.getLeftAnchor(button));
            button.fire();
            assertEquals(1, clicks.get());
            shown.setFalse();
            assertFalse(button.isVisible());
            // addWidth and takeWidth work from the current preferred width: 80 + 10 = 90, then 90
            // - 20 = 70.
            button.addWidth(10);
            assertEquals(90, button.getPrefWidth());
            button.takeWidth(20);
            assertEquals(70, button.getPrefWidth());
            button.changeText("Stop");
            assertEquals("Stop", button.getText());
            // Shift+meta+LEFT takes the step off the left anchor, 10 - 5 = 5, with the top staying
            // 20, and the coordinate string reports both.
            button.fireEvent(shiftMeta(KeyCode.LEFT));
            assertEquals(5, AnchorPane.getLeftAnchor(button));
            assertEquals("L: 5.0 T: 20.0", button.coordinateStringProperty().get());
        });
    }

    @Test
    void layoutPlacesEachControlAtXYInsteadOfAnchoring() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            // Several of these builders set anchors first with left, top or leftTop; the loop
            // expects the later layout(40, 50) to win and leave no left anchor.
            Node[] placed = {
                    new Button.Builder(ap).layout(40, 50).build(),
                    new CTextField.Builder(ap, 1, -1, 1, -1).layout(40, 50).build(),
                    new CLTF.Builder(5, "Label", ap, 1, -1, 1, -1).layout(40, 50).build(),
                    new CTextArea.Builder(ap).left(1).top(1).layout(40, 50).build(),
                    new CImageView.Builder(ap, new WritableImage(4, 4)).leftTop(1, 1).layout(40, 50).build(),
                    new CTableView.Builder<String>(ap).leftTop(1, 1).layout(40, 50).build()};
            // The pane is put in a Scene and laid out so the check sees positions after the pane's
            // own layout pass, not just what the builders set.
            new Scene(ap);
            ap.applyCss();
            ap.layout();
            for (Node node : placed) {
                assertNull(AnchorPane.getLeftAnchor(node), node.toString());
                assertEquals(40, node.getLayoutX(), node.toString());
                assertEquals(50, node.getLayoutY(), node.toString());
            }
        });
    }

    @Test
    void labelShowsSetBoundAndClearedText() throws Exception {
        StringProperty source = new SimpleStringProperty("bound");
        CContextMenu menu = OnFx.call(CContextMenu::new);
        CLabel label = OnFx.call(() -> {
            CLabel built = new CLabel.Builder(new AnchorPane.Builder().build(), "Hello").toolTipLabel().contextMenu(menu).build();
            // toolTipLabel installs a tooltip carrying the label's own text; JavaFX keeps an
            // installed tooltip in the node's properties under this key, which is how it is read
            // back.
            assertEquals("Hello", ((Tooltip) built.getProperties().get("javafx.scene.control.Tooltip")).getText());
            assertSame(menu, built.getContextMenu());
            built.setLabel("Bye");
            assertEquals("Bye", built.getText());
            // Setting the clear property to true empties the label; the empty text is asserted
            // only in the next block, after OnFx.settle.
            built.getClearProperty().set(true);
            return built;
        });
        OnFx.settle();
        OnFx.run(() -> {
            assertEquals("", label.getText());
            // After bind the label follows the source, so a later set on the source changes the
            // text shown.
            label.bind(source);
        });
        OnFx.settle();
        OnFx.run(() -> {
            source.set("followed");
            assertEquals("followed", label.getText());
        });
    }

    @Test
    void textFieldEntryFiltersAcceptAndRejectByTheirPattern() throws Exception {
        OnFx.run(() -> {
            // In each pair the first setText matches the filter and is kept, the second does not
            // and is refused, so the text stays at the first value: "k" alone, a second decimal
            // point, a point in a whole number and a letter after a percent number are all
            // refused.
            CTextField electronics = new CTextField.Builder().electronics(true).build();
            electronics.setText("4.7k");
            electronics.setText("k");
            assertEquals("4.7k", electronics.getText());
            CTextField decimals = new CTextField.Builder().numbersWithDecimals().build();
            decimals.setText("12.");
            decimals.setText("1.2.3");
            assertEquals("12.", decimals.getText());
            CTextField whole = new CTextField.Builder().numbersWithoutDecimals().build();
            whole.setText("12");
            whole.setText("1.2");
            assertEquals("12", whole.getText());
            CTextField percent = new CTextField.Builder().percentNumbers().build();
            percent.setText("25%");
            percent.setText("25a");
            assertEquals("25%", percent.getText());
        });
    }

    @Test
    void textFieldConvertsNumbers() throws Exception {
        CTextField[] set = OnFx.call(() -> {
            assertEquals("10.00", new CTextField.Builder().doubleNumber(1000, CTextField.MATH.DIVIDE).build().getText());
            CTextField field = new CTextField.Builder().text("1234").build();
            // DIVIDE divides by 100 and prints two decimals, so the builder's 1000 gives "10.00"
            // and the text "1234" reads back as "12.34", with getDoubleData returning the same
            // 12.34.
            assertEquals("12.34", field.getDoubleText(CTextField.MATH.DIVIDE));
            assertEquals(12.34, field.getDoubleData());
            field.setText("12.346");
            // getNormalData reads the text without dividing and rounds to two places: 12.346 gives
            // 12.35.
            assertEquals(12.35, field.getNormalData());
            // With empty text getNormalData throws NumberFormatException, while getDoubleData and
            // getDoubleText fall back to 0 and "0.00".
            field.setText("");
            assertThrows(NumberFormatException.class, field::getNormalData);
            assertEquals(0, field.getDoubleData());
            assertEquals("0.00", field.getDoubleText(CTextField.MATH.DIVIDE));
            // normalData writes two decimals, a minus sign where needed and no grouping
            // separators, as 12345678.90 shows; the CLTF builders pass it to their inner field.
            assertEquals("-4.50", new CTextField.Builder().normalData(-4.5).build().getText());
            assertEquals("-2.50", new CLTF.Builder(5, "Sum").normalData(-2.5).build().getText());
            assertEquals("12345678.90", new CLTF.Builder(5, "Sum").normalData(12345678.9).build().getText());
            // setDouble with DIVIDE turns -450 into "-4.50"; like the percent field's "25.00%"
            // from NOMATH, it is read only after OnFx.settle.
            field.setDouble(-450, CTextField.MATH.DIVIDE);
            CTextField built = new CTextField.Builder().percentNumbers().build();
            built.setDouble(25, CTextField.MATH.NOMATH);
            return new CTextField[] {built, field};
        });
        OnFx.settle();
        assertEquals("25.00%", set[0].getText());
        assertEquals("-4.50", set[1].getText());
    }

    @Test
    void textFieldAddLabelPlacesTheLabelOrFailsWithAFramedError() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            // Arguments are pane, left, right, top, bottom, width and height, with -1 leaving a
            // side unanchored; the label is 80 wide and placed LEFT.
            CTextField field = new CTextField.Builder(ap, 100, -1, 50, -1, 120, 25)
                    .addLabel("Name", TextAlignment.RIGHT, Placement.LEFT, 80, 25).build();
            CLabel label = (CLabel) ap.getChildren().get(1);
            assertSame(field, ap.getChildren().get(0));
            assertEquals("Name", label.getText());
            // The label goes to the pane right after the field, anchored at the field's left minus
            // its width minus a 5 pixel gap: 100 - 80 - 5 = 15, with the field's top of 50.
            assertEquals(15, AnchorPane.getLeftAnchor(label));
            assertEquals(50, AnchorPane.getTopAnchor(label));

            // Without width and height addLabel is still accepted, but build throws with a message
            // starting on a new line with an asterisk.
            CTextField.Builder noSize = new CTextField.Builder(ap, 100, -1, 50, -1)
                    .addLabel("Name", TextAlignment.RIGHT, Placement.LEFT, 80, 25);
            UnsupportedOperationException unsized = assertThrows(UnsupportedOperationException.class, noSize::build);
            assertTrue(unsized.getMessage().contains("\n* When adding a label to a TextField, you must specify the size"));
            // A field anchored only on the right cannot take a label on its left; this failure
            // comes from addLabel itself, before any build.
            UnsupportedOperationException noLeft = assertThrows(UnsupportedOperationException.class,
                    () -> new CTextField.Builder(ap, -1, 10, 50, -1, 120, 25)
                            .addLabel("Name", TextAlignment.RIGHT, Placement.LEFT, 80, 25));
            assertTrue(noLeft.getMessage().contains("cannot place it LEFT"));
        });
    }

    @Test
    void textFieldLabelSitsFiveApartOnTheSidePlaced() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(600, 400).build();
            // Fields are anchored left and right with top or bottom, only right and bottom, or
            // only left and top with the size from widthHeight; every LEFT row has a left anchor,
            // which that placement needs.
            Object[][] cases = {
                    {new CTextField.Builder(ap, 100, 380, 50, 325, 120, 25), Placement.TOP},
                    {new CTextField.Builder(ap, 100, 380, 50, 325, 120, 25), Placement.RIGHT},
                    {new CTextField.Builder(ap, 100, 380, 50, 325, 120, 25), Placement.BOTTOM},
                    {new CTextField.Builder(ap, 100, 380, -1, 325, 120, 25), Placement.LEFT},
                    {new CTextField.Builder(ap, -1, 20, -1, 30, 120, 25), Placement.RIGHT},
                    {new CTextField.Builder(ap, -1, 20, -1, 30, 120, 25), Placement.BOTTOM},
                    {new CTextField.Builder(ap, 100, -1, 50, -1).widthHeight(120, 25), Placement.LEFT},
            };
            // A shown Stage gives the nodes real bounds, and ap.layout after each build applies
            // the new anchors before the bounds are read.
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            stage.show();
            for (Object[] c : cases) {
                CTextField field = ((CTextField.Builder) c[0]).addLabel("Name", TextAlignment.LEFT, (Placement) c[1], 40, 20).build();
                ap.layout();
                Bounds f = field.getBoundsInParent();
                Bounds l = ap.getChildren().get(ap.getChildren().indexOf(field) + 1).getBoundsInParent();
                // Above or below, the label lines up with the field's anchored side.
                double edge = AnchorPane.getLeftAnchor(field) != null ? l.getMinX() - f.getMinX() : l.getMaxX() - f.getMaxX();
                switch ((Placement) c[1]) {
                    // TOP and BOTTOM want a 5 pixel vertical gap with the anchored side flush, so
                    // edge is 0; LEFT and RIGHT want a 5 pixel horizontal gap with the tops level.
                    case TOP -> assertEquals(List.of(0.0, f.getMinY() - 5), List.of(edge, l.getMaxY()), "TOP");
                    case BOTTOM -> assertEquals(List.of(0.0, f.getMaxY() + 5), List.of(edge, l.getMinY()), "BOTTOM");
                    case LEFT -> assertEquals(List.of(f.getMinX() - 5, f.getMinY()), List.of(l.getMaxX(), l.getMinY()), "LEFT");
                    case RIGHT -> assertEquals(List.of(f.getMaxX() + 5, f.getMinY()), List.of(l.getMinX(), l.getMinY()), "RIGHT");
                }
            }
            stage.hide();
        });
    }

    @Test
    void newTooltipShowsTheNewText() throws Exception {
        OnFx.run(() -> {
            CTextField field = new CTextField.Builder().toolTip("old").build();
            field.newTooltip("new");
            assertEquals("new", field.getTooltip().getText());
        });
    }

    @Test
    void textFieldKeepsPlaceAndBindings() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            StringProperty text = new SimpleStringProperty("start");
            // The binding runs both ways: the field starts with the property's value, and text set
            // on the field is written back to the property.
            CTextField field = new CTextField.Builder(ap, 10, -1, 20, -1).bindTextTo(text).moveAndShowPosition(true, 5).build();
            assertEquals("start", field.getText());
            field.setText("typed");
            assertEquals("typed", text.get());
            // Shift+meta+DOWN adds the step to the top anchor, 20 + 5 = 25, while the left stays
            // 10.
            field.fireEvent(shiftMeta(KeyCode.DOWN));
            assertEquals(25, AnchorPane.getTopAnchor(field));
            assertEquals("L: 10.0 T: 25.0", field.coordinateStringProperty().get());
            field.placeAt(70, 80);
            assertEquals(70, AnchorPane.getLeftAnchor(field));
            field.getClearProperty().set(true);
            assertEquals("", field.getText());
        });
    }

    @Test
    void cltfHandsTheFieldOptionsToItsTextField() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            // numbersWithoutDecimals goes on the CLTF builder but acts on the inner text field, so
            // "1.5" is refused and "15" stays.
            CLTF cltf = new CLTF.Builder(5, "Qty", ap, 10, -1, 10, -1).numbersWithoutDecimals().build();
            assertSame(ap, cltf.getParent());
            assertSame(cltf.getLabel(), cltf.getChildren().get(0));
            assertSame(cltf.getTextField(), cltf.getChildren().get(1));
            assertEquals("Qty", cltf.getLabel().getText());
            cltf.setText("15");
            cltf.setText("1.5");
            assertEquals("15", cltf.getText());
        });
    }

    @Test
    void cltfMovesInItsPaneWithTheMoveAndShowKeys() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 400).build();
            CLTF cltf = new CLTF.Builder(5, "Qty", ap, 10, -1, 260, -1).moveAndShowPosition(true, 5).build();
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            stage.show();
            // The keys go to the inner text field, yet the whole CLTF moves: right takes x from 10
            // to 15 and down takes y from 260 to 265, with no right anchor added.
            cltf.getTextField().fireEvent(shiftMeta(KeyCode.RIGHT));
            cltf.getTextField().fireEvent(shiftMeta(KeyCode.DOWN));
            ap.layout();
            assertEquals(15, cltf.getLayoutX());
            assertEquals(265, cltf.getLayoutY());
            assertNull(AnchorPane.getRightAnchor(cltf));
            stage.hide();
        });
    }

    @Test
    void clAnyHoldsItsLabelAndControlOnTheChosenSide() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(300, 200).build();
            // The type constant picks the control set beside the label, and typeText gives a text
            // field its first text.
            CLAny field = new CLAny.Builder(ap, "Name", CType.TEXT_FIELD).typeText("Ann").build();
            assertSame(ap, field.getParent());
            assertEquals("Ann", field.getText());
            // setText on CLAny goes to the wrapped text field, or for TEXT_AREA to the text area.
            field.setText("Bo");
            assertEquals("Bo", field.getTF().getText());
            CLAny area = new CLAny.Builder("Notes", CType.TEXT_AREA).build();
            area.setText("note");
            assertEquals("note", area.getTA().getText());
            // By default the label is child 0 and the control child 1; labelSide(CSide.RIGHT)
            // swaps them, as the choice box shows.
            CLAny check = new CLAny.Builder("Done", CType.CHECK_BOX).build();
            assertEquals("Done", ((CLabel) check.getChildren().get(0)).getText());
            assertSame(check.checkBox(), check.getChildren().get(1));
            CLAny choice = new CLAny.Builder("Pick", CType.CHOICE_BOX).labelSide(CSide.RIGHT).build();
            assertSame(choice.choiceBox(), choice.getChildren().get(0));
            assertInstanceOf(CLabel.class, choice.getChildren().get(1));
        });
    }

    @Test
    void textAreaAddsCountsAndBinds() throws Exception {
        StringProperty text = new SimpleStringProperty("one");
        CTextArea area = OnFx.call(() -> {
            // bindTextTo ties the area to the property, so the text appended by add reaches the
            // property, read after OnFx.settle; its one line break gives two lines.
            CTextArea built = new CTextArea.Builder().bindTextTo(text).build();
            built.add("\ntwo");
            return built;
        });
        OnFx.settle();
        OnFx.run(() -> {
            assertEquals("one\ntwo", text.get());
            assertEquals(2, area.getLineCount());
            // newText replaces the whole text rather than adding to it, leaving just "fresh" in
            // the property.
            area.newText("fresh");
        });
        OnFx.settle();
        assertEquals("fresh", text.get());
    }

    @Test
    void textFlowHoldsStyledTextsAndWrapsAtItsWidth() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(400, 300).build();
            CText first = new CText("A fairly long first sentence that needs more than one line ").build();
            CText second = new CText("and a second one.").build();
            CTextFlow flow = new CTextFlow(ap).withText(first).withText(second).leftTop(0, 0).wrappingWidth(100).build();
            assertEquals(2, flow.getChildren().size());
            // setGlobalStyle puts the style on the flow's Text children, checked here on the
            // second.
            flow.setGlobalStyle("-fx-fill: red;");
            assertEquals("-fx-fill: red;", second.getStyle());
            new Scene(ap);
            ap.applyCss();
            ap.layout();
            assertEquals(100, flow.getWidth());
            // A height above three font sizes means the 100 pixel width forced the sentences onto
            // several lines.
            assertTrue(flow.getHeight() > 3 * first.getFont().getSize());
        });
    }
}
