package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

/**
 * Builder class for tree views.
 */
public class CTreeView<T> extends TreeView<T> {
    /**
     * Final and set by every constructor. A null pane means the view is never placed in a pane.
     */
    private final AnchorPane ap;

    public CTreeView(AnchorPane ap) {
        this.ap = ap;
    }

    /**
     * Builder constructor
     * @param ap Anchor pane
     * @param rootItem Root item
     * @param width Width
     * @param height Height
     * @param left Left
     * @param right Right
     * @param top Top
     * @param bottom Bottom
     * @param visible Visible
     * @param styleSheets Stylesheets
     * @param styleClasses Style classes
     */
    private CTreeView(AnchorPane ap,TreeItem<?> rootItem, double width, double height, double left, double right, double top, double bottom, boolean visible, List<String> styleSheets, List<String> styleClasses) {
        // The root is stored with a wildcard type and cast to TreeItem<T> in finish().
        this.ap = ap;
        this.rootItem = rootItem;
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.visible = visible;
        this.styleSheets = styleSheets;
        this.styleClasses = styleClasses;
        finish();
    }

    private double width = -1;
    private double height = -1;
    private double left = -1;
    private double right = -1;
    private double top = -1;
    private double bottom = -1;
    private boolean visible = true;
    private Node control;
    private TreeItem<?> rootItem;
    private List<String> styleSheets = new ArrayList<>();
    private List<String> styleClasses = new ArrayList<>();

    /**
     * Sets anchor pane position
     */
    private void setNodePosition() {
        // The value -1 means the side is not anchored. Anchors are set on the node that finish()
        // found in the pane.
        if(top != -1) {
            javafx.scene.layout.AnchorPane.setTopAnchor(control, top);
        }
        if(bottom != -1) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, bottom);
        }
        if(left != -1) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, left);
        }
        if(right != -1) {
            javafx.scene.layout.AnchorPane.setRightAnchor(control, right);
        }
    }

    /**
     * Performs final operations
     */
    private void finish() {
        // Min, max and pref are set to the same value, which fixes the size in that direction.
        if(height != -1) {
            setMinHeight(height);
            setMaxHeight(height);
            setPrefHeight(height);
        }
        if(width != -1) {
            setMinWidth(width);
            setMaxWidth(width);
            setPrefWidth(width);
        }
        // The view must be a child of the pane before its anchors are set. The lookup returns this
        // same view.
        if(ap != null) {
            ap.getChildren().add(this);
            this.control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition();
        }
        // Null is allowed here, and an empty list adds nothing.
        if(styleSheets != null) {
            for(String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }
        if(styleClasses.size() > 0) {
            for(String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }
        // The cast is unchecked, so a root of another item type is accepted here without an error.
        if(rootItem != null)
            this.setRoot((TreeItem<T>) rootItem);
        this.setVisible(visible);
    }

    /**
     * Shows tree view again, must be called after build()
     */
    public void show() {
        // Queued on the JavaFX application thread, so this can be called from any thread. The
        // change happens after this method returns.
        Platform.runLater(() -> {
            this.setVisible(true);
        });
    }

    /**
     * Hides tree view again, must be called after build()
     */
    public void hide() {
        Platform.runLater(() -> {
            this.setVisible(false);
        });
    }

    /**
     * Sets root item
     * @param rootItem Root item
     * @return This
     */
    public CTreeView<T> rootItem(TreeItem<?> rootItem) {
        this.rootItem = rootItem;
        return this;
    }

    /**
     * Sets view width
     * @param width Width
     * @return This
     */
    public CTreeView<T> width(double width) {
        this.width = width;
        return this;
    }

    /**
     * Sets view height
     * @param height Height
     * @return This
     */
    public CTreeView<T> height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Sets left margin
     * @param left Left margin
     * @return This
     */
    public CTreeView<T> left(double left) {
        this.left = left;
        return this;
    }

    /**
     * Sets right margin
     * @param right Right margin
     * @return This
     */
    public CTreeView<T> right(double right) {
        this.right = right;
        return this;
    }

    /**
     * Sets top margin
     * @param top Top margin
     * @return This
     */
    public CTreeView<T> top(double top) {
        this.top = top;
        return this;
    }

    /**
     * Sets border margins
     * @param left Left margin
     * @param right Right margin
     * @param top Top margin
     * @param bottom Bottom margin
     * @return This
     */
    public CTreeView<T> bounds(double left, double right, double top, double bottom) {
        this.left = left; this.right = right; this.top = top; this.bottom = bottom;
        return this;
    }

    /**
     * Sets bottom margin
     * @param bottom Bottom margin
     * @return This
     */
    public CTreeView<T> bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    /**
     * Adds style sheet
     * @param styleSheet Style sheet to add
     * @return This
     */
    public CTreeView<T> styleSheet(String styleSheet) {
        // Creates the list on demand so adding works even when the field is null.
        if(styleSheets == null)
            styleSheets = new ArrayList<>();
        styleSheets.add(styleSheet);
        return this;
    }

    /**
     * Adds style class
     * @param styleClass Style class to add
     * @return This
     */
    public CTreeView<T> styleClass(String styleClass) {
        if(styleClasses == null)
            styleClasses = new ArrayList<>();
        styleClasses.add(styleClass);
        return this;
    }

    /**
     * Sets boolean visibility
     * @param visible Visible
     * @return This
     */
    public CTreeView<T> visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Sets visibility to false
     * @return This
     */
    public CTreeView<T> hidden() {
        this.visible = false;
        return this;
    }

    /**
     * Builds tree view
     * @return Tree view
     */
    public CTreeView<T> build() {
        // Returns a new view built from the recorded values. This instance stays as it was.
        return new CTreeView<T>(ap, rootItem, width, height, left, right, top, bottom, visible, styleSheets, styleClasses);
    }
}
