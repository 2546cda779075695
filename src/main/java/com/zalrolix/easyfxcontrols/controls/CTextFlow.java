/*
 * Builds a TextFlow whose children are a list of CText nodes, and doubles as its own builder. The
 * fluent setters only record settings in fields. build() passes those fields to a private
 * constructor, which calls finish() on a new instance to apply size, tooltip, anchor placement,
 * styles, id, texts, alignment and visibility. Texts reach the flow's children only through
 * commitText, so texts added after construction appear only once finalizeTextObjects,
 * setGlobalStyle or setTextList runs.
 */
package com.zalrolix.easyfxcontrols.controls;

import java.util.ArrayList;
import java.util.LinkedList;

import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;

/**
 * This control functions much like the CLabel, but allows for style mixing within a single label.
 * 
 */

public class CTextFlow extends TextFlow {
    /**
     * Leaves every setting at its default and never runs finish(), so this instance serves as a
     * builder until build() is called.
     */
    public CTextFlow() {}

    /**
     * The text goes into textList only and is not yet a child of this flow, so it shows only after
     * a commit or after build().
     */
    public CTextFlow(CText text) {
        this.textList.addLast(text);
    }

    /**
     * Only records the pane; build() adds the new instance to it, not this one.
     */
    public CTextFlow(AnchorPane anchorPane) {
        this.anchorPane = anchorPane;
    }

    /**
     * The list arguments are the builder's own objects, so the built flow shares textList,
     * styleSheets and styleClasses with its builder. finish() must run last, once every field is
     * set.
     */
    private CTextFlow(AnchorPane anchorPane, String id, String fieldText, Tooltip toolTip, double width,
                      double height, double left, double right, double top, double bottom,
                      boolean visible, TextAlignment textAlignment, LinkedList<CText> textList,
                      ArrayList<String> styleSheets, ArrayList<String> styleClasses, NodeOrientation nodeOrientation,
                      Integer purpose, double wrappingWidth) {
        this.anchorPane = anchorPane;
        this.id = id;
        this.fieldText = fieldText;
        this.toolTip = toolTip;
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.visible = visible;
        this.textAlignment = textAlignment;
        this.textList = textList;
        this.styleSheets = styleSheets;
        this.styleClasses = styleClasses;
        this.nodeOrientation = nodeOrientation;
        this.purpose = purpose;
        this.wrappingWidth = wrappingWidth;
        finish();
    }

    private AnchorPane anchorPane = null;
    private LinkedList<CText> textList = new LinkedList<>();
    private String fieldText = "";
    private String id = "";
    /**
     * -1 means "not set" for sizes and anchors, and finish() and setNodePosition test for exactly
     * that value.
     */
    private double width = -1;
    private double height = -1;
    private double left = -1;
    private double right = -1;
    private double top = -1;
    private double bottom = -1;
    private double wrappingWidth = -1;
    private boolean visible = true;
    private TextAlignment textAlignment = TextAlignment.LEFT;
    private Tooltip toolTip;
    private ArrayList<String> styleSheets = new ArrayList<>();
    private ArrayList<String> styleClasses = new ArrayList<>();
    /**
     * Stored and returned only; nothing in layout reads it.
     */
    private Integer purpose = -1;
    /**
     * Set only when finish() adds the flow to a pane; while it stays null, showAt does nothing.
     */
    private Node control = null;
    NodeOrientation nodeOrientation;

    /**
     * Sets anchor pane position
     * @param node Node to position
     * @param left Left position, negative 1 to skip
     * @param right Right position, negative 1 to skip
     * @param top Top position, negative 1 to skip
     * @param bottom Bottom position, negative 1 to skip
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        // The test is an exact match with -1, so 0 or any other negative value is still applied as
        // an anchor.
        if(top != -1)
            AnchorPane.setTopAnchor(node, top);
        if(bottom != -1)
            AnchorPane.setBottomAnchor(node, bottom);
        if(left != -1)
            AnchorPane.setLeftAnchor(node, left);
        if(right != -1)
            AnchorPane.setRightAnchor(node, right);
    }

    /**
     * Assigns editor purpose
     * @param purpose Purpose flag
     */
    public void setPurpose(Integer purpose) {
        this.purpose = purpose;
    }

    /**
     * Retrieves purpose
     * @return Purpose
     */
    public Integer getPurpose() {
        return this.purpose;
    }

    /**
     * Sets editor to visible and positions at x, y
     * @param x Desired X position
     * @param y Desired Y position
     */
    public void showAt(double x, double y) {
        if(this.control != null) {
            // Only the left and top anchors change; right and bottom anchors set earlier stay in
            // force. For example, showAt(10, 20) sets left 10 and top 20.
            setNodePosition(this.control, x, -1, y, -1);
            setVisible(true);
        }
    }

    /**
     * Hides the control
     */
    public void hide() {
        // Anchors are kept, so a later showAt moves the flow as well as showing it.
        setVisible(false);
    }

    /**
     * Adds text to text list
     * @param text Text
     */
    public void addText(CText text) {
        // Not shown until the list is committed.
        this.textList.addLast(text);
    }

    /**
     * Performs final construction
     */
    private void finish() {
        // Equal min, max and pref values fix the size, so height 30 gives exactly 30.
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
        if(toolTip != null)
            Tooltip.install(this, toolTip);
        if(anchorPane != null) {
            anchorPane.getChildren().add(this);
            // The lookup by index returns this same node, which is then anchored.
            this.control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            setNodePosition(this.control, left, right, top, bottom);
        }
        if(styleSheets.size() > 0) {
            for(String styleSheet : styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }
        if(styleClasses.size() > 0) {
            for(String styleClass : styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }
        if(nodeOrientation != null)
            this.setNodeOrientation(nodeOrientation);
        // An empty id means unset, so the node id is left alone.
        if(!id.equals(""))
            this.setId(id);
        commitText();
        this.setTextAlignment(textAlignment);
        // This runs after the width block, so with width 200 and wrappingWidth 150, pref and max
        // width become 150 while min width stays 200. Zero or negative values are ignored.
        if(wrappingWidth > 0) {
            setPrefWidth(wrappingWidth);
            setMaxWidth(wrappingWidth);
        }
        this.setVisible(visible);
    }

    /**
     * Adds text objects to control
     */
    private void commitText() {
        // Clearing first stops repeated commits from duplicating children; each commit rebuilds
        // the children from textList in list order.
        this.getChildren().clear();
        for(CText text : this.textList)
            this.getChildren().add(text);
    }

    /**
     * Commits text to the textflow object. Required after calling addText
     */
    public void finalizeTextObjects() {
        commitText();
    }

    /**
     * Sets global style on all CTexts contained
     * @param style Style to apply
     */
    public void setGlobalStyle(String style) {
        for(CText text : this.textList) {
            // setStyle replaces each text's whole inline style rather than adding to it.
            text.setStyle(style);
        }
        // Also shows any texts added since the last commit.
        commitText();
    }

    /**
     * Sets the text for the entire object
     * @param textList List of texts
     */
    public void setTextList(LinkedList<CText> textList) {
        // Keeps the caller's list itself, so later changes to it appear only after another commit.
        this.textList = textList;
        commitText();
    }

    public CTextFlow width(double width) {
        this.width = width;
        return this;
    }

    public CTextFlow height(double height) {
        this.height = height;
        return this;
    }

    public CTextFlow left(double left) {
        this.left = left;
        return this;
    }

    public CTextFlow right(double right) {
        this.right = right;
        return this;
    }

    public CTextFlow top(double top) {
        this.top = top;
        return this;
    }

    public CTextFlow bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    public CTextFlow visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CTextFlow toolTip(String toolTip) {
        // A new Tooltip is made on each call; only the last one is installed, by finish().
        this.toolTip = new Tooltip(toolTip);
        return this;
    }

    public CTextFlow widthHeight(double width, double height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CTextFlow leftTop(double left, double top) {
        this.left = left;
        this.top = top;
        return this;
    }

    public CTextFlow leftBottom(double left, double bottom) {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public CTextFlow rightTop(double right, double top) {
        this.right = right;
        this.top = top;
        return this;
    }

    public CTextFlow rightBottom(double right, double bottom) {
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public CTextFlow bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    public CTextFlow styleClass(String styleClass) {
        // Appends, so duplicates are kept and each one is added to the style classes.
        this.styleClasses.add(styleClass);
        return this;
    }

    public CTextFlow styleSheet(String styleSheet) {
        this.styleSheets.add(styleSheet);
        return this;
    }

    public CTextFlow alignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
        return this;
    }

    public CTextFlow purpose(Integer purpose) {
        this.purpose = purpose;
        return this;
    }

    public CTextFlow id(String id) {
        this.id = id;
        return this;
    }

    public CTextFlow nodeOrientation(NodeOrientation nodeOrientation) {
        this.nodeOrientation = nodeOrientation;
        return this;
    }

    public CTextFlow textList(LinkedList<CText> textList) {
        // Drops any texts added earlier with withText or the constructor.
        this.textList = textList;
        return this;
    }
    
    public CTextFlow withText(CText text) {
        // Appends to whatever list is current, which after textList(...) is the caller's list.
        this.textList.addLast(text);
        return this;
    }

    public CTextFlow wrappingWidth(double wrappingWidth) {
        this.wrappingWidth = wrappingWidth;
        return this;
    }

    public CTextFlow build() {
        // Returns a new, configured instance; this builder is never placed in the pane and its own
        // children stay empty.
        return new CTextFlow(anchorPane, id, fieldText, toolTip, width, height, left, right, top, bottom, visible, textAlignment, textList, styleSheets, styleClasses, nodeOrientation, purpose, wrappingWidth);
    }
}
