package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.Node;
import javafx.scene.web.HTMLEditor;

/**
 * Extension class that handles common controls of base classes
 */
class FX {
    /**
     * Adds control to AnchorPane and returns Node
     * @param ap AnchorPane
     * @param control Control
     * @return Node
     */
    static Node getNode(AnchorPane ap, HTMLEditor control) {
        // JavaFX rejects duplicate children, so a control that is already a child of this pane
        // makes add throw. The lookup returns the control itself.
        ap.getChildren().add(control);
        Node node = ap.getChildren().get(ap.getChildren().indexOf(control));
        return node;
    }

    /**
     * Sets node position in an anchor pane
     *
     * @param node Node to position
     * @param left Left position, negative 1 or null to skip
     * @param right Right position, negative 1 or null to skip
     * @param top Top position, negative 1 or null to skip
     * @param bottom Bottom position, negative 1 or null to skip
     */
    static void setNodePosition(Node node, Double left, Double right, Double top, Double bottom) {
        // Null is mapped to -1, so both null and -1 leave that side unanchored.
        double fLeft = left == null ? -1 : left;
        double fRight = right == null ? -1 : right;
        double fTop = top == null ? -1 : top;
        double fBottom = bottom == null ? -1 : bottom;

        if (fTop != -1)
            javafx.scene.layout.AnchorPane.setTopAnchor(node, fTop);
        if (fBottom != -1)
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, fBottom);
        if (fLeft != -1)
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, fLeft);
        if (fRight != -1)
            javafx.scene.layout.AnchorPane.setRightAnchor(node, fRight);
    }
}
