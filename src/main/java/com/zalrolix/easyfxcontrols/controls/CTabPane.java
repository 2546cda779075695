/*
 * Builds a TabPane through a nested Builder that requires an AnchorPane and collects size, bounds,
 * styling and tabs. build() runs the private constructor, which copies these values and applies
 * them once in finish(). Size fields use 0 for "unset", while bounds use -1. Tabs are added in the
 * order they were given to the Builder.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.helpers.Noder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

/**
 *  TabPane used to hold tabs.
 */

public class CTabPane extends TabPane {

    private final AnchorPane ap;
    private final double width;
    private final double height;
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    private final LinkedList<Tab> tabList;

    public static class Builder {
        private final AnchorPane ap;
        /**
         * 0 leaves a dimension unset; a preferred size is set only when both width and height are
         * nonzero.
         */
        private double width = 0;
        private double height = 0;
        /**
         * The bounds are passed to Noder.node unchanged, including -1.
         */
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private final LinkedList<Tab> tabList = new LinkedList<>();


        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        public CTabPane.Builder width(double width) {
            this.width = width;
            return this;
        }

        public CTabPane.Builder height(double height) {
            this.height = height;
            return this;
        }

        public CTabPane.Builder size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Wraps the label and content in a new Tab appended after the earlier tabs.
         */
        public CTabPane.Builder addTab(String label, Node node){
            Tab tab = new Tab(label,node);
            tabList.addLast(tab);
            return this;
        }

        public CTabPane.Builder addTab(Tab tab){
            tabList.addLast(tab);
            return this;
        }

        public CTabPane.Builder addButtonLabel(int index, String label){


            return this;
        }

        public CTabPane.Builder styleClass(String styleClass) {
            styleClasses.add(styleClass);
            return this;
        }

        public CTabPane.Builder styleSheet(String styleSheet) {
            styleSheets.add(styleSheet);
            return this;
        }

        public CTabPane.Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public CTabPane build() {
            return new CTabPane(this);
        }
    }

    private CTabPane(CTabPane.Builder build) {
        this.ap = build.ap;
        this.width = build.width;
        this.height = build.height;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        this.tabList = build.tabList;
        finish();
    }

    private void finish() {


        // Runs before sizing, styling and tabs, passing ap, this pane and the four bounds.
        Noder.node(ap,this,left,right,top,bottom);
        // setWidth and setHeight set the current size directly: with width 300 and height 0, the
        // width is set but no preferred size, so a later layout pass may replace it.
        if (width != 0){
            this.setWidth(width);
        }
        if (height != 0){
            this.setHeight(height);
        }
        if (width != 0 && height !=0){
            this.setPrefSize(width,height);
        }
        if (styleSheets.size() > 0) {
            for (String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }
        if (styleClasses.size() > 0) {
            for (String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }

        // Tabs keep their Builder order, so the first one added is first in getTabs().
        for (Tab tab : tabList){
            this.getTabs().add(tab);
        }

    }


}
