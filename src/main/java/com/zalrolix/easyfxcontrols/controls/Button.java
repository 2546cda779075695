/*
 * Extends the JavaFX button with a nested Builder that gathers every setting and then hands them
 * to the private constructor, which copies them and calls finish() to apply them in one pass. In
 * the Builder, -1 marks a position or size bound as unset, so finish() and setNodePosition() skip
 * any value still equal to -1. The button's width and height are held fixed by setting min, max
 * and pref to the same value, and the resize methods keep doing this after construction. An
 * optional key handler moves the anchored button by a fixed offset and reports its anchors in
 * coordinateString, which callers can bind to or observe.
 */
package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.properties.CBooleanProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

/**
 * Create a Button that fits into your easyfx page. This button element includes a number of
 * predefined controls to allow it to function withing all of the easyfx page structure.
 *
 */
public class Button extends javafx.scene.control.Button {
    /**
     * Pane the button adds itself to during finish(); when it is null, no pane or position work is
     * done.
     */
    private final AnchorPane ap;
    /**
     * Same property object the Builder created, so two buttons built from one Builder share their
     * label text.
     */
    private final StringProperty labelTextProperty;
    private final KeyCodeCombination keyComboShiftMetaLeftArrow = new KeyCodeCombination(KeyCode.LEFT,
            KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaRightArrow = new KeyCodeCombination(KeyCode.RIGHT,
            KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaUpArrow = new KeyCodeCombination(KeyCode.UP,
            KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaDownArrow = new KeyCodeCombination(KeyCode.DOWN,
            KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    /**
     * Maps are taken from the Builder by reference, so later additions through that Builder also
     * show up here.
     */
    private final Map<String, SimpleBooleanProperty> booleanProperties;
    private final Map<String, SimpleIntegerProperty> integerProperties;
    private final Map<String, SimpleStringProperty> stringProperties;
    private final StringProperty coordinateString = new SimpleStringProperty();
    /**
     * Flags kept for callers and never applied to the node itself; includeInMenu() reads
     * menuProperty together with visibility.
     */
    private final BooleanProperty menuProperty = new SimpleBooleanProperty(false);
    private final BooleanProperty tableSelectionProperty = new SimpleBooleanProperty(false);
    private final CBooleanProperty visibleBinder;
    private final double minWidth;
    private final double minHeight;
    private final double maxWidth;
    private final double maxHeight;
    private final double prefWidth;
    private final double prefHeight;
    private final double layoutX;
    private final double layoutY;
    private final String toolTip;
    private final String id;
    private final boolean visible;
    private final boolean disabled;
    private final boolean focusTraversable;
    private final Pos alignment;
    private final List<String> styleClasses;
    private final List<String> styleSheets;
    private final NodeOrientation nodeOrientation;
    /**
     * These fields stay mutable because the arrow-key handler and the resize methods change them
     * after construction.
     */
    private boolean moveAndShow;
    private double width;
    private double height;
    private double left;
    private double right;
    private double top;
    private double bottom;
    private double offset;
    /**
     * Set in finish() to the node found back in the pane's children, which is this button itself,
     * and then used as the anchor target.
     */
    private Node control = null;
    EventHandler<ActionEvent> eventHandler;

    private Button(Builder build) {
        this.labelTextProperty = build.labelTextProperty;
        this.booleanProperties = build.booleanProperties;
        this.integerProperties = build.integerProperties;
        this.stringProperties = build.stringProperties;
        this.ap = build.ap;
        this.toolTip = build.toolTip;
        this.id = build.id;
        this.width = build.width;
        this.height = build.height;
        this.minWidth = build.minWidth;
        this.minHeight = build.minHeight;
        this.maxWidth = build.maxWidth;
        this.maxHeight = build.maxHeight;
        this.prefWidth = build.prefWidth;
        this.prefHeight = build.prefHeight;
        this.left = build.left;
        this.right = build.right;
        this.top = build.top;
        this.bottom = build.bottom;
        this.layoutX = build.layoutX;
        this.layoutY = build.layoutY;
        this.offset = build.offset;
        this.visible = build.visible;
        this.disabled = build.disabled;
        this.moveAndShow = build.moveAndShow;
        this.focusTraversable = build.focusTraversable;
        this.visibleBinder = build.visibleBinder;
        this.alignment = build.alignment;
        this.nodeOrientation = build.nodeOrientation;
        this.styleClasses = build.styleClasses;
        this.styleSheets = build.styleSheets;
        this.eventHandler = build.eventHandler;
        // Must run after every field is copied, because finish() reads all of them.
        finish();
    }

    private void finish() {
        // Runs first so that min, max and pref sizes given through the Builder can override this
        // fixed size further down.
        setWidthHeight();
        // A non-null tooltip is required; the Builder default is empty, which skips the install.
        if (!toolTip.equalsIgnoreCase("")) {
            Tooltip.install(this, new Tooltip(toolTip));
        }
        if (ap != null) {
            ap.getChildren().add(this);
            // Looks the button up again by its index right after adding it, which returns this
            // same node.
            control = ap.getChildren().get(ap.getChildren().indexOf(this));
            // Anchors are applied only when layoutX or layoutY is negative. Both default to -1, so
            // anchors apply unless layout() sets both to zero or more, which places it there instead.
            if (!((layoutX >= 0) && (layoutY >= 0))) {
                setNodePosition();
            } else {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            }
        }
        // Style sheets and style classes are appended in the order they were added to the Builder.
        if (styleSheets.size() > 0) {
            for (String styleSheet:
                    styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }
        for (String sClass:
             styleClasses) {
            this.getStyleClass().add(sClass);
        }
        // After this binding, text must be changed through setLabel() or changeText(), because
        // JavaFX throws on a direct setText() of a bound property.
        textProperty().bind(labelTextProperty);
        // The id must not be null; an empty id leaves the JavaFX id unset.
        if (!id.equals("")) {
            setId(id);
        }
        if (alignment != null) {
            setAlignment(alignment);
        }
        if (nodeOrientation != null) {
            setNodeOrientation(nodeOrientation);
        }
        setVisible(visible);
        // Once bound, visibility follows the external property, and show() or hide() would try to
        // set a bound property, which JavaFX rejects with an exception.
        if (visibleBinder != null) visibleProperty().bind(visibleBinder.getProperty());
        if (moveAndShow) {
            setUpMoveAndShow();
        }
        setDisable(disabled);
        setFocusTraversable(focusTraversable);
        if (eventHandler != null) setOnAction(eventHandler);
        // Each pair is applied only when both of its values differ from -1, and it replaces the
        // fixed size from setWidthHeight() until a resize method calls that again.
        if (minWidth != -1 && minHeight != -1) setMinSize(minWidth, minHeight);
        if (maxWidth != -1 && maxHeight != -1) setMaxSize(maxWidth, maxHeight);
        if (prefWidth != -1 && prefHeight != -1) setPrefSize(prefWidth, prefHeight);
    }

    /**
     * Sets an anchor only for each side not equal to -1 and never clears an anchor that is already
     * set, so a side reset to -1 keeps its last anchor.
     */
    private void setNodePosition() {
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

    /**
     * Making min, max and pref equal pins the size, so a layout pane cannot stretch or shrink the
     * button away from width and height.
     */
    private void setWidthHeight() {
        this.setMinWidth(width);
        this.setMaxWidth(width);
        this.setPrefWidth(width);
        this.setMinHeight(height);
        this.setMaxHeight(height);
        this.setPrefHeight(height);
    }

    private void setUpMoveAndShow() {
        // setOnKeyPressed replaces any earlier handler, so calling this twice still leaves a
        // single handler.
        this.setOnKeyPressed(event -> {
            if (keyComboShiftMetaLeftArrow.match(event)) {
                // Both horizontal anchors shift by the same offset, and an unset anchor stays at
                // -1. For example, with left 10, right -1 and offset 5, one press gives left 5
                // while right stays unset.
                left = (left != -1) ? left - offset : left;
                right = (right != -1) ? right - offset : right;
                setNodePosition();
            }
            if (keyComboShiftMetaRightArrow.match(event)) {
                left = (left != -1) ? left + offset : left;
                right = (right != -1) ? right + offset : right;
                setNodePosition();
            }
            if (keyComboShiftMetaUpArrow.match(event)) {
                top = (top != -1) ? top - offset : top;
                bottom = (bottom != -1) ? bottom - offset : bottom;
                setNodePosition();
            }
            if (keyComboShiftMetaDownArrow.match(event)) {
                top = (top != -1) ? top + offset : top;
                bottom = (bottom != -1) ? bottom + offset : bottom;
                setNodePosition();
            }
            // Runs after every key press, including keys that match no combination, so the string
            // always reflects the current anchors.
            setCoordinateString();
        });
    }

    private void setCoordinateString() {
        // Only the set sides are listed, with doubles printed in Java form: left 10 and top 20
        // give "L: 10.0 T: 20.0", while right 5 alone gives " R: 5.0" with a leading space.
        String line = ((left != -1) ? "L: " + left : "") +
                ((right != -1) ? " R: " + right : "") +
                ((top != -1) ? " T: " + top : "") +
                ((bottom != -1) ? " B: " + bottom : "");
        coordinateString.setValue(line);
    }

    public void enable() {
        setDisable(false);
    }
    public void disable() {
        setDisable(true);
    }

    public void setHiddenWithTableSelection(boolean hidden) {
        tableSelectionProperty.setValue(hidden);
    }

    /**
     * Stored flag only; this class never hides the button based on it.
     */
    public boolean isHiddenWithTableSelection(){return tableSelectionProperty.getValue();}

    public StringProperty coordinateStringProperty() {
        return coordinateString;
    }

    /**
     * HashMap lookup, so a name that was never added returns null.
     */
    public SimpleBooleanProperty getBooleanProperty(String propertyName) {
        return booleanProperties.get(propertyName);
    }

    public SimpleIntegerProperty getIntegerProperty(String propertyName) {
        return integerProperties.get(propertyName);
    }

    public SimpleStringProperty getStringProperty(String propertyName) {
        return stringProperties.get(propertyName);
    }

    public BooleanProperty getMenuProperty() {
        return menuProperty;
    }

    public boolean includeInMenu() {
        // True only when the menu flag is set and the button is currently visible.
        return menuProperty.getValue().equals(true) && super.visibleProperty().getValue().equals(true);
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }

    /**
     * For example, width 25 followed by addWidth(10) gives 35 for min, max and pref width,
     * replacing any Builder minSize, maxSize or prefSize.
     */
    public void addWidth(double width) {
        this.width += width;
        setWidthHeight();
    }

    public void addHeight(double height) {
        this.height += height;
        setWidthHeight();
    }

    /**
     * No floor is applied, so taking more than the current width passes a negative value to the
     * size setters.
     */
    public void takeWidth(double amount) {
        this.width -= amount;
        setWidthHeight();
    }

    public void takeHeight(double amount) {
        this.height -= amount;
        setWidthHeight();
    }

    public void newHeight(double height) {
        this.height = height;
        setWidthHeight();
    }

    public void newWidth(double width) {
        this.width = width;
        setWidthHeight();
    }

    public void setLabel(String newText) {
        labelTextProperty.setValue(newText);
    }

    /**
     * Same effect as setLabel(); both write the bound label property.
     */
    public void changeText(String newText) {
        labelTextProperty.setValue(newText);
    }

    /**
     * Stores the new offset even when moveAndShow is false, and a handler installed earlier keeps
     * using the shared offset field.
     */
    public void setRevealPosition(boolean moveAndShow, double offset) {
        this.moveAndShow = moveAndShow;
        this.offset = offset;
        if (moveAndShow) {
            setUpMoveAndShow();
        }
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * Returns the same value as width(), boxed as a Double.
     */
    public Double getThisWidth() {
        return width;
    }

    public Double getThisHeight() {
        return height;
    }

    public static class Builder {
        /**
         * Default label is "Button" unless a constructor or text() replaces it.
         */
        private final StringProperty labelTextProperty = new SimpleStringProperty("Button");
        private final Map<String, SimpleBooleanProperty> booleanProperties = new HashMap<>();
        private final Map<String, SimpleIntegerProperty> integerProperties = new HashMap<>();
        private final Map<String, SimpleStringProperty> stringProperties = new HashMap<>();
        private AnchorPane ap;
        private String toolTip = "";
        private String id = "";
        /**
         * Default 25 by 25 size, pinned through setWidthHeight() unless changed.
         */
        private double width = 25;
        private double height = 25;
        /**
         * -1 means unset; min, max and pref sizes apply only in pairs where both values differ
         * from -1.
         */
        private double minWidth = -1;
        private double minHeight = -1;
        private double maxWidth = -1;
        private double maxHeight = -1;
        private double prefWidth = -1;
        private double prefHeight = -1;
        /**
         * Anchors start unset, so a button added with no anchors and no layout() stays wherever
         * the pane puts it.
         */
        private double left = -1;
        private double right = -1;
        private double top = -1;
        private double bottom = -1;
        /**
         * Both start below zero, which makes finish() use anchors rather than layout coordinates.
         */
        private double layoutX = -1;
        private double layoutY = -1;
        /**
         * Default arrow-key step in pixels, used only when moveAndShow is enabled.
         */
        private double offset = 5;
        private boolean visible = true;
        private boolean disabled = false;
        private boolean moveAndShow = false;
        private boolean focusTraversable = true;
        private CBooleanProperty visibleBinder = null;
        private Pos alignment = null;
        private NodeOrientation nodeOrientation;
        private final List<String> styleClasses = new ArrayList<>();
        private final List<String> styleSheets = new ArrayList<>();
        private EventHandler<ActionEvent> eventHandler;

        public Builder() {
        }

        /**
         * Constructors that take a pane make the button add itself to that pane when built.
         */
        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        public Builder(AnchorPane ap, String text) {
            this.labelTextProperty.setValue(text);
            this.ap = ap;
        }

        public Builder(AnchorPane ap, double width, double height) {
            this.ap = ap;
            this.width = width;
            this.height = height;
        }

        public Builder(AnchorPane ap, String text, double width, double height) {
            this.ap = ap;
            this.labelTextProperty.setValue(text);
            this.width = width;
            this.height = height;
        }

        /**
         * May be called repeatedly; each call appends one more sheet.
         */
        public Builder styleSheet(String styleSheet) {
            styleSheets.add(styleSheet);
            return this;
        }

        public Builder styleClass(String styleClass) {
            styleClasses.add(styleClass);
            return this;
        }

        /**
         * A repeated name replaces the earlier property in the map.
         */
        public Builder addBooleanProperty(String propertyName, SimpleBooleanProperty simpleBooleanProperty) {
            booleanProperties.put(propertyName, simpleBooleanProperty);
            return this;
        }

        public Builder addIntegerProperty(String propertyName, SimpleIntegerProperty simpleIntegerProperty) {
            integerProperties.put(propertyName, simpleIntegerProperty);
            return this;
        }

        public Builder addStringProperty(String propertyName, SimpleStringProperty simpleStringProperty) {
            stringProperties.put(propertyName, simpleStringProperty);
            return this;
        }

        public Builder width(double width) {
            this.width = width;
            return this;
        }

        public Builder height(double height) {
            this.height = height;
            return this;
        }

        public Builder widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Same effect as widthHeight().
         */
        public Builder size(double width, double height) {
            this.width = width;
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
         * Setting both to zero or more places the button at x, y in its pane instead of anchoring
         * it.
         */
        public Builder layout(double x, double y) {
            this.layoutX = x;
            this.layoutY = y;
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

        public Builder toolTip(String toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder visibleBind(CBooleanProperty visibleBinder) {
            this.visibleBinder = visibleBinder;
            return this;
        }

        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Setting all four anchors lets the pane stretch the anchor box, but the fixed min and max
         * sizes still hold the button at width by height.
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder alignment(Pos alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder text(String text) {
            this.labelTextProperty.setValue(text);
            return this;
        }

        public Builder nodeOrientation(NodeOrientation nodeOrientation) {
            this.nodeOrientation = nodeOrientation;
            return this;
        }

        /**
         * The handler is installed in finish() only when moveAndShow is true.
         */
        public Builder moveAndShowPosition(boolean moveAndShow, double offset) {
            this.moveAndShow = moveAndShow;
            this.offset = offset;
            return this;
        }

        /**
         * Same effect as visible(false).
         */
        public Builder hidden() {
            this.visible = false;
            return this;
        }

        public Builder disabled() {
            this.disabled = true;
            return this;
        }

        public Builder focusTraversable(boolean focusTraversable) {
            this.focusTraversable = focusTraversable;
            return this;
        }

        public Builder onAction(EventHandler<ActionEvent> eventHandler) {
            this.eventHandler = eventHandler;
            return this;
        }

        /**
         * Both values must differ from -1 for finish() to apply the pair.
         */
        public Builder minSize(double width, double height) {
            this.minWidth = width;
            this.minHeight = height;
            return this;
        }

        public Builder maxSize(double width, double height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public Builder prefSize(double width, double height) {
            this.prefWidth = width;
            this.prefHeight = height;
            return this;
        }

        /**
         * Each call creates a new button that shares this Builder's label property and maps.
         */
        public Button build() {
            return new Button(this);
        }
    }
}
