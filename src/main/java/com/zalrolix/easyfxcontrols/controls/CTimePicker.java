package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.constants.C;
import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

/**
 * Makes use of one or more CSpinners to produce a time control. Returns in milliseconds. Time is assumed to be 12 hour format
 * so long values of 1-12 should be fed to the control.
 */
public class CTimePicker extends HBox implements Serializable {
    
    /**
     * These start out as plain values and become bound to the spinners once finish() runs. They,
     * the spinners and the pane cannot be serialized, so they are left out (transient).
     */
    private final transient LongProperty hours = new SimpleLongProperty();
    private final transient LongProperty minutes = new SimpleLongProperty();
    private final transient LongProperty seconds = new SimpleLongProperty();
    /**
     * True means AM and false means PM. The default false is therefore PM.
     */
    private boolean ampm;
    private transient CSpinnerLong hourSpinner;
    private transient CSpinnerLong minuteSpinner;
    private transient CSpinnerLong secondSpinner;
    private transient AnchorPane anchorPane;
    private List<String> styleSheets = new ArrayList<>();
    private List<String> styleClasses = new ArrayList<>();
    private double width = 100;
    private double height = 25;
    private double left = -1;
    private double right = -1;
    private double top = -1;
    private double bottom = -1;
    private double[] padding = new double[]{0, 0, 0, 0};

    /**
     * Regular constructor
     */
    public CTimePicker() {
        // Starts at hour 1 because the hour spinner only accepts 1 to 12. Minutes and seconds
        // start at 0.
        this.hours.setValue(1);
        this.minutes.setValue(0);
        this.seconds.setValue(0);
    }

    /**
     * Anchor pane constructor
     * @param anchorPane Anchor Pane
     */
    public CTimePicker(AnchorPane anchorPane) {
        // Starts at hour 1, as the regular constructor does, with minutes and seconds at 0.
        this.anchorPane = anchorPane;
        this.hours.setValue(1);
    }

    /**
     * Milliseconds constructor
     * @param milliSeconds Milliseconds
     */
    public CTimePicker(Long milliSeconds) {
        breakDownTime(milliSeconds);
    }

    /**
     * Anchor pane/milliseconds constructor
     * @param anchorPane Anchor pane
     * @param milliSeconds Milliseconds
     */
    public CTimePicker(AnchorPane anchorPane, Long milliSeconds) {
        this.anchorPane = anchorPane;
        breakDownTime(milliSeconds);
    }

    /**
     * Time constructor
     * @param hours Hours
     * @param minutes Minutes
     * @param seconds Seconds
     * @param ampm True = AM, False = PM
     */
    public CTimePicker(Long hours, Long minutes, Long seconds, boolean ampm) {
        // getMillis throws IllegalArgumentException unless hours is between 1 and 12.
        breakDownTime(getMillis(hours, minutes, seconds, ampm));
    }

    /**
     * Anchor pane/time constructor
     * @param anchorPane Anchor pane
     * @param hours Hours
     * @param minutes Minutes
     * @param seconds Seconds
     * @param ampm True = AM, False = PM
     */
    public CTimePicker(AnchorPane anchorPane, Long hours, Long minutes, Long seconds, boolean ampm) {
        this.anchorPane = anchorPane;
        breakDownTime(getMillis(hours, minutes, seconds, ampm));
    }

    /**
     * Builder constructor
     * @param anchorPane Anchor pane
     * @param styleSheets Style sheets
     * @param styleClasses Style classes
     * @param width Picker width
     * @param height Picker height
     * @param left Left border
     * @param right Right border
     * @param top Top border
     * @param bottom Bottom border
     * @param padding Picker padding
     * @param hours Hours
     * @param minutes Minutes
     * @param seconds Seconds
     * @param ampm True = AM, False = PM
     */
    private CTimePicker(AnchorPane anchorPane, List<String> styleSheets, List<String> styleClasses, double width, 
        double height, double left, double right, double top, double bottom, double[] padding,
        long hours, long minutes, long seconds, boolean ampm) {
        // The time of the builder instance is carried over, and the spinners start from it.
        this.hours.setValue(hours);
        this.minutes.setValue(minutes);
        this.seconds.setValue(seconds);
        this.ampm = ampm;
        this.anchorPane = anchorPane;
        this.styleSheets = styleSheets;
        this.styleClasses = styleClasses;
        this.width = width;
        this.height = height;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.padding = padding;
        finish();
    }

/* --------------------------------------------------------------------------------------------------------------------
   Internal Operations
-------------------------------------------------------------------------------------------------------------------- */

    /**
     * Sets anchor pane position
     *
     * @param node Node to position
     * @param left Left position, negative 1 to skip
     * @param right Right position, negative 1 to skip
     * @param top Top position, negative 1 to skip
     * @param bottom Bottom position, negative 1 to skip
     */
    private void setNodePosition(Node node, double left, double right, double top, double bottom) {
        if (top != -1)
            javafx.scene.layout.AnchorPane.setTopAnchor(node, top);
        if (bottom != -1)
            javafx.scene.layout.AnchorPane.setBottomAnchor(node, bottom);
        if (left != -1)
            javafx.scene.layout.AnchorPane.setLeftAnchor(node, left);
        if (right != -1)
            javafx.scene.layout.AnchorPane.setRightAnchor(node, right);
    }

    /**
     * Performs final builder operations
     */
    private void finish() {
        if (styleSheets.size() > 0) {
            for (String styleSheet : styleSheets) {
                getStylesheets().add(styleSheet);
            }
        }
        if (styleClasses.size() > 0) {
            for (String styleClass : styleClasses) {
                getStyleClass().add(styleClass);
            }
        }
        // width and height default to 100 and 25 when the setters were not used.
        setPrefSize(width, height);
        // Hours run from 1 to 12 and minutes and seconds from 0 to 59. Each spinner is 65 wide,
        // room for two digits beside its arrows, and as tall as the picker.
        CSpinnerLong spinHours = new CSpinnerLong().valueRange(1, 12).initialValue(this.hours.getValue()).widthHeight(65, this.height).editable(true).build();
        CSpinnerLong spinMinutes = new CSpinnerLong().valueRange(0, 59).initialValue(this.minutes.getValue()).widthHeight(65, this.height).editable(true).build();
        CSpinnerLong spinSeconds = new CSpinnerLong().valueRange(0, 59).initialValue(this.seconds.getValue()).widthHeight(65, this.height).editable(true).build();
        // A picker narrower than its parts does not squeeze the spinners below that width.
        for (CSpinnerLong spinner : List.of(spinHours, spinMinutes, spinSeconds)) {
            spinner.setMinWidth(Region.USE_PREF_SIZE);
        }
        CChoiceBox<String> choiceAMPM = new CChoiceBox.Builder<String>().build();
        choiceAMPM.getItems().setAll("AM", "PM");
        choiceAMPM.setValue(ampm ? "AM" : "PM");
        // "AM" sets ampm to true. Any other selection sets it to false, meaning PM.
        choiceAMPM.valueProperty().addListener((observable, oldValue, newValue) -> {
            if(newValue.equals("AM"))
                ampm = C.AM;
            else
                ampm = C.PM;
        });
        // Once bound, the time properties mirror the spinners. Setting them directly, for example
        // through breakDownTime, would throw, so this must stay after every direct set.
        this.hours.bind(spinHours.valueProperty());
        this.minutes.bind(spinMinutes.valueProperty());
        this.seconds.bind(spinSeconds.valueProperty());
        CLabel lblColon = new CLabel.Builder().text(":").widthHeight(5, this.height).build();
        // A node can only appear once among the children, so the second separator is its own label
        CLabel lblColon2 = new CLabel.Builder().text(":").widthHeight(5, this.height).build();
        setFillHeight(true);
        // The array order is top, right, bottom, left, the same order as the Insets constructor.
        setPadding(new Insets(padding[0], padding[1], padding[2], padding[3]));
        setSpacing(5);
        setAlignment(Pos.CENTER);
        getChildren().addAll(spinHours, lblColon, spinMinutes, lblColon2, spinSeconds, choiceAMPM);
        // The children are assembled before the picker joins the pane, and anchors are applied
        // after it has been added.
        if (anchorPane != null) {
            anchorPane.getChildren().add(this);
            Node control = anchorPane.getChildren().get(anchorPane.getChildren().indexOf(this));
            setNodePosition(control, left, right, top, bottom);
        }
    }

    /**
     * Converts time into millis from objects
     * @param hours Hours
     * @param minutes Minutes
     * @param seconds Seconds
     * @param ampm True = AM, False = PM
     * @return Long milliseconds
     */
    private static Long getMillis(Long hours, Long minutes, Long seconds, boolean ampm) {
        // Converts the 12-hour input to milliseconds, adding 12 hours for PM. For example, 3:15:20
        // PM gives 15 h, so 54,000,000 + 900,000 + 20,000 = 54,920,000. Hour 12 is midnight for AM
        // (0 h) and noon for PM (12 h). Minutes and seconds are not range-checked.
        if(hours <= 12 && hours >= 1) {
            long newHours;
            if(ampm == C.PM)
                newHours = hours % 12 + 12;
            else
                newHours = hours % 12;
            long finalMillis = 0;
            finalMillis += (newHours*60*60*1000);
            finalMillis += (minutes*60*1000);
            finalMillis += (seconds*1000);
            return finalMillis;
        } else 
            throw new IllegalArgumentException("Time must be given to CTimePicker in 12 hour format");
    }

    /**
     * Gets time in milliseconds
     * @return Milliseconds
     */
    public long getTimeMillis() {
        return getMillis(hours.getValue(), minutes.getValue(), seconds.getValue(), ampm);
    }

    /**
     * Gets hours
     * @return Hours
     */
    public long getHours() {
        return hours.getValue();
    }

    /**
     * Gets minutes
     * @return Minutes
     */
    public long getMinutes() {
        return minutes.getValue();
    }

    /**
     * Gets seconds
     * @return Seconds
     */
    public long getSeconds() {
        return seconds.getValue();
    }

    /**
     * Breaks down milliseconds into hours/minutes/seconds.
     * @param millis Milliseconds. Must not exceed 24 hour limit.
     */
    private void breakDownTime(long millis) {
        // Zero is midnight, 12 AM. Negative input leaves the stored time and ampm unchanged.
        if(millis >= 0) {
            // Any value of 86,400,000 or more makes days at least 1 and throws. Accepted input is
            // therefore 0 to 86,399,999.
            long days = TimeUnit.MILLISECONDS.toDays(millis);
            if (days > 0) {
                throw new IllegalArgumentException("Time cannot contain more than 24 hours, check your milliseconds");
            } else {
                millis -= TimeUnit.DAYS.toMillis(days);
                long thisHours = TimeUnit.MILLISECONDS.toHours(millis);
                millis -= TimeUnit.HOURS.toMillis(thisHours);
                long thisMinutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(thisMinutes);
                long thisSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
                // Hours from 12 on are PM, and above 12 they lose 12; hour 0 is 12 AM. For example,
                // 54,920,000 gives 15 h 15 m 20 s, shown as 3:15:20 PM, and input under one hour
                // gives hour 12 AM.
                ampm = thisHours < 12;
                if (thisHours > 12) {
                    thisHours -= 12;
                }
                if (thisHours == 0) {
                    thisHours = 12;
                }
                hours.setValue(thisHours);
                minutes.setValue(thisMinutes);
                seconds.setValue(thisSeconds);
            }
        }
    }

/* --------------------------------------------------------------------------------------------------------------------
   Builder Methods
-------------------------------------------------------------------------------------------------------------------- */

    /**
     * Add style sheet
     * @param styleSheet Style to add
     * @return This
     */
    public CTimePicker styleSheet(String styleSheet) {
        // The builder methods only record values. build() applies them to a new picker.
        this.styleSheets.add(styleSheet);
        return this;
    }

    /**
     * Add style class
     * @param styleClass Style to add
     * @return This
     */
    public CTimePicker styleClass(String styleClass) {
        this.styleClasses.add(styleClass);
        return this;
    }

    /**
     * Sets top and left borders
     * @param top Top
     * @param left Left
     * @return This
     */
    public CTimePicker topLeft(double top, double left) {
        // The argument order is top then left, unlike borders(), which takes left, right, top,
        // bottom.
        this.top = top;
        this.left = left;
        return this;
    }

    /**
     * Sets top and right borders
     * @param top Top
     * @param right Right
     * @return This
     */
    public CTimePicker topRight(double top, double right) {
        this.top = top;
        this.right = right;
        return this;
    }

    /**
     * Sets bottom and right borders
     * @param bottom Bottom
     * @param right Right
     * @return This
     */
    public CTimePicker bottomRight(double bottom, double right) {
        this.bottom = bottom; this.right = right;
        return this;
    }

    /**
     * Sets bottom and left borders
     * @param bottom Bottom
     * @param left Left
     * @return This
     */
    public CTimePicker bottomLeft(double bottom, double left) {
        this.bottom = bottom; this.left = left;
        return this;
    }

    /**
     * Sets all borders for picker
     * @param left Left
     * @param right Right
     * @param top Top
     * @param bottom Bottom
     * @return This
     */
    public CTimePicker borders(double left, double right, double top, double bottom) {
        this.left = left; this.right = right; this.top = top; this.bottom = bottom;
        return this;
    }

    /**
     * Sets picker width/height
     * @param width Width
     * @param height Height
     * @return This
     */
    public CTimePicker widthHeight(double width, double height) {
        this.width = width; this.height = height;
        return this;
    }

    /**
     * Sets picker width
     * @param width Width
     * @return This
     */
    public CTimePicker width(double width) {
        this.width = width;
        return this;
    }

    /**
     * Sets picker height
     * @param height Height
     * @return This
     */
    public CTimePicker height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Sets picker left border
     * @param left Left
     * @return This
     */
    public CTimePicker left(double left) {
        this.left = left;
        return this;
    }

    /**
     * Sets picker right border
     * @param right Right
     * @return This
     */
    public CTimePicker right(double right) {
        this.right = right;
        return this;
    }

    /**
     * Sets picker top border
     * @param top Top
     * @return This
     */
    public CTimePicker top(double top) {
        this.top = top;
        return this;
    }

    /**
     * Sets picker bottom border
     * @param bottom Bottom
     * @return This
     */
    public CTimePicker bottom(double bottom) {
        this.bottom = bottom;
        return this;
    }

    /**
     * Sets picker padding
     * @param top Top p
     * @param right Right p
     * @param bottom Bottom p
     * @param left Left p
     * @return This
     */
    public CTimePicker padding(double top, double right, double bottom, double left) {
        // Writes into the existing array. build() passes that same array, so the builder and the
        // built picker share it.
        this.padding[0] = top;
        this.padding[1] = right;
        this.padding[2] = bottom;
        this.padding[3] = left;
        return this;
    }

    /**
     * Builds CTimePicker
     * @return Time picker
     */
    public CTimePicker build() {
        return new CTimePicker(anchorPane, styleSheets, styleClasses, width, height, left, right, top, bottom, padding,
                getHours(), getMinutes(), getSeconds(), ampm);
    }
}
