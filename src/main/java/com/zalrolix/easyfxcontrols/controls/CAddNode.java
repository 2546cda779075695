package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.Node;

/**
 * This class is used to add basic JavaFX controls created with easyfx, into the easyfx structure as they do
 * not require the frills and extras that the easyfx components offer.
 *
 */
public class CAddNode {
    /**
     * Adds the node to the pane before setting its anchors. A side given as -1 stays unanchored.
     * Any other value, even a negative one, becomes a constraint.
     */
    public static void addNode(AnchorPane ap, Node node, double left, double right, double top, double bottom) {
        ap.getChildren().add(node);
        setNodePosition(node, left, right, top, bottom);
    }

    private static void setNodePosition(Node control, double left, double right, double top, double bottom) {
        if (top != -1) {
            javafx.scene.layout.AnchorPane.setTopAnchor(control, top);
        }
        if (bottom != -1) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, bottom);
        }
        if (left != -1) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, left);
        }
        if (right != -1) {
            javafx.scene.layout.AnchorPane.setRightAnchor(control, right);
        }
    }
}
