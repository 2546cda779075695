/*
 * Checks the container builders: AnchorPane's background image, node placement and window
 * dragging, and CHBox's row layout. Every test works inside OnFx.run, because the nodes are built
 * and read on the JavaFX thread. The dragging test also gives each pane a Stage, so there is a
 * window to move.
 */
package com.zalrolix.easyfxcontrols.containers;

import com.zalrolix.easyfxcontrols.OnFx;
import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CComboBox;
import com.zalrolix.easyfxcontrols.controls.CImageView;
import com.zalrolix.easyfxcontrols.controls.CPasswordField;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContainersTest {

    /**
     * Builds a primary-button mouse event whose scene and screen coordinates are both x and y. The
     * single true flag sets primaryButtonDown, and the pick result is left null.
     */
    private static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double x, double y) {
        return new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    @Test
    void backgroundImageIsFittedToThePane() throws Exception {
        OnFx.run(() -> {
            Image image = new WritableImage(8, 8);
            AnchorPane ap = new AnchorPane.Builder(400, 300).backImage(image).backOpacity(0.5).build();
            // The background is expected as the first child, fitted to the 400 by 300 pane and
            // anchored on the right at 0.
            CImageView back = (CImageView) ap.getChildren().get(0);
            assertSame(image, back.getImage());
            assertEquals(400, back.getFitWidth());
            assertEquals(300, back.getFitHeight());
            assertEquals(0.5, back.getOpacity());
            assertEquals(0, AnchorPane.getRightAnchor(back));
            Image other = new WritableImage(8, 8);
            ap.changeBackImage(other);
            assertSame(other, back.getImage());
        });
    }

    @Test
    void changedBackgroundImageTakesTheOldOnesPlaceBehindTheControls() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(400, 300).backImage(new WritableImage(8, 8)).build();
            CImageView old = (CImageView) ap.getChildren().get(0);
            CImageView view = new CImageView.Builder(new WritableImage(8, 8)).build();
            // Handing over a whole CImageView removes the old view from the pane and leaves the
            // new one as the only child, anchored at 0.
            ap.changeBackImage(view);
            assertNull(old.getParent());
            assertEquals(List.of(view), ap.getChildren());
            assertEquals(0, AnchorPane.getBottomAnchor(view));

            AnchorPane plain = new AnchorPane.Builder(400, 300).build();
            Button button = new Button.Builder(plain, "OK").build();
            Image image = new WritableImage(8, 8);
            // On a pane built without a background, an Image is expected to go in at index 0,
            // ahead of the button already added, so it sits behind the button.
            plain.changeBackImage(image);
            assertSame(image, ((CImageView) plain.getChildren().get(0)).getImage());
            assertSame(button, plain.getChildren().get(1));
        });
    }

    @Test
    void addNodeAndGetNodePlaceNodesInThePane() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(400, 300).prefSize(500, 350).id("main").build();
            assertEquals(500, ap.getPrefWidth());
            assertEquals("main", ap.getId());
            Region region = new Region();
            // -1 leaves a side without an anchor, so right and bottom read back as null.
            ap.addNode(region, 10, -1, 20, -1);
            assertEquals(10, AnchorPane.getLeftAnchor(region));
            assertEquals(20, AnchorPane.getTopAnchor(region));
            assertNull(AnchorPane.getRightAnchor(region));
            assertNull(AnchorPane.getBottomAnchor(region));
            CVBox column = new CVBox.Builder(null).build();
            CComboBox<String> combo = new CComboBox<>();
            CPasswordField password = new CPasswordField();
            // getNode is expected to add the node and return the same object, so the pane ends
            // with the four nodes in the order they were added.
            assertSame(column, ap.getNode(column));
            assertSame(combo, ap.getNode(combo));
            assertSame(password, ap.getNode(password));
            assertEquals(List.of(region, column, combo, password), ap.getChildren());
        });
    }

    @Test
    void draggingThePaneMovesItsWindowUnlessNoDrag() throws Exception {
        OnFx.run(() -> {
            AnchorPane draggable = new AnchorPane.Builder(100, 100).build();
            Stage stage = new Stage();
            stage.setScene(new Scene(draggable));
            // Pressing at scene x 40, y 10 and dragging to screen 540, 310 moves the window to 540
            // − 40 = 500 and 310 − 10 = 300, which keeps the grab point under the pointer.
            draggable.fireEvent(mouse(MouseEvent.MOUSE_PRESSED, 40, 10));
            draggable.fireEvent(mouse(MouseEvent.MOUSE_DRAGGED, 540, 310));
            assertEquals(500, stage.getX());
            assertEquals(300, stage.getY());

            AnchorPane fixed = new AnchorPane.Builder(100, 100).noDrag().build();
            Stage still = new Stage();
            still.setScene(new Scene(fixed));
            // The same two events on a noDrag pane leave the window at the x set here.
            still.setX(5);
            fixed.fireEvent(mouse(MouseEvent.MOUSE_PRESSED, 40, 10));
            fixed.fireEvent(mouse(MouseEvent.MOUSE_DRAGGED, 540, 310));
            assertEquals(5, still.getX());
        });
    }

    @Test
    void rowHoldsItsNodesWithSpacingAndPaddingInThePane() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(400, 300).build();
            Region a = new Region();
            Region b = new Region();
            Region c = new Region();
            // The nodes given to the builder become the row's children in order, and leftTop
            // anchors the row in the pane.
            CHBox row = new CHBox.Builder(ap, a, b, c).spacing(8).padding(4).leftTop(10, 20).build();
            assertSame(ap, row.getParent());
            assertEquals(List.of(a, b, c), row.getChildren());
            assertEquals(8, row.getSpacing());
            assertEquals(new Insets(4), row.getPadding());
            assertEquals(10, AnchorPane.getLeftAnchor(row));
            assertEquals(20, AnchorPane.getTopAnchor(row));
            assertTrue(row.isVisible());
        });
    }
}
