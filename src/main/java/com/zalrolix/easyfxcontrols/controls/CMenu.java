/*
 * Builds a JavaFX Menu from a label and a list of menu items gathered by a nested builder. The
 * builder collects items in three ways: as an array, as a label and handler turned into a
 * CMenuItem, or as a whole list. build hands the builder to the private constructor, which sets
 * the text and copies the items into the menu. BuildMenuItem separately makes one plain MenuItem
 * with its handler.
 */
package com.zalrolix.easyfxcontrols.controls;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

@SuppressWarnings("unused")
public class CMenu extends Menu {
    private final String labelText;
    private final ObservableList<MenuItem> menuItems;

    public static class Builder {
        private final String labelText;
        private ObservableList<MenuItem> menuItems = FXCollections.observableArrayList();

        public Builder(String labelText) {
            this.labelText = labelText;
        }

        public Builder(String labelText, MenuItem... menuItems) {
            this.labelText = labelText;
            this.menuItems.addAll(Arrays.asList(menuItems));
        }

        public Builder menuItem(String labelText, EventHandler<ActionEvent> event) {
            this.menuItems.add(new CMenuItem.Builder().labelText(labelText).onAction(event).build());
            return this;
        }

        public Builder menuItem(MenuItem... menuItems) {
            this.menuItems.addAll(Arrays.asList(menuItems));
            return this;
        }

        /**
         * Replaces the collected list rather than merging, so items added earlier through the
         * other methods are dropped, and later menuItem calls add into the caller's own list.
         */
        public Builder menuItems(ObservableList<MenuItem> menuItems) {
            this.menuItems = menuItems;
            return this;
        }

        public CMenu build() {
            return new CMenu(this);
        }
    }

    public static class BuildMenuItem {
        private final String labelText;
        EventHandler<ActionEvent> event;

        public BuildMenuItem(String labelText, EventHandler<ActionEvent> event) {
            this.labelText = labelText;
            this.event = event;
        }

        public MenuItem build() {
            MenuItem menuItem = new MenuItem(this.labelText);
            menuItem.setOnAction(this.event);
            return menuItem;
        }
    }

    private CMenu(CMenu.Builder build) {
        this.labelText = build.labelText;
        this.menuItems = build.menuItems;
        setText(this.labelText);
        // addAll copies the elements in, so changes made to the builder's list after build don't
        // reach the menu.
        getItems().addAll(this.menuItems);
    }
}
