package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.datatypes.Bounds;
import com.zalrolix.easyfxcontrols.enums.Placement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * This CTextField is designed to add increased functionality to the standard
 * TextField and to add new capabilities like positioning via keyboard. It is
 * created through its Builder.
 *
 * To create a CTextField one must use the pattern:
 *    CTextField tf = new CTextField.Builder(...).build();
 */
public class CTextField extends TextField {

    /**
     * NUMBERS forces decimal-number filtering in finish(). TEXT sets no filter by itself.
     */
    enum purpose {NUMBERS, TEXT}

    /**
     * DIVIDE and MULTIPLY scale by 100 when converting between text and double. NOMATH leaves the
     * value unscaled.
     */
    public enum MATH {DIVIDE, MULTIPLY, NOMATH}

    private Tooltip toolTip;

    private final AnchorPane ap;
    private final Bounds mainBounds;
    private final Bounds labelBounds;
    private final String id;
    private final String text;
    private final String promptText;
    private final CLabel label;
    private final double width, height;
    private final double minWidth, minHeight;
    private final double maxWidth, maxHeight;
    private final double prefWidth, prefHeight;
    /**
     * These are not final because keyboard placement, moveTo() and placeAt() change them after
     * construction.
     */
    private double left, right, top, bottom;
    private final double layoutX, layoutY;
    /**
     * This is the step, in pixels, that each placement key press moves the anchors.
     */
    private double offset;
    private final boolean visible;
    private final boolean disabled;
    private final boolean restrictToElectronics;
    private boolean numbersOnly;
    private final boolean percentNumbers;
    private boolean noDecimals;
    private boolean visualPlacement;
    private final Pos alignment;
    private final ArrayList<String> styleSheets;
    private final ArrayList<String> styleClasses;
    private final NodeOrientation nodeOrientation;
    private final BooleanProperty visibleBoundProperty;
    private final BooleanProperty newDataBind;
    private final StringProperty boundProperty;
    private final purpose kind;
    private Node control;
    private final ChangeListener<Boolean> focusChangeListener;
    private final Insets padding;
    private final Font font;
    private final Placement labelPlacement;
    private final TextAlignment labelTextAlignment;


    /**
     * When bindNewData() was used, this is bound and only mirrors the bound property. Setting it
     * directly would then throw.
     */
    private final BooleanProperty getNewData = new SimpleBooleanProperty();
    private final StringProperty coordinateString = new SimpleStringProperty();
    private final BooleanProperty clearProperty = new SimpleBooleanProperty(false);

    /**
     * These match Shift+Meta plus an arrow key. They are only checked when visual placement is on.
     */
    private final KeyCodeCombination keyComboShiftMetaLeftArrow =
            new KeyCodeCombination(KeyCode.LEFT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaRightArrow =
            new KeyCodeCombination(KeyCode.RIGHT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaUpArrow =
            new KeyCodeCombination(KeyCode.UP, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
    private final KeyCodeCombination keyComboShiftMetaDownArrow =
            new KeyCodeCombination(KeyCode.DOWN, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);


    // Regex Pattern for text entry filtering
    private final String electronicsNumbersAndUnits = "[0-9.=@kKmM"
            + Character.toString(0x00b5) + "nNnF HzpRP" + Character.toString(0x03a9)
            + "Vv]+";
    /**
     * These pieces are joined with OR into whole-text patterns. They are not anchored themselves,
     * because matches() already requires a full match.
     */
    private final String numbers = "\\d+";
    private final String numbersDOT = "\\d+\\.";
    private final String numbersDOTNumbers = "\\d+\\.\\d+";
    private final String DOTNumbers = "\\.\\d+";
    private final String DOT = "\\.";
    private final String PCNT = "[0-9.% ]+";

    private final String OR = "|";

    // Regex Pattern for filtering electronics text entry
    private final Pattern patternElectronicUnitNumbers =
            Pattern.compile(numbers + OR + numbersDOT + OR + numbersDOTNumbers
            + OR + DOTNumbers + OR + DOT + OR + numbers + electronicsNumbersAndUnits
            + OR + numbersDOT + electronicsNumbersAndUnits + OR +
                    numbersDOTNumbers + electronicsNumbersAndUnits + OR
                    + DOTNumbers + electronicsNumbersAndUnits);

    // Regex Pattern for filtering standard numbers
    private final Pattern patternDecimalNumbers =
            Pattern.compile(numbers + OR + numbersDOT + OR + numbersDOTNumbers +
                    OR + DOTNumbers + OR + DOT );

    // Regex Pattern for filtering only whole numbers
    private final Pattern patternJustNumbers =
            Pattern.compile(numbers);

    // Regex Pattern for filtering percent numbers
    private final Pattern patternPercentNumbers =
            Pattern.compile(PCNT);

    // Filters for data entry
    private final UnaryOperator<TextFormatter.Change> electronicUnitsFilter = t -> {
        // The whole new text must match, not just the typed character. Every alternative starts
        // with digits or a dot, so "4.7k" and ".5" pass, but a lone unit such as "k" is rejected.
        // Returning null rejects the change and leaves the text as it was. Empty text is accepted
        // so the field can be cleared.
        if (patternElectronicUnitNumbers.matcher(t.getControlNewText()).matches() ||
                t.getControlNewText().equals("")) {
            return t;
        }
        return null;
    };

    private final UnaryOperator<TextFormatter.Change> decimalNumbersFilter = t -> {
        // The alternatives "12." and "." exist so a decimal can be typed one key at a time.
        // Without them, typing the dot would be rejected. "1.2.3" and "-1" fail.
        if (patternDecimalNumbers.matcher(t.getControlNewText()).matches() ||
                t.getControlNewText().equals("")) {
            return t;
        }
        return null;
    };

    private final UnaryOperator<TextFormatter.Change> numbersOnlyNoDecimalsFilter = t -> {
        // Only digits are allowed, so a dot, sign or space is rejected. Empty text is still
        // accepted.
        if (patternJustNumbers.matcher(t.getControlNewText()).matches() ||
                t.getControlNewText().equals("")) {
            return t;
        }
        return null;
    };

    private final UnaryOperator<TextFormatter.Change> percentNumbersOnlyFilter = t -> {
        // Digits, dots, percent signs and spaces are allowed in any order and count, so "5%%" and
        // ". ." also pass. This filter does not check the number's shape.
        if (patternPercentNumbers.matcher(t.getControlNewText()).matches() ||
                t.getControlNewText().equals("")) {
            return t;
        }
        return null;
    };

    /**
     * Private constructor that is supplied a Builder.
     * @param build is the Builder pattern
     */
    private CTextField(Builder build) {
        this.ap = build.ap;
        this.mainBounds = build.mainBounds;
        this.labelBounds = build.labelBounds;
        this.id = build.id;
        this.text = build.text;
        this.promptText = build.promptText;
        this.toolTip = build.toolTip;
        this.label = build.label;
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
        this.restrictToElectronics = build.restrictToElectronics;
        this.numbersOnly = build.numbersOnly;
        this.percentNumbers = build.percentNumbers;
        this.noDecimals = build.noDecimals;
        this.visualPlacement = build.visualPlacement;
        this.alignment = build.alignment;
        this.styleSheets = build.styleSheets;
        this.styleClasses = build.styleClasses;
        this.nodeOrientation = build.nodeOrientation;
        this.visibleBoundProperty = build.visibleBoundProperty;
        this.newDataBind = build.newDataBind;
        this.boundProperty = build.boundProperty;
        this.kind = build.kind;
        this.control = build.control;
        this.focusChangeListener = build.focusChangeListener;
        this.padding = build.padding;
        this.font = build.font;
        this.labelPlacement = build.labelPlacement;
        this.labelTextAlignment = build.labelTextAlignment;
        // finish() runs only after every field is assigned, because it reads all of them.
        finish();
    }

    /**
     * Applies the settings collected by the Builder to this control.
     */
    void finish() {
        // If the kind equals number then set numbersOnly to true and noDecimals to false
        if (kind == purpose.NUMBERS) {
            // forNumbers() always re-enables decimals, even if numbersWithoutDecimals() was also
            // called on the Builder.
            this.numbersOnly = true;
            this.noDecimals = false;
        }

        // Set height if exists
        if (height != -1) {
            // A value of -1 means unset. Setting min, max and pref together fixes the size in that
            // direction.
            setMinHeight(height);
            setMaxHeight(height);
            setPrefHeight(height);
        }

        // Set width if exists
        if (width != -1) {
            setMinWidth(width);
            setMaxWidth(width);
            setPrefWidth(width);
        }

        // Set tooltip if exists
        if (toolTip != null) {
            Tooltip.install(this, toolTip);
        }

        // If AnchorPane exists, add this control to the AnchorPane
        if (ap != null) {
            ap.getChildren().add(this);
            // This resolves to this same node. It is non-null only when the field was added to a
            // pane, and placeAt() relies on that as its check.
            control = ap.getChildren().get(ap.getChildren().indexOf(this));

            if ((layoutX >= 0) && (layoutY >= 0)) {
                setLayoutX(layoutX);
                setLayoutY(layoutY);
            } else {
                // Anchors are applied only when at least one layout coordinate is negative. With
                // both layout values at 0 or more, no anchor is set here.
                setNodePosition();
            }

            // determine if label has been added and add it to anchor pane
            if (label != null) {
                // simplify anchor settings
                if (!mainBounds.hasSize()) {
                    // The field is already a child of the pane when these checks throw, so a
                    // failed build leaves it attached.
                    throw userError("When adding a label to a TextField, you must specify the " +
                            "size of the TextField");
                }
                if (!((mainBounds.hasLeftTop() || mainBounds.hasLeftBottom() ||
                        mainBounds.hasRightTop() || mainBounds.hasRightBottom()))) {
                    throw userError("When adding a Label to a TextField, you must provide placement " +
                            "of the TextField on the AnchorPane");
                }

                // Top is 5 pix above the top (-1 means rest on top)
                double labelTop = mainBounds.top > 0 ? mainBounds.top -5 -
                        labelBounds.height : -1;
                // bottom is 5 pix below the bottom (-1 means rest on bottom)
                double labelBottom = mainBounds.bottom > 0 ? mainBounds.bottom -5 -
                        labelBounds.height : -1;
                // Left is 5 pix to left of left (-1 means rest on left)
                double labelLeft = mainBounds.left > 0 ? mainBounds.left -5 -
                        labelBounds.width : -1;
                // Right is 5 pix to right of right (-1 means rest on right)
                double labelRight = mainBounds.right > 0 ? mainBounds.right - 5 -
                        labelBounds.width : -1;

                // Add Label using simplified anchor info. The label is anchored by the same sides
                // as the field (left before right, top before bottom), 5 pix from it on the side
                // placed: above it for TOP, below it for BOTTOM, and beside it, level with its
                // top, for LEFT and RIGHT.
                boolean byLeft = mainBounds.hasLeftTop() || mainBounds.hasLeftBottom();
                boolean byTop = mainBounds.hasLeftTop() || mainBounds.hasRightTop();
                double side = switch (labelPlacement) {
                    case LEFT -> byLeft ? labelLeft : mainBounds.right + mainBounds.width + 5;
                    case RIGHT -> byLeft ? mainBounds.left + mainBounds.width + 5 : labelRight;
                    default -> byLeft ? mainBounds.left : mainBounds.right;
                };
                double level = switch (labelPlacement) {
                    case TOP -> byTop ? labelTop : mainBounds.bottom + mainBounds.height + 5;
                    case BOTTOM -> byTop ? mainBounds.top + mainBounds.height + 5 : labelBottom;
                    default -> byTop ? mainBounds.top : mainBounds.bottom + mainBounds.height -
                            labelBounds.height;
                };
                ap.addNode(label, byLeft ? side : -1, byLeft ? -1 : side,
                        byTop ? level : -1, byTop ? -1 : level);
            }
        }

        // Add style sheets if any
        if (styleSheets.size() > 0) {
            for (String styleSheet : styleSheets) {
                getStylesheets().add(styleSheet);
            }
        }
        // Add any style classes
        if (styleClasses.size() > 0) {
            for (String styleClass : styleClasses) {
                getStyleClass().add(styleClass);
            }
        }

        // Set Prompt Text
        setPromptText(promptText);

        // If not null then set the node orientation
        if (nodeOrientation != null) {
            setNodeOrientation(nodeOrientation);
        }

        // if not the default, set the ID
        if (!id.equals("")) {
            setId(id);
        }

        // Set alignment
        setAlignment(alignment);

        // set visibilty
        setVisible(visible);

        // set disabled state
        setDisable(disabled);

        // Set any restrictions on text entry, no decimals overrides decimals.
        if (restrictToElectronics) {
            // Only one formatter is installed, and the checks are tried in this order:
            // electronics, then decimals, then whole numbers, then percent. So percent filtering
            // applies only when neither electronics nor numbersOnly is set.
            setTextFormatter(new TextFormatter(electronicUnitsFilter));
        } else if (numbersOnly && !noDecimals) {
            setTextFormatter(new TextFormatter(decimalNumbersFilter));
        } else if (numbersOnly && noDecimals) {
            setTextFormatter(new TextFormatter(numbersOnlyNoDecimalsFilter));
        } else if (percentNumbers) {
            setTextFormatter(new TextFormatter(percentNumbersOnlyFilter));
        }

        // Set up the key event capture of positioning if set true
        if (visualPlacement) {
            setUpMoveAndShow();
        }

        // set the text
        setText(text);

        // Add listener to Clear Property
        clearProperty.addListener((observable, oldValue, newValue) -> {
            // Only a false-to-true change clears the text. To clear again, the caller must first
            // set the property back to false.
            if (!oldValue && newValue) {
                clear();
            }
        });

        // if the visibility is bound to a variable
        if (visibleBoundProperty != null) {
            // Once visibility is bound, setVisible throws because a bound value cannot be set.
            // That makes hide(), show() and placeAt() throw for fields built with bindVisible.
            visibleProperty().bind(visibleBoundProperty);
        }

        // if there is a new data binding property such as trigger for new data
        if (newDataBind != null) {
            getNewData.bind(newDataBind);
        }

        // if listening for when a control is in focus
        if (focusChangeListener != null) {
            focusedProperty().addListener(focusChangeListener);
        }

        // If padding is set
        if (padding != null) {
            setPadding(padding);
        }

        // If font set
        if (font != null) {
            setFont(font);
        }

        // if set min size
        if ((minWidth != -1) && (minHeight != -1)) {
            // These run after width and height, so a min, max or pref size overrides the fixed
            // size set above. Each runs only when both its width and height differ from -1.
            setMinSize(minWidth, minHeight);
        }

        // If set max size
        if ((maxWidth != -1) && (maxHeight != -1)) {
            setMaxSize(maxWidth, maxHeight);
        }

        // If set pref size
        if ((prefWidth != -1) && (prefHeight != -1)) {
            setPrefSize(prefWidth, prefHeight);
        }

        // If we are bound to a variable then make the bind happen
        if (boundProperty != null) {
            // bindBidirectional first copies boundProperty's current value into the text, so the
            // text set earlier by setText is replaced. This step stays last so that value wins;
            // from here on, edits flow both ways.
            textProperty().bindBidirectional(boundProperty);
        }

    }

    // Build an UnsupportedOperationException with framing for visibility
    private UnsupportedOperationException userError(String message) {
        // The exception is returned, not thrown, so callers write "throw userError(...)". The
        // asterisk frame matches the framed line's length.
        final String messageLine = "* " + message + " *";
        final String frame = getBordersFor(messageLine);
        final String finalMessage = "\n\n" + frame + "\n" +
                messageLine + "\n" + frame + "\n";
        return new UnsupportedOperationException(finalMessage);
    }

    // Return a string made up of * for the length of the message
    private String getBordersFor(String message) {
        // Worked number: "* ab *" is 6 characters, so the frame is "******".
        final int length = message.length();
        final StringBuilder frame = new StringBuilder();
        for (int x = 0; x < length; x++) {
            frame.append("*");
        }
        return frame.toString();
    }

    // Round the number to precision digits
    private double round(double value, int precision) {
        // Worked number: value 3.14159 with precision 2 gives scale 100 and Math.round(314.159) =
        // 314, so the result is 3.14. Halves round up, as Math.round does.
        int scale = (int) Math.pow(10, precision);
        return (double) Math.round(value * scale) / scale;
    }

    // Round the number to precision digits as a string
    private String roundText(double value, int precision) {
        // The number is rounded, then written in plain digits (no exponent) with precision digits
        // after the dot. For example, 4.5 becomes "4.50", giving front "4" and tail "50", and
        // 1.0E7 becomes "10000000.00".
        int scale = (int) Math.pow(10, precision);
        double finalNumber = (double) Math.round(value * scale) / scale;
        String strNumber = BigDecimal.valueOf(finalNumber).setScale(precision, RoundingMode.HALF_UP).toPlainString();
        // front keeps the digits before the dot and tail keeps the digits after it. A minus sign
        // stays on front only, so -4.5 gives "-4.50".
        String front = strNumber.replaceAll("\\.\\d+", "");
        String tail = strNumber.replaceAll("-?\\d+\\.", "");
        // delta is 0 or less when the tail already has enough digits, so nothing is appended in
        // that case.
        final int delta = precision - tail.length();
        final StringBuilder sb = new StringBuilder();
        sb.append(front).append(".").append(tail);
        if (delta > 0) {
            sb.append("0".repeat(delta));
        }
        return sb.toString();
    }

    /**
     * 1000 should show as 10.00 or divide by 100
     */
    private String doubleToText(double value, MATH operator) {
        // With DIVIDE, 400 gives 4.0, shown as "4.00". With MULTIPLY, 0.125 gives 12.5, shown as
        // "12.50". NOMATH or null only rounds.
        double newValue = value;
        if (operator == MATH.MULTIPLY) {
            newValue = value * 100;
        } else if (operator == MATH.DIVIDE) {
            newValue = value / 100;
        }
        return roundText(newValue, 2);
    }

    /**
     * Strip everything but digits and dots from the text and turn it into a
     * double, applying the operation and rounding to 2 digits.
     */
    private double textToDouble(String value, MATH operation) {
        // Everything except digits and dots is removed. "$1,250" becomes "1250", "25%" becomes
        // "25", and a minus sign is lost, so "-3" reads as 3.
        String newText = value.replaceAll("[^0-9.]","");
        // A trailing dot removes every dot, so "12." becomes "12" and "1.2." becomes "12". Empty
        // text skips this step.
        if (!newText.equals("") && newText.endsWith(".")) {
            newText = newText.replaceAll("\\.","");
        }
        // An empty field, or one with no digits, reads as 0.
        if (newText.equals("")) {
            newText = "0";
        }
        double number;
        // With DIVIDE, "1250" gives 12.5. With MULTIPLY, "0.5" gives 50.0. The result is then
        // rounded to 2 digits.
        if (operation == MATH.DIVIDE) {
            number = Double.parseDouble(newText) / 100;
        } else if (operation == MATH.MULTIPLY) {
            number = Double.parseDouble(newText) * 100;
        } else {
            number = Double.parseDouble(newText);
        }
        return round(number, 2);
    }

    /**
     * Anchors the field in its AnchorPane; a field built without one only keeps the new sides.
     */
    private void setNodePosition() {
        if (control == null) return;
        // A side at -1 is skipped, not cleared, so an anchor set earlier stays on the node.
        // moveTo(-1, ...) does not remove an existing left anchor.
        if (this.top != -1) {
            javafx.scene.layout.AnchorPane.setTopAnchor(control, this.top);
        }
        if (this.bottom != -1) {
            javafx.scene.layout.AnchorPane.setBottomAnchor(control, this.bottom);
        }
        if (this.left != -1) {
            javafx.scene.layout.AnchorPane.setLeftAnchor(control, this.left);
        }
        if (this.right != -1) {
            javafx.scene.layout.AnchorPane.setRightAnchor(control, this.right);
        }
    }

    /**
     * This set node position does not check to be sure that an
     *  AnchorPane has been set, make sure it has before running this function
     */
    private void setNodePosition(Node node, double left, double right,
                                double top, double bottom) {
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

    /**
     * This code hijacks the builder position and allows a user to move
     *  the anchor that a TextField is bound to via a shift-meta-arrow
     *  key so that they can better see where labels can be placed, etc.
     */
    private void setUpMoveAndShow() {
        // Placement Keyboard Listeners, until setRevealPosition(false, ...) turns them off
        setOnKeyPressed(event -> {
            if (!visualPlacement) return;

            // Left Arrow Moves Left & Right
            if (keyComboShiftMetaLeftArrow.match(event)) {
                // Sides left at -1 stay unset, so only anchored sides move. For example, left 20
                // with offset 5 becomes 15 after one left-arrow press. Moving both left and right
                // by the same amount keeps a stretched field's width.
                left = left != -1 ? left - offset : left;
                right = right != -1 ? right - offset : right;
                setNodePosition();
            }

            // Right Arrow Moves Left & Right
            if (keyComboShiftMetaRightArrow.match(event)) {
                left = left != -1 ? left + offset : left;
                right = right != -1 ? right + offset : right;
                setNodePosition();
            }

            // Up Arrow Moves Top & Bottom
            if (keyComboShiftMetaUpArrow.match(event)) {
                top = top != -1 ? top - offset : top;
                bottom = bottom != -1 ? bottom - offset : bottom;
                setNodePosition();
            }

            // Down Arrow Moves Top & Bottom
            if (keyComboShiftMetaDownArrow.match(event)) {
                top = top != -1 ? top + offset : top;
                bottom = bottom != -1 ? bottom + offset : bottom;
                setNodePosition();
            }
            // This runs on every key press, not just the placement combinations, so
            // coordinateString is refreshed after any key.
            setCoordinateString();
        });
    }

    // Create a nicely formatted String of the current position
    private void setCoordinateString() {
        final String line = (left != -1 ? "L: " + left : "") +
                (right != -1 ? " R: " + right : "") +
                (top != -1 ? " T: " + top : "") +
                (bottom !=-1 ? " B: " + bottom : "");
        coordinateString.setValue(line);
    }

    // return the text as a double
    public double getDouble(MATH operator) {
        return textToDouble(getText(), operator);
    }

    // create a new tooltip with new text
    public void newTooltip(String text) {
        // The old tooltip is taken off and the new one shown in its place.
        if (toolTip != null) {
            Tooltip.uninstall(this, toolTip);
        }
        toolTip = new Tooltip(text);
        setTooltip(toolTip);
    }

    // move control to X & Y
    public void placeAt(double x, double y) {
        // Only left and top change. Any right or bottom anchor already on the node is kept, and
        // the field is made visible.
        if (control != null) {
            left = x;
            top = y;
            setNodePosition();
            setVisible(true);
        }
    }

    // hide control
    public void hide() {
        // This throws if visibility was bound through bindVisible().
        setVisible(false);
    }

    // show control
    public void show() {
        setVisible(true);
    }

    // for testing purposes, fills the field with filler text
    public void showIpsum() {
        setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit," +
                        " sed do eiusmod tempor incididunt ut labore et dolore magna" +
                        " aliqua. Scelerisque in dictum non consectetur a erat." +
                        " Lectus magna fringilla urna porttitor. Non consectetur" +
                        " a erat nam at. Proin sagittis nisl rhoncus mattis." +
                        " Ultrices tincidunt arcu non sodales neque sodales ut" +
                        " etiam sit. Erat pellentesque adipiscing commodo elit at." +
                        " Nunc congue nisi vitae suscipit tellus. Sed turpis tincidunt" +
                        " id aliquet. Amet luctus venenatis lectus magna fringilla urna" +
                        " porttitor rhoncus dolor. Sagittis nisl rhoncus mattis rhoncus" +
                        " urna neque viverra justo. In fermentum posuere urna nec tincidunt" +
                        " praesent semper feugiat.");
    }

    // change the styleClass for the control
    public void setStyleClass(String styleClass) {
        // Clearing also removes the style classes TextField adds itself, so CSS rules aimed at
        // text fields no longer match unless they are added back.
        getStyleClass().clear();
        getStyleClass().add(styleClass);
    }

    // set to true to move the control by keyboard and reveal its position
    public void setRevealPosition(boolean moveAndShow,double offset) {
        // setOnKeyPressed replaces any earlier handler, so calling this repeatedly never stacks
        // handlers. The new offset applies to the next key press, and false stops the moving.
        visualPlacement = moveAndShow;
        this.offset = offset;
        if (moveAndShow) {
            setUpMoveAndShow();
        }
    }

    // move the anchors to a new position
    public void moveTo(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        setNodePosition();
    }

    /**
     * Return the text as a number string with 2 decimals after the math operation
     * @param operator # for math operation
     * @return string
     */
    public String getDoubleText(MATH operator) {
        // The value is rounded twice, once in textToDouble and again here, which makes sure the
        // string has exactly two decimals. For example, "1234" with DIVIDE gives "12.34".
        return roundText(textToDouble(getText(), operator), 2);
    }

    public double getDoubleData() {
        // This always divides by 100, so the text "1000" returns 10.0.
        return textToDouble(getText(), MATH.DIVIDE);
    }

    public double getNormalData() {
        // The raw text is parsed with no stripping. A "%" sign, a comma or empty text makes
        // parseDouble throw. For example, "12.346" gives 12.35.
        return round(Double.parseDouble(getText()), 2);
    }

    public void setDouble(double number, MATH operator) {
        // The text is set later on the FX thread. A getText() call right after setDouble still
        // returns the old text.
        Platform.runLater(() -> {
            String text = doubleToText(number, operator);
            if (percentNumbers) {
                // The percent sign is appended after formatting, so 25 with NOMATH shows as
                // "25.00%".
                text += "%";
            }
            setText(text);
        });
    }

    public StringProperty coordinateStringProperty() {
        return coordinateString;
    }

    public BooleanProperty getClearProperty() {
        return clearProperty;
    }

    public BooleanProperty getNewData() {
        return getNewData;
    }

    public void disable() { setDisable(true); }

    public void enable() { setDisable(false); }

    public void bindTextTo(StringProperty boundProperty) {
        textProperty().bindBidirectional(boundProperty);
    }


    /**
     * Use the builder pattern for all data
     */
    @SuppressWarnings("unused")
    public static class Builder {

        /**
         * -1 is the shared "unset" marker for sizes and anchors. finish() and setNodePosition skip
         * any value that equals it.
         */
        private AnchorPane ap = null;
        private Bounds mainBounds = new Bounds();
        private Bounds labelBounds = new Bounds();
        private String id = "";
        private String text = "";
        private String promptText = "";
        private Tooltip toolTip;
        private CLabel label;
        private double width = -1;
        private double height = -1;
        private double minWidth = -1;
        private double minHeight = -1;
        private double maxWidth = -1;
        private double maxHeight = -1;
        private double prefWidth = -1;
        private double prefHeight = -1;
        private double left = -1; // horizontal position for node pane
        private double right = -1; // horizontal position for node pane
        private double top = -1; // vertical position for node pane
        private double bottom = -1; // vertical position for node pane
        private double layoutX = -1; // horizontal position for direct placement
        private double layoutY = -1; // vertical position for direct placement
        private double offset = 5; // offset for moving into position
        private boolean visible = true;
        private boolean disabled = false;
        private boolean restrictToElectronics = false;
        private boolean numbersOnly = false;
        private boolean percentNumbers = false;
        private boolean noDecimals = false;
        private boolean visualPlacement = false;
        private Pos alignment = Pos.CENTER_LEFT;
        private final ArrayList<String> styleSheets = new ArrayList<>();
        private final ArrayList<String> styleClasses = new ArrayList<>();
        private NodeOrientation nodeOrientation;
        private BooleanProperty visibleBoundProperty;
        private BooleanProperty newDataBind;
        private StringProperty boundProperty;
        private purpose kind;
        private Node control;
        private ChangeListener<Boolean> focusChangeListener;
        private Insets padding;
        private Font font;
        /**
         * LEFT is the default, which requires a left anchor before addLabel() is called.
         */
        private Placement labelPlacement = Placement.LEFT;
        private TextAlignment labelTextAlignment;

        /**
         * Good to have a blank one even if no one uses it.
         */
        public Builder() {
        }

        /**
         * Enter left, right, top, bottom. This will add it to the anchorPane
         * automatically.
         */
        public Builder(AnchorPane ap, double left, double right, double top, double bottom) {
            this.ap = ap;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            // The position fields and mainBounds are kept in step. finish() anchors the field from
            // the first and places the label from the second.
            this.mainBounds = new Bounds(left, right, top, bottom);
        }

        /**
         * Enter left, right, top, bottom, width, height. This will add it to the anchorPane
         * automatically.
         */
        public Builder(AnchorPane ap, double left, double right, double top, double bottom,
                       double width, double height) {
            this.ap = ap;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.width = width;
            this.height = height;
            this.mainBounds = new Bounds(left, right, top, bottom, width, height);
        }


        /**
         * Add an associated label.  This will not add the label to the AnchorPane if it has not been defined.
         *
         * @param labelText is the text to display
         * @param labelTextAlignment is the Text Alignment
         * @param labelPlacement should be Placement.X (top, bottom, left, right)
         * @param labelWidth is the actual width you want for the label.
         * @param labelHeight is the actual height you want for the label.
         * @return this
         */
        public Builder addLabel(String labelText, TextAlignment labelTextAlignment, Placement labelPlacement,
                                double labelWidth, double labelHeight) {

            // The check reads mainBounds at call time. Position setters such as leftTop() or top()
            // must come before addLabel(), or it throws.
            switch (labelPlacement) {
                case TOP -> {
                    if (mainBounds.top == -1) {
                        throw userError("When adding a label to a TextField you cannot place it on TOP without also" +
                                " specifying the TextFields top boundary AND ALSO a left or right boundary");
                    }
                }
                case LEFT -> {
                    if (mainBounds.left == -1) {
                        throw userError("When adding a label to a TextField you cannot place it LEFT of the TextField " +
                                "without also" +
                                " specifying the TextFields left boundary AND ALSO a top or bottom boundary");
                    }
                }
                case RIGHT -> {
                    if (mainBounds.right == -1) {
                        throw userError("When adding a label to a TextField you cannot place it RIGHT of the TextField " +
                                "without also" +
                                " specifying the TextFields right boundary AND ALSO a top or bottom boundary");
                    }
                }
                case BOTTOM -> {
                    if (mainBounds.bottom == -1) {
                        throw userError("When adding a label to a TextField you cannot place it on BOTTOM without also" +
                                " specifying the TextFields bottom boundary AND ALSO a left or right boundary");
                    }
                }
            }
            this.label = new CLabel.Builder(labelText)
                    .textAlignment(labelTextAlignment)
                    .size(labelWidth, labelHeight)
                    .build();
            this.labelPlacement = labelPlacement;
            // finish() reads labelBounds to offset the label. Only its width and height are filled
            // here.
            this.labelBounds.width = labelWidth;
            this.labelBounds.height = labelHeight;
            return this;
        }

        /**
         * Bind to a BooleanProperty that will get
         * update data.
         * @param newDataBind is a BooleanProperty
         * @return this
         */
        public Builder bindNewData(BooleanProperty newDataBind) {
            this.newDataBind = newDataBind;
            return this;
        }

        /**
         * Bind to a StringProperty that will bind
         * two way.
         * @param boundProperty is a StringProperty
         * @return this
         */
        public Builder bindTextTo(StringProperty boundProperty) {
            this.boundProperty = boundProperty;
            return this;
        }

        /**
         * Bind to a BooleanProperty that will control
         * visibility.
         * @param visibleBoundProperty is a BooleanProperty
         * @return this
         */
        public Builder bindVisible(BooleanProperty visibleBoundProperty) {
            this.visibleBoundProperty = visibleBoundProperty;
            return this;
        }

        /**
         * Set the width of the control.  Either mainBounds or width & height Width can be used together
         * @param width the actual width
         * @return this
         */
        public Builder width(double width) {
            this.width = width;
            // mainBounds.width is also set so the label size check in finish() sees it.
            this.mainBounds.width = width;
            return this;
        }

        /**
         * Set the height of the control.  Either mainBounds or width & height can be used together
         * @param height is the actual height
         * @return this
         */
        public Builder height(double height) {
            this.height = height;
            this.mainBounds.height = height;
            return this;
        }

        /**
         * Used to set left side position for anchoring
         * @param left position to anchor on
         * @return this
         */
        public Builder left(double left) {
            this.left = left;
            this.mainBounds.left = left;
            return this;
        }

        /**
         * Used to set right side position for anchoring
         * @param right position to anchor on
         * @return this
         */
        public Builder right(double right) {
            this.right = right;
            this.mainBounds.right = right;
            return this;
        }

        /**
         * Used to set top position for anchoring
         * @param top position to anchor on
         * @return this
         */
        public Builder top(double top) {
            this.top = top;
            this.mainBounds.top = top;
            return this;
        }

        /**
         * Used to set bottom position for anchoring
         * @param bottom position to anchor on
         * @return this
         */
        public Builder bottom(double bottom) {
            this.bottom = bottom;
            this.mainBounds.bottom = bottom;
            return this;
        }

        /**
         * Used to set layoutX & layoutY
         * @param x position for X
         * @param y position for Y
         * @return this
         */
        public Builder layout(double x, double y) {
            this.layoutX = x;
            this.layoutY = y;
            return this;
        }

        /**
         * Used to set visible
         * @param visible true or false
         * @return this
         */
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Used to Add tooltip
         * @param toolTip text to display in the tooltip
         * @return this
         */
        public Builder toolTip(String toolTip) {
            this.toolTip = new Tooltip(toolTip);
            return this;
        }

        /**
         * Set the width & height of the control.  Either mainBounds or width & height can be used together
         * @param width the actual width
         * @param height is the actual height
         * @return this
         */
        public Builder widthHeight(double width, double height) {
            this.width = width;
            this.height = height;
            this.mainBounds.setSize(width, height);
            return this;
        }

        /**
         * Set the width of the control.  Either mainBounds or width & height Width can be used together
         * @param width the actual width is a double
         * @param height is the actual height is a double
         * @return this
         */
        public Builder size(double width, double height) {
            this.width = width;
            this.height = height;
        this.mainBounds.setSize(width, height);
        return this;
    }

        /**
         * Set the Left and Top bounds for the control.
         * @param left is the left side of the control.
         * @param top is the top of the control.
         * @return this
         */
        public Builder leftTop(double left, double top) {
            this.left = left;
            this.top = top;
            this.mainBounds.left = left;
            this.mainBounds.top = top;
            return this;
        }

        /**
         * Set the Left and Bottom bounds for the control.
         * @param left is the left side of the control.
         * @param bottom is the bottom of the control.
         * @return this
         */
        public Builder leftBottom(double left, double bottom) {
            this.left = left;
            this.bottom = bottom;
            this.mainBounds.left = left;
            this.mainBounds.bottom = bottom;
            return this;
        }

        /**
         * Set the Right and Top bounds for the control.
         * @param right is the right side of the control.
         * @param top is the top of the control.
         * @return this
         */
        public Builder rightTop(double right, double top) {
            this.right = right;
            this.top = top;
            this.mainBounds.right = right;
            this.mainBounds.top = top;
            return this;
        }

        /**
         * Set the Right and Bottom bounds for the control.
         * @param right is the right side of the control.
         * @param bottom is the bottom of the control.
         * @return this
         */
        public Builder rightBottom(double right, double bottom) {
            this.right = right;
            this.bottom = bottom;
            this.mainBounds.right = right;
            this.mainBounds.bottom = bottom;
            return this;
        }

        /**
         * This method is used to add set left, right, top and bottom at one time
         * @param left the position of the left bounds
         * @param right the position of the right bounds
         * @param top the position of the top bounds
         * @param bottom the position of the bottom bounds
         * @return this
         */
        public Builder bounds(double left, double right, double top, double bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.mainBounds.setBounds(left, right, top, bottom);
            return this;
        }

        /**
         * Add style class.  These can be added one at a time
         * @param styleClass name in the CSS style file to use
         * @return this
         */
        public Builder styleClass(String styleClass) {
            this.styleClasses.add(styleClass);
            return this;
        }

        /**
         * Add stylesheet.  These can be added one at a time
         * @param styleSheet is the name of a stylesheet for the control.
         * @return this
         */
        public Builder styleSheet(String styleSheet) {
            this.styleSheets.add(styleSheet);
            return this;
        }

        /**
         * Set alignment.  TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT,
         *    BOTTOM_CENTER, BOTTOM_RIGHT
         * @param alignment to set
         * @return this
         */
        public Builder alignment(Pos alignment) {
            // A null alignment is ignored, and the default CENTER_LEFT is kept.
            if (alignment != null) {
                this.alignment = alignment;
            }
            return this;
        }

        /**
         * Disabled control
         * @return this
         */
        public Builder disabled() {
            this.disabled = true;
            return this;
        }

        /**
         * text string
         * @param text to set default to
         * @return this
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * prompt text string.
         * @param text to set prompt text to
         * @return this
         */
        public Builder promptText(String text) {
            this.promptText = text;
            return this;
        }

        /**
         * ID to identify the control
         * @param id to set into ID
         * @return this
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Set the node orientation. NodeOrientation.RIGHT_TO_LEFT or NodeOrientation.LEFT_TO_RIGHT
         * @param nodeOrientation what to set it to
         * @return this
         */
        public Builder nodeOrientation(NodeOrientation nodeOrientation) {
            this.nodeOrientation = nodeOrientation;
            return this;
        }

        /**
         * Only allow characters that are allowed in an electrical design so only
         * m, M, µ, Hz, etc.
         * @param restrictToElectronics true to restrict entry
         * @return this
         */
        public Builder electronics(boolean restrictToElectronics) {
            this.restrictToElectronics = restrictToElectronics;
            return this;
        }

        /**
         * Only allow numbers with decimals.
         * @return this
         */
        public Builder numbersWithDecimals() {
            this.numbersOnly = true;
            this.noDecimals = false;
            return this;
        }


        /**
         * Only allow whole numbers
         * @return this
         */
        public Builder numbersWithoutDecimals() {
            this.numbersOnly = true;
            this.noDecimals = true;
            return this;
        }
        /**
         * When you need to see where this control should be for anchoring, sometimes it would be nice to
         * move the control around rather than experimentally adjusting numbers.  This provides that ability.
         * @param moveAndShow turn on or off aka true or false
         * @param offset what number to hop (default is 5)
         * @return this
         */
        public Builder moveAndShowPosition(boolean moveAndShow, double offset) {
            // The offset is applied once per key press. The default is 5.
            visualPlacement = moveAndShow;
            this.offset = offset;
            return this;
        }

        /**
         * Sets up so that only numbers can be added in some manner.
         * @return this
         */
        public Builder forNumbers() {
            // This overrides numbersWithoutDecimals() in finish(), so the field will accept
            // decimals.
            this.kind = purpose.NUMBERS;
            return this;
        }

        /**
         * Turns on auto % marker at end.
         * @return this
         */
        public Builder percentNumbers() {
            // This sets the percent filter and makes setDouble append "%". The percent filter is
            // skipped if a numbers option is also set.
            this.percentNumbers = true;
            return this;
        }

        /**
         * Sets up so anything can be entered in some manner.
         * @return this
         */
        public Builder forText() {
            this.kind = purpose.TEXT;
            return this;
        }

        /**
         * Double figured equals $ 1000 will equal 10.00
         * @param number is the double number
         * @param operator is the operator ( / or *)
         * @return this
         */
        public Builder doubleNumber(double number, MATH operator) {
            // $4.00 (or 400) should display as 4.00 with divide on
            this.text = doubleToText(number, operator);
            return this;
        }

        /**
         * rounds the number to 2 decimals
         * @param number is the normal number
         * @return this
         */
        public Builder normalData(double number){
            // For example, 3.14159 becomes the text "3.14", and 2 becomes "2.00".
            this.text = roundText(number, 2);
            return this;
        }

        /*
         * Make fields not visible
         * @return this
         */
        public Builder hidden() {
            this.visible = false;
            return this;
        }

        /**
         * Listen for when gains or loses focus. This will send true or false
         * @param focusChangeListener is the ChangeListener<Boolean>
         * @return this
         */
        public Builder focusListener(ChangeListener focusChangeListener) {
            this.focusChangeListener = focusChangeListener;
            return this;
        }

        /**
         * Set the Padding of the object.  using top, right, bottom, left as the order for setting the padding
         * @param top is insert amount for the top of the control
         * @param right is insert amount for the right of the control
         * @param bottom is insert amount for the bottom of the control
         * @param left is insert amount for the left of the control
         * @return this
         */
        public Builder padding(double top, double right, double bottom, double left) {
            this.padding = new Insets(top, right, bottom, left);
            return this;
        }

        /**
         * Set the font
         * @param font to be used
         * @return this
         */
        public Builder font(Font font) {
            this.font = font;
            return this;
        }

        /**
         * Set the minimum size of the control.
         * @param width is the minimum size
         * @param height is the minimum size
         * @return this
         */
        public Builder minSize(double width, double height) {
            this.minWidth = width;
            this.minHeight = height;
            return this;
        }

        /**
         * Set the maximum size of the control.
         * @param width is the maximum size
         * @param height is the maximum size
         * @return this
         */
        public Builder maxSize(double width, double height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        /**
         * Set the prefered size of the control.
         * @param width is the preferred size
         * @param height is the preferred size
         * @return this
         */
        public Builder prefSize(double width, double height) {
            this.prefWidth = width;
            this.prefHeight = height;
            return this;
        }

        // Round the number to precision digits as a string
        private String roundText(double value, int precision) {
            // This matches the outer roundText. For example, 7 becomes "7.00" and -4.5 "-4.50".
            int scale = (int) Math.pow(10, precision);
            double finalNumber = (double) Math.round(value * scale) / scale;
            String strNumber = BigDecimal.valueOf(finalNumber).setScale(precision, RoundingMode.HALF_UP).toPlainString();
            String front = strNumber.replaceAll("\\.\\d+", "");
            String tail = strNumber.replaceAll("-?\\d+\\.", "");
            final int delta = precision - tail.length();
            final StringBuilder sb = new StringBuilder();
            sb.append(front).append(".").append(tail);
            if (delta > 0) {
                for (int x = 0; x < delta; x++) {
                    sb.append("0");
                }
            }
            return sb.toString();
        }

        /**
         * 1000 should show as 10.00 or divide by 100
         */
        private String doubleToText(double value, MATH operator) {
            // This is a copy of the outer method because a static nested Builder has no CTextField
            // instance to call it on. Keep the two in step.
            double newValue = value;
            if (operator == MATH.MULTIPLY) {
                newValue = value * 100;
            } else if (operator == MATH.DIVIDE) {
                newValue = value / 100;
            }
            return roundText(newValue, 2);
        }

        /*
         * Build the CTextField from this data.
         * @return the CTextField
         */
        public CTextField build() {
            // The constructor runs finish(), so building adds the field to the pane and can throw
            // UnsupportedOperationException when the label settings are incomplete.
            return new CTextField(this);
        }

        // Build an UnsupportedOperationException with framing for visibility
        private UnsupportedOperationException userError(String message) {
            final String messageLine = "* " + message + " *";
            final String frame = getBordersFor(messageLine);
            final String finalMessage = "\n\n" + frame + "\n" +
                    messageLine + "\n" + frame + "\n";
            return new UnsupportedOperationException(finalMessage);
        }

        // Return a string made up of * for the length of the message
        private String getBordersFor(String message) {
            final int length = message.length();
            final StringBuilder frame = new StringBuilder();
            for (int x = 0; x < length; x++) {
                frame.append("*");
            }
            return frame.toString();
        }

    } // Builder bracket
}
