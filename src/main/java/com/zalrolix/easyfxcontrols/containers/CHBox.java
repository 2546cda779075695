/*
 * Builds an HBox from chained settings: Builder methods only record values, and build() hands the
 * builder to the private constructor, which copies every field and runs finish() once to apply
 * them. Sizes, anchors and spacing use -1 as "not set", so a setting only reaches the box when it
 * differs from -1. When an AnchorPane is given, the box adds itself to that pane and anchors
 * itself there. Children come from one of three bulk sources, and the typed lists are then
 * appended after them.
 */
package com.zalrolix.easyfxcontrols.containers;

import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CLabel;
import com.zalrolix.easyfxcontrols.controls.CTextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextFlow;

public class CHBox extends HBox implements Serializable {
    private static final long serialVersionUID = 4L;

    /**
     * Pane the box joins in finish(); null leaves the box unattached, and the four anchor values
     * then have no effect.
     */
    private final AnchorPane ap;
    private final String id;
    private final double width;
    private final double height;
    /**
     * Anchor offsets read by setNodePosition; -1 leaves that side unanchored, while 0 pins the box
     * flush to that side.
     */
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;
    private final double spacing;
    private final boolean visible;
    private final Insets insets;
    private final Pos alignment;
    /**
     * Copied into the children at build time only; later changes to this list do not reach the
     * box.
     */
    private final ObservableList<CLabel> observableList;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    private final LinkedList<CLabel> labels;
    private final LinkedList<CTextField> textFields;
    private final LinkedList<Button> buttons;
    private final LinkedList<TextFlow> textFlows;
    private final Collection<Node> items;
    /**
     * Varargs from the Node... constructors; used only when neither observableList nor items
     * supplied children.
     */
    private final Node[] nodes;

    /**
     * Each setter returns the builder for chaining; a later call to the same setter overwrites the
     * earlier value, while the with..., item, items(Node...) and style methods accumulate.
     */
    public static class Builder {
        public Builder(){
        }
        public Builder(AnchorPane ap){
            this.ap = ap;
        }
        public Builder(AnchorPane ap, Node... nodes){
            this.ap = ap;
            this.nodes = nodes;
        }
        public Builder(Node... nodes){
            this.nodes = nodes;
        }
        public Builder(double spacing, Node... nodes){
            this.spacing = spacing;
            this.nodes = nodes;
        }
        /**
         * Unlike the other Node... constructors, this one puts the nodes into items, so they take
         * the items branch of finish(), and the single padding value applies to all four sides.
         */
        public Builder(double spacing, double padding, Node... nodes){
            this.spacing = spacing;
            this.insets = new Insets(padding);
            this.items = FXCollections.observableArrayList(nodes);
        }
        private AnchorPane ap = null;
        private String id = "";
        /**
         * Width, height, anchors and spacing default to -1, the unset marker; passing exactly -1
         * to a setter is therefore the same as never calling it.
         */
        private double width = -1;
        private double height = -1;
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        private double spacing = -1;
        private boolean visible = true;
        private Pos alignment = null;
        private ObservableList<CLabel> observableList = null;
        private Insets insets;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private final LinkedList<CLabel> labels = new LinkedList<>();
        private final LinkedList<CTextField> textFields = new LinkedList<>();
        private final LinkedList<Button> buttons = new LinkedList<>();
        private final LinkedList<TextFlow> textFlows = new LinkedList<>();
        /**
         * Starts as an empty observable list so item and items(Node...) can add to it directly.
         */
        private Collection<Node> items = FXCollections.observableArrayList();
        private Node[] nodes;
        public Builder spacing(double spacing){
            this.spacing = spacing;
            return this;
        }
        public Builder alignment(Pos alignment){
            this.alignment = alignment;
            return this;
        }
        public Builder width(double width){
            this.width = width;
            return this;
        }
        public Builder height(double height){
            this.height = height;
            return this;
        }
        public Builder left(double left){
            this.left = left;
            return this;
        }
        public Builder right(double right){
            this.right = right;
            return this;
        }
        public Builder top(double top){
            this.top = top;
            return this;
        }
        public Builder bottom(double bottom){
            this.bottom = bottom;
            return this;
        }
        public Builder visible(boolean visible){
            this.visible = visible;
            return this;
        }
        public Builder widthHeight(double width, double height){
            this.width = width;
            this.height = height;
            return this;
        }
        public Builder size(double width, double height){
            this.width = width;
            this.height = height;
            return this;
        }
        public Builder leftTop(double left, double top){
            this.left = left;
            this.top = top;
            return this;
        }
        public Builder leftBottom(double left, double bottom){
            this.left = left;
            this.bottom = bottom;
            return this;
        }
        public Builder rightTop(double right, double top){
            this.right = right;
            this.top = top;
            return this;
        }
        public Builder rightBottom(double right, double bottom){
            this.right = right;
            this.bottom = bottom;
            return this;
        }
        public Builder bounds(double left, double right, double top, double bottom){
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }
        /**
         * Takes priority in finish(); when set, items and varargs nodes are ignored.
         */
        public Builder collection(ObservableList<CLabel> observableList){
            this.observableList = observableList;
            return this;
        }
        public Builder styleClass(String styleClass){
            this.styleClasses.add(styleClass);
            return this;
        }
        public Builder styleSheet(String styleSheet){
            this.styleSheets.add(styleSheet);
            return this;
        }
        public Builder padding(double top, double right, double bottom, double left){
            this.insets = new Insets(top, right, bottom, left);
            return this;
        }
        public Builder padding(double value){
            this.insets = new Insets(value);
            return this;
        }
        public Builder withLabel(CLabel label){
            this.labels.addLast(label);
            return this;
        }
        public Builder withButton(Button button){
            this.buttons.addLast(button);
            return this;
        }
        public Builder withTextField(CTextField textField){
            this.textFields.addLast(textField);
            return this;
        }
        public Builder withTextFlow(TextFlow textFlow){
            this.textFlows.addLast(textFlow);
            return this;
        }
        /**
         * Adds values in the map's key iteration order; each value is cast to Node, so a non-Node
         * value throws ClassCastException.
         */
        public Builder items(Map<Integer, Object> items){
            for(Integer index : items.keySet()){
                this.items.add((Node) items.get(index));
            }
            return this;
        }
        /**
         * Replaces the builder's collection with the caller's own object, so a later item or
         * items(Node...) call adds into that caller collection; null makes finish() throw at
         * items.size().
         */
        public Builder items(Collection<Node> items){
            this.items = items;
            return this;
        }
        public Builder items(Node... items){
            this.items.addAll(Arrays.asList(items));
            return this;
        }
        public Builder item(Node item){
            this.items.add(item);
            return this;
        }
        public Builder id(String id){
            this.id = id;
            return this;
        }
        public CHBox build(){
            return new CHBox(this);
        }
    }

    /**
     * Keeps the builder's list objects rather than copying them, so adding to the same builder
     * after build() changes this box's stored lists but not its children.
     */
    private CHBox(Builder build){
        this.ap = build.ap;
        this.id = build.id;
        this.width = build.width;
        this.height = build.height;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.spacing = build.spacing;
        this.visible = build.visible;
        this.insets = build.insets;
        this.alignment = build.alignment;
        this.observableList = build.observableList;
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        this.labels = build.labels;
        this.textFields = build.textFields;
        this.buttons = build.buttons;
        this.textFlows = build.textFlows;
        this.items = build.items;
        this.nodes = build.nodes;
        finish();
    }

    /**
     * Same -1 rule as AnchorPane.setNodePosition; the anchors are stored on the node and only take
     * effect while its parent is an AnchorPane.
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom){
        if(top != -1.0) AnchorPane.setTopAnchor(node, top);
        if(bottom != -1.0) AnchorPane.setBottomAnchor(node,bottom);
        if(left != -1.0) AnchorPane.setLeftAnchor(node,left);
        if(right != -1.0) AnchorPane.setRightAnchor(node,right);
    }
    /**
     * Order matters for children: the bulk source is set with setAll, which replaces everything,
     * so the typed lists are appended afterwards to survive it. Labels, buttons, text fields and
     * text flows are added as groups in that order, whatever order the with... calls were made in.
     */
    private void finish(){
        if(height != -1.0){
            this.setPrefHeight(height);
        }
        if(width != -1.0){
            this.setPrefWidth(width);
        }
        if(ap != null){
            ap.getChildren().add(this);
            // Example: leftTop(10, 20) anchors left at 10 and top at 20, while right and bottom
            // stay -1 and are skipped.
            Node control = ap.getChildren().get(ap.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }
        if(spacing != -1.0){
            this.setSpacing(spacing);
        }
        if(alignment != null){
            this.setAlignment(alignment);
        }
        // An empty id leaves the node's id untouched; a null id from id(null) throws
        // NullPointerException here.
        if(!id.equals("")){
            this.setId(id);
        }
        if(styleSheets != null){
            for(String styleSheet : styleSheets){
                this.getStylesheets().add(styleSheet);
            }
        }
        if(styleClasses != null){
            for(String styleClass : styleClasses){
                this.getStyleClass().add(styleClass);
            }
        }
        if(insets != null){
            this.setPadding(insets);
        }
        // Only one bulk source is used: observableList first, then items if non-empty, then nodes;
        // with Builder(1, 2, a, b), items holds a and b, so nodes stays null.
        if(observableList != null){
            this.getChildren().setAll(observableList);
        } else if(items.size() > 0){
            this.getChildren().setAll(items);
        } else if(nodes != null){
            this.getChildren().setAll(nodes);
        }

        // Adding a node that is already a child of this box, for example one passed both to items
        // and withLabel, makes JavaFX throw IllegalArgumentException for duplicate children.
        if(labels.size() > 0){
            for(CLabel label : labels){
                this.getChildren().add(label);
            }
        }
        if(buttons.size() > 0){
            for(Button button : buttons){
                this.getChildren().add(button);
            }
        }
        if(textFields.size() > 0){
            for(CTextField textField : textFields){
                this.getChildren().add(textField);
            }
        }
        if(textFlows.size() > 0){
            for(TextFlow tf : textFlows){
                this.getChildren().add(tf);
            }
        }

        // visible defaults to true, so the box shows unless visible(false) was called.
        this.setVisible(visible);
    }
}
