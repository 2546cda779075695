/*
 * Creates a JavaFX MenuBar from menus collected by a builder and places it either in an anchor
 * pane with anchor offsets or at the top of a BorderPane. The builder gathers menus, either
 * ready-made or assembled from a label and CMenuItems, plus the four anchor values, which stay -1
 * when unset. build passes everything to the private constructor, whose finish step places the bar
 * and then adds the menus.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.helpers.Noder;

import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;

@SuppressWarnings("unused")
public class CMenuBar extends MenuBar {
    private AnchorPane ap;
    private BorderPane pane;
    ObservableList<CMenu> menus;
    private double left, right, top, bottom;

    public static class Builder {
        ObservableList<CMenu> menus = FXCollections.observableArrayList();
        private AnchorPane ap;
        private BorderPane pane;
        private double left = -1, right = -1, top = -1, bottom = -1;

        public Builder() {
        }

        public Builder(BorderPane pane) {
            this.pane = pane;
        }

        public Builder(AnchorPane ap) {
            this.ap = ap;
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

        /**
         * Wraps the given items in a new list and a new CMenu with that label, so each call adds
         * one menu, in call order.
         */
        public Builder menu(String labelText, CMenuItem... menuItems) {
            ObservableList<MenuItem> itemList = FXCollections.observableArrayList();
            itemList.addAll(Arrays.asList(menuItems));
            CMenu menu = new CMenu.Builder(labelText).menuItems(itemList).build();
            menus.add(menu);
            return this;
        }

        public Builder menu(CMenu menu) {
            menus.add(menu);
            return this;
        }

        public CMenuBar build() {
            return new CMenuBar(this);
        }
    }

    /**
     * Leaves menus null and skips finish, so a bar made this way gets no placement and no menus
     * from a builder.
     */
    public CMenuBar() {

    }

    private CMenuBar(Builder build) {
        this.ap = build.ap;
        this.pane = build.pane;
        this.menus = build.menus;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        finish();
    }


    /**
     * An AnchorPane takes priority. Without one, the bar is set as the top of the BorderPane
     * given, or of a newly created one when none was given.
     */
    private void finish() {
        // Noder.node receives the anchor pane, the bar and all four offsets, including any left at
        // -1.
        if (ap != null)
            Noder.node(ap, this, left, right, top, bottom);

        else {
            System.out.println("BorderPane Mode");
            if (pane == null) pane = new BorderPane();
            pane.setTop(this);
        }
        getMenus().addAll(menus);
    }

    /**
     * Builds a fresh BorderPane on every call and puts the bar at its top, replacing the stored
     * pane, so the pane given or made during build is no longer the one kept in the field.
     */
    public BorderPane getBorderPane() {
        pane = new BorderPane();
        pane.setTop(this);
        return pane;
    }
}
