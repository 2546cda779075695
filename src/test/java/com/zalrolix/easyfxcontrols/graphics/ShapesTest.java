/*
 * Builds Line, Circle and Arc through their Builders and checks their geometry, stroke, fill and
 * anchors. It also checks that a circle with showAndHideWithFocus can still be written by Java
 * serialization. Shapes built with that option must fade to opacity 0 when focus moves elsewhere
 * and return to 1 when they get it back.
 */
package com.zalrolix.easyfxcontrols.graphics;

import com.zalrolix.easyfxcontrols.OnFx;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.Scene;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShapesTest {

    @Test
    void shapesTakeTheirGeometryStrokeAndAnchors() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(200, 200).build();
            Line line = new Line.Builder(0, 0, 50, 50, 2, Color.BLACK).anchorPane(ap).leftTop(1, 2).build();
            // setColor changes the line's stroke colour.
            line.setColor(Color.RED);
            assertEquals(Color.RED, line.getStroke());
            // For a circle the third argument is the radius, the fourth the stroke width and the
            // colour the stroke; fill sets the fill on its own.
            Circle circle = new Circle.Builder(50, 50, 20, 3, Color.BLUE).anchorPane(ap).leftTop(5, 6).build();
            circle.fill(Color.GREEN);
            assertSame(ap, circle.getParent());
            assertEquals(20, circle.getRadius());
            assertEquals(3, circle.getStrokeWidth());
            assertEquals(Color.BLUE, circle.getStroke());
            assertEquals(Color.GREEN, circle.getFill());
            assertEquals(5, AnchorPane.getLeftAnchor(circle));
            // The arc is built without a pane; type, start angle 45 and length 90 come straight
            // from the builder.
            Arc arc = new Arc.Builder(10, 10, 5, 5, 45, 90, 1, Color.BLACK, ArcType.ROUND).build();
            assertEquals(ArcType.ROUND, arc.getType());
            assertEquals(45, arc.getStartAngle());
            assertEquals(90, arc.getLength());
        });
    }

    @Test
    void aBuiltCircleCanBeWrittenToAnObjectStream() throws Exception {
        Circle circle = OnFx.call(() -> new Circle.Builder(50, 50, 20, 3, Color.BLUE)
                .anchorPane(new AnchorPane.Builder(200, 200).build()).showAndHideWithFocus(true).build());
        // The test passes when writeObject throws nothing for a circle built with
        // showAndHideWithFocus.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(circle);
    }

    @Test
    void aShapeShownWithFocusHidesWhenItLosesFocusAndShowsWhenItGetsItBack() throws Exception {
        OnFx.run(() -> {
            AnchorPane ap = new AnchorPane.Builder(200, 200).build();
            Circle circle = new Circle.Builder(50, 50, 20, 3, Color.BLUE).anchorPane(ap).showAndHideWithFocus(true).build();
            Line line = new Line.Builder(0, 0, 50, 50, 2, Color.BLACK).anchorPane(ap).showAndHideWithFocus(true).build();
            // A plain TextField gives focus somewhere else to go.
            TextField other = new TextField();
            ap.getChildren().add(other);
            Stage stage = new Stage();
            stage.setScene(new Scene(ap));
            // The stage is shown so requestFocus can give focus to the nodes in it.
            stage.show();
            for (javafx.scene.shape.Shape shape : new javafx.scene.shape.Shape[] {circle, line}) {
                shape.requestFocus();
                assertTrue(shape.isFocused());
                other.requestFocus();
                // Losing focus drops opacity to 0, and getting it back restores 1, for the circle
                // and the line alike.
                assertEquals(0, shape.getOpacity());
                shape.requestFocus();
                assertTrue(shape.isFocused());
                assertEquals(1, shape.getOpacity());
            }
            stage.hide();
        });
    }
}
