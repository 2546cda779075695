package com.zalrolix.easyfxcontrols.helpers;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.controls.CColorPicker;
import com.zalrolix.easyfxcontrols.controls.CImageView;
import com.zalrolix.easyfxcontrols.controls.CTabPane;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuButton;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TableView;
import javafx.scene.layout.Pane;

/**
 * Pops a node into a container, p.e. AnchorPane.
 *
 */
public class Noder {

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param mb     Item to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     */
    public static void node(AnchorPane ap, MenuButton mb, double left, double right, double top, double bottom) {
        // Add first, then anchor. The looked-up node is the same object as mb, because indexOf
        // finds the entry just added. JavaFX rejects a node that is already a child of this pane.
        ap.getChildren().add(mb);
        Node control = ap.getChildren().get(ap.getChildren().indexOf(mb));
        setNodePosition(control, left, right, top, bottom);
    }

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param choiceBox Item to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     */
    public static void node(AnchorPane ap, ChoiceBox<?> choiceBox, double left, double right, double top, double bottom) {
        // Same steps as the MenuButton overload; the looked-up node is choiceBox itself.
        ap.getChildren().add(choiceBox);
        Node control = ap.getChildren().get(ap.getChildren().indexOf(choiceBox));
        setNodePosition(control, left, right, top, bottom);
    }

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param mb     Item to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     */
    public static void node(AnchorPane ap, MenuBar mb, double left, double right, double top, double bottom) {
        // Same steps as the MenuButton overload; the looked-up node is mb itself.
        ap.getChildren().add(mb);
        Node control = ap.getChildren().get(ap.getChildren().indexOf(mb));
        setNodePosition(control, left, right, top, bottom);
    }

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param tv     Item to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     */
    public static void node(AnchorPane ap, TableView<?> tv, double left, double right, double top, double bottom) {
        // Same steps as the MenuButton overload; the looked-up node is tv itself.
        ap.getChildren().add(tv);
        Node control = ap.getChildren().get(ap.getChildren().indexOf(tv));
        setNodePosition(control, left, right, top, bottom);
    }

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param pBar   Progress Bar to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     */
    public static void node(AnchorPane ap, ProgressBar pBar, double left, double right, double top, double bottom) {
        // Same steps as the MenuButton overload; the looked-up node is pBar itself.
        ap.getChildren().add(pBar);
        Node control = ap.getChildren().get(ap.getChildren().indexOf(pBar));
        setNodePosition(control, left, right, top, bottom);
    }

    /**
     * Places a CImageView into an AnchorPane and anchors it.
     *
     * @param ap     Parent Anchor Pane.
     * @param iView  CImageView.
     * @param left   left binding position.
     * @param right  right binding position.
     * @param top    top binding position.
     * @param bottom bottom binding position.
     * @return the node pointer to the CImageView.
     */
    public static Node node(AnchorPane ap, CImageView iView, double left, double right, double top, double bottom) {
        ap.getChildren().add(iView); // Place the node.
        // Returns the same object as iView, now a child of ap with its anchors applied.
        Node node = ap.getChildren().get(ap.getChildren().indexOf(iView));
        setNodePosition(node, left, right, top, bottom);
        return node;
    }

    /**
     * Places a CTabPane into an AnchorPane and anchors it.
     *
     * @param ap      Parent Anchor Pane.
     * @param tabPane CTabPane.
     * @param left    left binding position.
     * @param right   right binding position.
     * @param top     top binding position.
     * @param bottom  bottom binding position.
     * @return the node pointer to the CTabPane.
     */
    public static Node node(AnchorPane ap, CTabPane tabPane, double left, double right, double top, double bottom) {
        ap.getChildren().add(tabPane);
        // Returns the same object as tabPane, now a child of ap with its anchors applied.
        Node node = ap.getChildren().get(ap.getChildren().indexOf(tabPane));
        setNodePosition(node, left, right, top, bottom);
        return node;
    }

    /**
     * Places a CColorPicker into an AnchorPane and anchors it.
     *
     * @param ap          Parent Anchor Pane.
     * @param colorPicker CColorPicker.
     * @param left        left binding position.
     * @param right       right binding position.
     * @param top         top binding position.
     * @param bottom      bottom binding position.
     * @return the node pointer to the CColorPicker.
     */
    public static Node node(AnchorPane ap, CColorPicker colorPicker, double left, double right, double top, double bottom) {
        ap.getChildren().add(colorPicker);
        // Returns the same object as colorPicker, now a child of ap with its anchors applied.
        Node node = ap.getChildren().get(ap.getChildren().indexOf(colorPicker));
        setNodePosition(node, left, right, top, bottom);
        return node;
    }

    /*
    Resizes the pane to the given width and height; the node is not used.
     */
    private static void setNodePosition(Node node, Pane pane, double width, double height) {
        pane.resize(width, height);
    }

    /**
     * Helper method to place node in controls. A single addition to method call and
     * the method takes care of the rest.
     *
     * @param ap     AnchorPane.
     * @param inNode Item to add.
     * @param left   left position.
     * @param right  right position.
     * @param top    top position.
     * @param bottom bottom position.
     * @return the node pointer to the added node.
     */
    public static Node node(AnchorPane ap, Node inNode, double left, double right, double top, double bottom) {
        // General overload for any Node. The typed overloads do the same steps, but some of them
        // return nothing.
        ap.getChildren().add(inNode);
        Node node = ap.getChildren().get(ap.getChildren().indexOf(inNode));
        setNodePosition(node, left, right, top, bottom);
        return node;
    }

    /*
    Applies each anchor value that is not -1.
     */
    private static void setNodePosition(Node node, double left, double right, double top, double bottom) {
        // -1 means "leave this side unanchored". For example, (10, -1, 5, -1) sets only the left
        // and top anchors.
        if (top != -1) {
            javafx.scene.layout.AnchorPane.setTopAnchor(node, top);
        }
        if (bottom != -1) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);
        }
        if (left != -1) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);
        }
        if (right != -1) {
            javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
        }
    }
}
