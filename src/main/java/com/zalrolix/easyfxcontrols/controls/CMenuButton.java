/*
 * Builds a JavaFX MenuButton with text, an optional graphic and items, then applies sizing,
 * tooltip, anchor-pane placement, styles, id, visibility and disabled state. The builder holds all
 * settings, with -1 meaning an unset size or anchor and an empty string meaning no tooltip or id.
 * build passes the builder to the private constructor, which forwards the text, graphic and item
 * array to MenuButton and then runs finish. After construction, a few public methods toggle the
 * enabled and visible state and add or replace items.
 */
package com.zalrolix.easyfxcontrols.controls;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;

@SuppressWarnings("unused")

public class CMenuButton extends MenuButton {
    private final AnchorPane ap;
    private final String toolTip, id;
    private final double width, height, left, right, top, bottom;
    private final List<String> styleSheets;
    private final List<String> styleClasses;
    private final boolean visible;
    private final ObservableList<MenuItem> itemList;
    private final boolean disabled;

    public static class Builder {
        private AnchorPane ap = null;
        private String toolTip = "";
        private String id = "";
        /**
         * -1 marks a value as unset: finish and setNodePosition skip any size or anchor equal to
         * -1, so a caller can't pin a size or anchor at exactly -1.
         */
        private double width = -1, height = -1, left = -1, right = -1, top = -1, bottom = -1;
        private ObservableList<MenuItem> itemList = FXCollections.observableArrayList();
        private boolean visible = true;
        private boolean disabled = false;
        private final List<String> styleSheets = new ArrayList<>();
        private final List<String> styleClasses = new ArrayList<>();
        private final String text;
        private Node graphic;
        /**
         * Items given through the third constructor go straight to the MenuButton constructor,
         * while items gathered in itemList are added later in finish, after them.
         */
        private MenuItem[] items;


        public Builder(String text) {
            this.text = text;
        }

        public Builder(String text, Node graphic) {
            this.text = text;
            this.graphic = graphic;
        }

        public Builder(String text, Node graphic, MenuItem... items) {
            this.text = text;
            this.graphic = graphic;
            this.items = items;
        }

        public Builder width(double width) {
            this.width = width;
            return this;
        }

        public Builder height(double height) {
            this.height = height;
            return this;
        }

        public Builder left(double left) {
            this.left = left;
            return this;
        }

        public Builder right(double right) {
            this.right = right;
            return this;
        }

        public Builder top(double top) {
            this.top = top;
            return this;
        }

        public Builder bottom(double bottom) {
            this.bottom = bottom;
            return this;
        }

        /**
         * Takes an explicit flag, so visible(false) has the same effect as hidden().
         */
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder toolTip(String toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            return this;
        }

        public Builder rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            return this;
        }

        public Builder rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder styleSheet(String styleSheet) {
            this.styleSheets.add(styleSheet);
            return this;
        }

        public Builder styleClass (String styleClass) {
            this.styleClasses.add(styleClass);
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Has the same effect as ap; whichever of the two is called last sets the pane.
         */
        public Builder anchorPane(AnchorPane ap) {
            this.ap = ap;
            return this;
        }

        public Builder item(MenuItem item) {
            this.itemList.add(item);
            return this;
        }

        /**
         * Replaces the collected list, dropping items added earlier by item, and any later item
         * call adds into the caller's list itself.
         */
        public Builder items(ObservableList<MenuItem> list) {
            this.itemList = list;
            return this;
        }

        public Builder hidden() {
            this.visible = false;
            return this;
        }

        public Builder disabled() {
            this.disabled = true;
            return this;
        }

        public Builder ap(AnchorPane ap) {
            this.ap = ap;
            return this;
        }

        public CMenuButton build() {
            return new CMenuButton(this);
        }
    }

    private CMenuButton(Builder build) {
        super(build.text, build.graphic, build.items);
        this.ap = build.ap;
        this.toolTip = build.toolTip;
        this.id = build.id;
        this.width = build.width;
        this.height = build.height;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.styleSheets = build.styleSheets;
        this.styleClasses = build.styleClasses;
        this.itemList = build.itemList;
        this.visible = build.visible;
        this.disabled = build.disabled;
        finish();
    }

    /**
     * Sets only the anchors that differ from -1; for example, top 10 and left 20 with the rest
     * unset pins the node 10 pixels from the top and 20 from the left and sets no bottom or right
     * anchor.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        if (top != -1)
            AnchorPane.setTopAnchor(node, top);
        if (bottom != -1)
            AnchorPane.setBottomAnchor(node, bottom);
        if (left != -1)
            AnchorPane.setLeftAnchor(node, left);
        if (right != -1)
            AnchorPane.setRightAnchor(node, right);
    }

    private void finish() {
        // A set height fixes the min, max and preferred height together, so height(30) keeps the
        // control at 30 pixels, neither growing nor shrinking.
        if (height != -1) {
            setMinHeight(height);
            setMaxHeight(height);
            setPrefHeight(height);
        }

        if (width != -1) {
            setMinWidth(width);
            setMaxWidth(width);
            setPrefWidth(width);
        }

        // The default empty tooltip string installs no tooltip at all.
        if(!toolTip.equalsIgnoreCase(""))
            Tooltip.install(this, new Tooltip(toolTip));

        if(ap != null) {
            ap.getChildren().add(this);
            // Looks the button up again in the pane's children right after adding it, which yields
            // this same node, and anchors it with the stored offsets.
            Node control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }

        if(styleSheets != null) {
            for (String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }

        if(styleClasses != null) {
            for (String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }

        // An empty id leaves the control's id as it was.
        if(!id.equals(""))
            setId(id);

        setVisible(visible);
        setDisable(disabled);

        // These are appended after any items passed to the constructor, so those come first in the
        // menu.
        if(this.itemList.size() > 0)
            getItems().addAll(this.itemList);
    }

    public void enable() {
        setDisable(false);
    }

    public void disable() {
        setDisable(true);
    }

    public void showButton() {
        setVisible(true);
    }

    public void hideButton() {
        setVisible(false);
    }

    public void addItem(MenuItem item) {
        getItems().add(item);
    }

    /**
     * setAll replaces every current item, including those given at construction or added by
     * addItem.
     */
    public void setItems(ObservableList<MenuItem> list) {
        this.getItems().setAll(list);
    }

}
