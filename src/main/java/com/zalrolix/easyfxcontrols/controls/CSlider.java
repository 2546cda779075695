package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.transform.Translate;

/**
 * Improved Slider object. Can be created, positioned, and scrolled.
 *
 */
@SuppressWarnings("unused")
public class CSlider extends Slider {

    private AnchorPane anchorPane = null;

    private String toolTip = "";

    private double width = -1;
    private double height = -1;
    private double left = -1;
    private double right = -1;
    private double top = -1;
    private double bottom = -1;

    /**
     * The defaults give a major tick every 10 units on a 0 to 100 range. minorTickUnit is used as
     * a count of minor ticks and is cast to int in finish().
     */
    private double majorTickUnit = 10;
    private double minorTickUnit = 10;

    private double minValue = 0;
    private double maxValue = 100;

    private boolean snapToTicks = true;
    private boolean followsMousePointer = false;

    /**
     * build() passes these same List objects to the new slider, so the holder and the built slider
     * share them.
     */
    private List<String> styleClasses = new ArrayList<>();
    private List<String> styleSheets = new ArrayList<>();

    private boolean labelKeepsValue = false;
    private boolean autoEvenTicks = false;

    private CLabel label;

    /**
     * Label position while dragging: X is the thumb's left edge in the pane plus 20, and Y is the
     * scene Y of the mouse press plus 10.
     */
    private double mouseX;
    private double mouseY;
    /**
     * Formats whole numbers only. With RoundingMode.DOWN set in finish(), 42.9 shows as "42" and
     * -3.7 as "-3".
     */
    private final DecimalFormat df = new DecimalFormat("#");
    private Node control;
    private final Translate translate = new Translate();

    private Orientation orientation = Orientation.HORIZONTAL;

    /**
     * Setters here record values on a holder instance, and build() creates the slider that applies
     * them. Only the built slider is attached, styled and wired to the value label.
     */
    public CSlider() {
        super();
    }

    public CSlider(AnchorPane ap) {
        this.anchorPane = ap;
    }

    /**
     * Constructor. The attribute is a block of known required attributes
     * to set the value of the CSlider.
     */
    private CSlider(AnchorPane ap, String toolTip,
                        double width, double height, double left, double right, double top, double bottom,
                        List<String> styleClasses, List<String> styleSheets,
                        double min, double max, double majorTick, double minorTick, boolean snapToTicks,
                        boolean labelKeepsValue, boolean followsMousePointer, boolean autoEvenTicks, CLabel label, Orientation orientation) {

        this.anchorPane = ap;

        this.toolTip = toolTip;

        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;

        this.styleClasses = styleClasses;
        this.styleSheets = styleSheets;

        this.minValue = min;
        this.maxValue = max;
        this.majorTickUnit = majorTick;
        this.minorTickUnit = minorTick;
        this.snapToTicks = snapToTicks;
        this.labelKeepsValue = labelKeepsValue;
        this.followsMousePointer = followsMousePointer;

        this.autoEvenTicks = autoEvenTicks;

        this.label = label;

        this.orientation = orientation;

        finish();
    }

    /**
     * The order is orientation, range and ticks, tooltip, styles, attach and anchor, then the
     * value label and automatic ticks. The max listener is added after setMax(), so the initial
     * range does not trigger it.
     */
    private void finish() {
        this.setOrientation(this.orientation);

        this.setMin(this.minValue);

        this.setMax(this.maxValue);

        this.setSnapToTicks(this.snapToTicks);

        this.setMajorTickUnit(this.majorTickUnit);

        // Fractions are dropped, so 2.7 gives 2 minor ticks between major ticks.
        this.setMinorTickCount((int) this.minorTickUnit);

        this.setShowTickMarks(true);

        if (this.width != -1) {this.setPrefWidth(this.width);}
        if (this.height != -1) {this.setPrefHeight(this.height);}

        // toolTip must be non-null. An empty string means no tooltip.
        if (!this.toolTip.equals("")) {this.setTooltip(new Tooltip(this.toolTip));}

        if (this.styleSheets != null) {
            for (String styleSheet : this.styleSheets) {
                this.getStylesheets().add(styleSheet);
            }
        }

        if (this.styleClasses != null) {
            for (String styleClass : this.styleClasses) {
                this.getStyleClass().add(styleClass);
            }
        }

        if (this.anchorPane != null) {
            this.anchorPane.getChildren().add(this);
            // control is this same node. setNodePosition() anchors it, with -1 meaning that side
            // is unset.
            control = this.anchorPane.getChildren().get(this.anchorPane.getChildren().indexOf(this));
            setNodePosition();
        }

        // label must be set whenever labelKeepsValue is true, or this line throws
        // NullPointerException. The label starts hidden and shows only between mouse press and
        // release.
        if (labelKeepsValue) {
            label.setVisible(false);

            if (followsMousePointer) {
                // The thumb is looked up on every drag, so the label follows its current position.
                this.setOnMouseDragged(e -> {
                    Bounds pos = localToParent(lookup(".thumb").getBoundsInParent());
                    mouseX = pos.getMinX() + 20;
                    label.setLocation(mouseX, mouseY);
                    });
                label.getTransforms().add(translate);
            }

            this.valueProperty().addListener((observable, oldValue, newValue) -> {
                // Unchanged values are skipped, and the text is set later on the FX thread via
                // runLater.
                if(!newValue.equals(oldValue)) {
                    Platform.runLater(() -> label.setLabel(df.format(newValue)));
                }});

            // This is set before any value change can reach the listener above, so every displayed
            // value is truncated.
            df.setRoundingMode(RoundingMode.DOWN);
            this.setOnMouseReleased(e -> {
                label.setVisible(false);
            });

            this.setOnMousePressed(e -> {
                label.setVisible(true);
                // Captured on press so the drag handler has a Y to use. Until the first press,
                // mouseY stays 0.
                mouseY = e.getSceneY() + 10;
            });
        }

        // Only later max changes retune the ticks: a max of 250 gives a major unit of 25, and a
        // max below 10 leaves the unit as is. Five minor ticks replace the configured count.
        if (autoEvenTicks) {
            this.maxProperty().addListener((observable, oldMax, newMax) -> {
                double max = newMax.doubleValue();
                if (max >= 10) {
                    this.setMajorTickUnit(max/10);
                }
            });
            this.setMinorTickCount(5);
        }
    }

    private void setNodePosition() {
        if (top != -1) AnchorPane.setTopAnchor(control, top);
        if (bottom != -1) AnchorPane.setBottomAnchor(control, bottom);
        if (left != -1) AnchorPane.setLeftAnchor(control, left);
        if (right != -1) AnchorPane.setRightAnchor(control, right);
    }

    private void reportThumbBounds() {
        Bounds pos = lookup(".thumb").getBoundsInParent();
        label.setText(String.format("(%.2f,%.2f) (%.2f,%.2f)", pos.getMinX(), pos.getMinY(), pos.getMaxX(), pos.getMaxY()));
    }

    /**
     * Create an attached CLabel to be positioned to display the Value of the Slider
     * - As the slider is moved, the value of the slider is displayed adjacent to the
     * control. The CLabel is also toggled on, while the Slider handle is being
     * dragged.
     * This does require a separate CLabel object to be created first and then
     * attached to this Slider object when being established.
     * @param label is the CLabel ap used to display updates to the value of the CSlider
     * @return this CSlider (builder)
     */
    public CSlider labelKeepsValue(CLabel label) {
        // The label listeners are wired only in the slider made by build().
        this.labelKeepsValue = true;
        this.label = label;
        return this;
    }

    /**
     * Same as above, but also allows the CLabel used as the value display, to be
     * positioned with the mouse pointer. Set <code>moves</code> to true
     * if you want this or false if you want it fixed in place relative to the
     * Slider.
     * @param label is the  CLabel ap used to display updates to the value of the CSlider
     * @param moves is a boolean used to choose between static (false) and non-static (true)
     *              CLabel positioning for the display.
     * @return this CSlider (builder)
     */
    public CSlider labelKeepsValue(CLabel label, boolean moves) {
        this.labelKeepsValue = true;
        this.label = label;
        this.followsMousePointer = moves;
        return this;

    }

    /**
     * Set the minimum value the Slider can have.
     * @param minValue the minimum value
     * @return this CSlider (builder)
     */
    public CSlider minValue(double minValue) {
        this.minValue = minValue;
        return this;
    }

    /**
     * Set the maximum value the Slider can have.
     * @param maxValue the maximum value
     * @return this CSlider (builder)
     */
    public CSlider maxValue(double maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * Set the size of a major Tick mark on the Slider control.
     * @param majorTickUnit size of a major tick mark
     * @return this CSlider (builder)
     */
    public CSlider majorTickUnit(double majorTickUnit) {
        this.majorTickUnit = majorTickUnit;
        return this;
    }

    /**
     * Set the number of minor Tick marks between major Tick marks on the Slider control
     * @param minorTickUnit number of minor tick marks
     * @return this CSlider (builder)
     */
    public CSlider minorTickUnit(double minorTickUnit) {
        this.minorTickUnit = minorTickUnit;
        return this;
    }

    /**
     * Snap to ticks? If so, the control will not position between ticks.
     * @param snapToTicks true=snap, false = anywhere
     * @return this CSlider (builder)
     */
    public CSlider snapToTicks(boolean snapToTicks) {
        this.snapToTicks = snapToTicks;
        return this;
    }

    /**
     * Set the width of the Slider
     * @param width the desired width
     * @return this CSlider (builder)
     */
    public CSlider width(double width) {
        this.width = width;
        return this;
    }

    /**
     * Set the height of the Slider
     * @param height the desired height
     * @return this CSlider (builder)
     */
    public CSlider height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Set the position from the left side of the AnchorPane ap
     * @param left the desired position
     * @return this CSlider (builder)
     */
    public CSlider left(double left) {
        this.left = left;
        return this;
    }

    /**
     * Set the position from the right side of the AnchorPane ap
     * @param right the desired position
     * @return this CSlider (builder)
     */
    public CSlider right(double right) {
        this.right = right;
        return this;
    }

    /**
     * Set the position from the top side of the AnchorPane ap
     * @param top the desired position
     * @return this CSlider (builder)
     */
    public CSlider top(double top) {
        this.top = top;
        return this;
    }

    /**
     * Set the position from the bottom side of the AnchorPane ap
     * @param bottom the desired position
     * @return this CSlider (builder)
     */
    public CSlider bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    /**
     * Set the initial visible status (true/false) of the Slider control
     * @param visible true=visibile, false=not
     * @return this CSlider (builder)
     */
    public CSlider visible(boolean visible) {
        // This sets visibility on the receiver itself; build() hands it on to the built slider.
        this.setVisible(visible);
        return this;
    }

    /**
     * Set the tooltip string
     * @param toolTip the tooltip string to display
     * @return this CSlider (builder)
     */
    public CSlider toolTip(String toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    /**
     * Convenience method - set width and height at once
     * @param width desired width
     * @param height desired height
     * @return this CSlider (builder)
     */
    public CSlider widthHeight(double width, double height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Convenience method - set left and top bounds at once
     * @param left desired location from the left
     * @param top desired location from the top
     * @return this CSlider (builder)
     */
    public CSlider leftTop(double left, double top) {
        this.left = left;
        this.top = top;
        return this;
    }

    /**
     * Convenience method - set left and bottom bounds at once
     * @param left desired location from the left
     * @param bottom desired location from the bottom
     * @return this CSlider (builder)
     */
    public CSlider leftBottom(double left, double bottom) {
        this.left = left;
        this.bottom = bottom;

        return this;
    }

    /**
     * Convenience method - set right and top bounds at once
     * @param right desired location from the right
     * @param top desired location from the top
     * @return this CSlider (builder)
     */
    public CSlider rightTop(double right, double top) {
        this.right = right;
        this.top = top;

        return this;
    }

    /**
     * Convenience method - set right and bottom bounds at once
     * @param right desired location from the right
     * @param bottom desired location from the bottom
     * @return this CSlider (builder)
     */
    public CSlider rightBottom(double right, double bottom) {
        this.right = right;
        this.bottom = bottom;

        return this;
    }

    /**
     * Convenience method - set left, right, top, and bottom bounds of the CSlider
     * @param left desired location from the left
     * @param right desired location from the right
     * @param top desired location from the top
     * @param bottom desired location from the bottom
     * @return this CSlider (builder)
     */
    public CSlider bounds(double left, double right, double top, double bottom) {

        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    /**
     * Set a CSS Style Class.
     * @param styleClass String style class name
     * @return this CSlider (builder)
     */
    public CSlider styleClass(String styleClass) {

        this.styleClasses.add(styleClass);

        return this;
    }

    /**
     * Set CSS stylesheet
     * @param styleSheet String stylesheet
     * @return this CSlider (builder)
     */
    public CSlider styleSheet(String styleSheet) {

        this.styleSheets.add(styleSheet);

        return this;
    }

    /**
     * Automatically calculates the number of evenly spaced ticks based on the max value
     * @param isAuto true=auto calculate; false=disable
     * @return this CSlider (builder)
     */
    public CSlider autoEvenTickCount(boolean isAuto) {
        // When enabled, the major unit becomes max/10 for any later max of at least 10.
        this.autoEvenTicks = isAuto;
        return this;
    }

    /**
     * Set slider orientation to vertical
     * @return this CSlider (builder)
     */
    public CSlider vertical() {
        this.orientation = Orientation.VERTICAL;
        return this;
    }

    /**
     * Call the Constructor and build this CSlider
     * @return new CSlider.
     */
    public CSlider build() {

        // Returns a new slider. The receiver is neither attached nor wired.
        CSlider slider = new CSlider(this.anchorPane, this.toolTip, this.width, this.height, this.left, this.right,
                this.top, this.bottom, this.styleClasses, this.styleSheets, this.minValue, this.maxValue,
                this.majorTickUnit, this.minorTickUnit, this.snapToTicks, this.labelKeepsValue, this.followsMousePointer,
                    this.autoEvenTicks, this.label, this.orientation);
        slider.setVisible(this.isVisible());
        return slider;
    }
}
