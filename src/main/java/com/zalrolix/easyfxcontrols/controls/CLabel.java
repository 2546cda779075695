package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.text.TextAlignment;

/**
 * This class creates a label using the builder method.
 */
public class CLabel extends Label {

	private final AnchorPane ap;
	/**
	 * The property the label text is bound to in finish(). It is the builder's own property, not a
	 * copy.
	 */
	private final StringProperty textProperty;
	private final String toolTip;
	private final String id;
	private final Pos alignment;
	/**
	 * Width and height are not final because setSize() replaces them.
	 */
	private double width;
	private double height;
	private final double minWidth;
	private final double minHeight;
	private final double maxWidth;
	private final double maxHeight;
	private final double prefWidth;
	private final double prefHeight;
	/**
	 * The anchors are not final because setLocation(), setBounds() and the move-and-show keys
	 * change them. -1.0 means unset.
	 */
	private double left;
	private double right;
	private double top;
	private double bottom;
	private final double layoutX;
	private final double layoutY;
	private double offset;
	private final double opacity;
	private final boolean visible;
	private boolean moveAndShow;
	private final boolean wordWrap;
	private final boolean fitWidth;
	private final boolean showIpsum;
	private final CContextMenu contextMenu;
	private final ArrayList<String> styleSheets;
	private final ArrayList<String> styleClasses;
	private final NodeOrientation nodeOrientation;
	private final BooleanProperty visibleBoundProperty;
	private final Node forControl;
	private Node thisNode;
	private final StringProperty coordinateString = new SimpleStringProperty();

	/**
	 * Watched by a listener added in finish() that clears the text when the value turns true.
	 */
	private final BooleanProperty clearProperty = new SimpleBooleanProperty(false);

	//Key combination used for move and show.
	private final KeyCodeCombination
			keyComboShiftMetaLeftArrow = new KeyCodeCombination(
			KeyCode.LEFT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
	private final KeyCodeCombination
			keyComboShiftMetaRightArrow = new KeyCodeCombination(
			KeyCode.RIGHT, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
	private final KeyCodeCombination
			keyComboShiftMetaUpArrow = new KeyCodeCombination(
			KeyCode.UP, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);
	private final KeyCodeCombination
			keyComboShiftMetaDownArrow = new KeyCodeCombination(
			KeyCode.DOWN, KeyCombination.SHIFT_DOWN, KeyCombination.META_DOWN);

	private final TextAlignment textAlignment;

	/**
	 * Class constructor.
	 * @param build the builder connected to this class.
	 */
	private CLabel(Builder build) {
		this.ap = build.ap;
		this.textProperty = build.textProperty;
		this.toolTip = build.toolTip;
		this.id = build.id;
		this.alignment = build.alignment;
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
		this.opacity = build.opacity;
		this.visible = build.visible;
		this.moveAndShow = build.moveAndShow;
		this.wordWrap = build.wordWrap;
		this.fitWidth = build.fitWidth;
		this.showIpsum = build.showIpsum;
		this.styleSheets = build.styleSheets;
		this.styleClasses = build.styleClasses;
		this.nodeOrientation = build.nodeOrientation;
		this.contextMenu = build.contextMenu;
		this.visibleBoundProperty = build.visibleBoundProperty;
		this.forControl = build.forControl;
		this.textAlignment = build.textAlignment;


		finish();
	}

	/**
	 * Applies the builder settings to the label.
	 */
	private void finish() {

		// A set height fixes min, max and pref to that value, so the label neither grows nor
		// shrinks vertically.
		if (height != -1) {
			this.setMinHeight(height);
			this.setMaxHeight(height);
			this.setPrefHeight(height);
		}

		// With fitWidth on, a given width is ignored and the width follows the text.
		if (width != -1 && !fitWidth) {
			this.setMinWidth(width);
			this.setMaxWidth(width);
			this.setPrefWidth(width);
		}

		// Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so the minimum width follows the
		// preferred width computed from the text. Any fixed width was skipped just above.
		if (this.fitWidth) this.setMinWidth(Double.NEGATIVE_INFINITY);

		// The tooltip text must not be null. An empty string means no tooltip.
		if (!this.toolTip.equalsIgnoreCase("")) {
			Tooltip.install(this, new Tooltip(this.toolTip));
		}

		// The label is added to the pane during construction, so build() must run on the FX
		// application thread when that pane is already in a showing scene.
		if (ap != null) {
			this.ap.getChildren().add(this);

			//Get the reference so we can move it.
			this.thisNode = ap.getChildren().get(ap.getChildren().indexOf(this));
			setNodePosition();
		}

		// Only positive values are applied. The -1 default, 0 and negatives leave the layout
		// position unchanged.
		if (layoutX > 0) {
			this.setLayoutX(layoutX);
		}

		if (layoutY > 0) {
			this.setLayoutY(layoutY);
		}

		if (this.alignment != null) {
			this.setAlignment(this.alignment);
		}

		if (textAlignment != null) {
			setTextAlignment(textAlignment);
		}

		// The label's own text is bound to the builder's property, so set(), setLabel() and
		// change() reach the screen only while this binding stands; bind() and unBind() replace
		// it.
		this.textProperty().bind(this.textProperty);

		if (styleSheets != null) {
			for (String styleSheet : this.styleSheets) {
				this.getStylesheets().add(styleSheet);
			}
		}

		if (styleClasses.size() > 0) {
			for (String styleClass : this.styleClasses) {
				this.getStyleClass().add(styleClass);
			}
		}

		// The id must not be null. An empty id leaves the node id unset.
		if (!this.id.equals("")) {
			this.setId(this.id);
		}

		if (this.nodeOrientation != null) {
			this.setNodeOrientation(this.nodeOrientation);
		}

		this.setVisible(visible);

		this.setOpacity(opacity);

		if (moveAndShow) setUpMoveAndShow();

		setWrapText(wordWrap);

		// Clears only on a false-to-true change. To clear again, the property must be set back to
		// false first.
		clearProperty.addListener((observable, oldValue, newValue) -> {
			if (!oldValue && newValue) {
				Platform.runLater(() -> textProperty.setValue(""));
			}
		});

		if (contextMenu != null) setContextMenu(contextMenu);

		// Bound after setVisible(visible), so once a property is given it decides visibility and
		// the builder's visible flag no longer applies.
		if (visibleBoundProperty != null) visibleProperty().bind(visibleBoundProperty);

		if (forControl != null) setLabelFor(forControl);

		// These run after the width and height steps above, so when both values of a pair are
		// given they override the min, max or pref size set from width and height. A pair with
		// either value at -1 is ignored.
		if (minWidth != -1 && minHeight != -1) setMinSize(minWidth, minHeight);

		if (maxWidth != -1 && maxHeight != -1) setMaxSize(maxWidth, maxHeight);

		if (prefWidth != -1 && prefHeight != -1) setPrefSize(prefWidth, prefHeight);

		//Test messages.
		if (showIpsum) setLabel(getIpsum());
	}

	/**
	 * Places the node on an anchor pane.
	 */
	private void setNodePosition() {
		// A side at -1.0 counts as unset and is left alone, so an anchor applied earlier stays in
		// effect.
		if (top != -1.0) javafx.scene.layout.AnchorPane.setTopAnchor(thisNode, top);
		if (bottom != -1.0) javafx.scene.layout.AnchorPane.setBottomAnchor(thisNode, bottom);
		if (left != -1.0) javafx.scene.layout.AnchorPane.setLeftAnchor(thisNode, left);
		if (right != -1.0) javafx.scene.layout.AnchorPane.setRightAnchor(thisNode, right);
	}

	/**
	 * Sets up move and show
	 */
	private void setUpMoveAndShow() {
		// Matches Shift+Meta with an arrow key. This replaces any key-pressed handler already on
		// the label.
		this.setOnKeyPressed(event -> {
			// Only anchors that are set, meaning not -1.0, are shifted by offset. For example,
			// with offset 5 a left of 20 becomes 15, and an unset right stays unset.
			if (keyComboShiftMetaLeftArrow.match(event)) {
				left = left != -1.0 ? left - offset : left;
				right = right != -1.0 ? right - offset : right;
				setNodePosition();
			}

			if (keyComboShiftMetaRightArrow.match(event)) {
				left = left != -1.0 ? left + offset : left;
				right = right != -1.0 ? right + offset : right;
				setNodePosition();
			}

			if (keyComboShiftMetaUpArrow.match(event)) {
				top = top != -1.0 ? top - offset : top;
				bottom = bottom != -1.0 ? bottom - offset : bottom;
				setNodePosition();
			}

			if (keyComboShiftMetaDownArrow.match(event)) {
				top = top != -1.0 ? top + offset : top;
				bottom = bottom != -1.0 ? bottom + offset : bottom;
				setNodePosition();
			}

			// Runs after every key press, not only after a matched combination.
			setCoordinateString();
		});
	}

	/**
	 * Sets the anchor pane settings in a string.
	 */
	private void setCoordinateString() {
		// Builds text such as "L: 15.0 T: 40.0" from the sides that are set. If left is unset, the
		// text starts with a space.
		String line =
				(left != -1.0 ? "L: " + left : "") +
						(right != -1.0 ? " R: " + right : "") +
						(top != -1.0 ? " T: " + top : "") +
						(bottom != -1.0 ? " B: " + bottom : "");
		coordinateString.setValue(line);
	}

	/**
	 * Returns the anchor pane string property.
	 */
	public StringProperty coordinateStringProperty() {
		return coordinateString;
	}

	/**
	 * Sets the text of this label. Runs on UI thread.
	 * @param text the text to set on the label
	 */
	public void set(String text) {
		// Can be called from any thread. The change is queued and applied on the FX application
		// thread.
		Platform.runLater(() -> textProperty.setValue(text));
	}

	/**
	 * Sets the size of the label.
	 * @param width the new width of the label
	 * @param height the new height of the label.
	 */
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
		// Same rules as in finish(): -1 leaves a dimension as it is, and width is ignored when
		// fitWidth is on. The fields are updated even when the value is -1.
		if (height != -1) {
			this.setMinHeight(height);
			this.setMaxHeight(height);
			this.setPrefHeight(height);
		}

		if (width != -1 && !fitWidth) {
			this.setMinWidth(width);
			this.setMaxWidth(width);
			this.setPrefWidth(width);
		}
	}

	/**
	 * Sets the text of this label on the calling thread.
	 * @param text the text to set on the label
	 */
	public void setLabel(String text) {
		// Writes on the calling thread. Once the label is in a showing scene, call this from the
		// FX application thread.
		textProperty.setValue(text);
	}

	/**
	 * Sets the text of this label on the calling thread.
	 * @param text the text to set on the label
	 */
	public void change(String text) {
		textProperty.setValue(text);
	}

	/**
	 * Performs a "Fade" of the label over the time specified
	 * in totalFadeTimeMillis. The result of this is a fade in, then fade out, with total
	 * time taken equal to the totalFadeTimeMillis parameter.
	 * @param totalFadeTimeMillis The total time in milliseconds to fade both in and out.
	 */
	public void fadeInOut(long totalFadeTimeMillis) {
		// Integer division gives each half the floor of half the total, e.g. 1001 ms gives 500 ms
		// in and 500 ms out. The two fades run one after the other on the calling thread.
		fadeIn(totalFadeTimeMillis / 2);
		fadeOut(totalFadeTimeMillis / 2);
	}

	/**
	 * Changes the label text, performs a "Fade" of the text over the time specified
	 * in totalFadeTimeMillis. The result of this is a fade in, then fade out, with total
	 * time taken equal to the totalFadeTimeMillis parameter.
	 * @param text the text value
	 * @param totalFadeTimeMillis The total time in milliseconds to fade both in and out.
	 */
	public void fadeInOut(String text, long totalFadeTimeMillis) {
		set(text);
		fadeIn(totalFadeTimeMillis / 2);
		fadeOut(totalFadeTimeMillis / 2);
	}

	/**
	 * Performs a "Fade" of the label over the time specified
	 * in totalFadeTimeMillis. The result of this is a fade out, then fade in, with total
	 * time taken equal to the totalFadeTimeMillis parameter.
	 * @param totalFadeTimeMillis The total time in milliseconds to fade both in and out.
	 */
	public void fadeOutIn(long totalFadeTimeMillis) {
		fadeOut(totalFadeTimeMillis / 2);
		fadeIn(totalFadeTimeMillis / 2);
	}

	/**
	 * Changes the label text, performs a "Fade" of the text over the time specified
	 * in totalFadeTimeMillis. The result of this is a fade out, then fade in, with total
	 * time taken equal to the totalFadeTimeMillis parameter.
	 * @param text the text value
	 * @param totalFadeTimeMillis The total time in milliseconds to fade both in and out.
	 */
	public void fadeOutIn(String text, long totalFadeTimeMillis) {
		set(text);
		fadeOut(totalFadeTimeMillis / 2);
		fadeIn(totalFadeTimeMillis / 2);
	}

	/**
	 * Fades in the opacity of the label.
	 * @param totalFadeTimeMillis The total time in milliseconds to fade in the text.
	 */
	public void fadeIn(long totalFadeTimeMillis) {
		// This blocks the calling thread for the whole fade, so call it off the FX application
		// thread. On that thread the queued opacity changes would only run after the loop returns.
		long fadeTick = totalFadeTimeMillis / 100;
		// Runs 101 steps, from 0 to 100 inclusive, each followed by a pause of totalFadeTimeMillis
		// / 100. For 2000 ms that is 20 ms a step, about 2020 ms in all. Below 100 ms the integer
		// tick is 0 and no pause is made. An interrupt ends each fade and stays set for the caller.
		for (double x = 0; x <= 100; x += 1.0) {
			final double y = x / 100;
			Platform.runLater(() -> setOpacity(y));
			try {
				TimeUnit.MILLISECONDS.sleep(fadeTick);
			} catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
		}
	}

	/**
	 * Fades in the opacity of the label.
	 * @param text the text to show
	 * @param totalFadeTimeMillis The total time in milliseconds to fade in the text.
	 */
	public void fadeIn(String text, long totalFadeTimeMillis) {
		set(text);
		long fadeTick = totalFadeTimeMillis / 100;
		for (int x = 0; x <= 100; x++) {
			final double y = x / 100.0;
			Platform.runLater(() -> setOpacity(y));
			try {
				TimeUnit.MILLISECONDS.sleep(fadeTick);
			} catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
		}
	}

	/**
	 * Fades out the opacity of the label.
	 * @param totalFadeTimeMillis The total time in milliseconds to fade out the text.
	 */
	public void fadeOut(long totalFadeTimeMillis) {
		long fadeTick = totalFadeTimeMillis / 100;
		for (int x = 100; x >= 0; x--) {
			final double y = x / 100.0;
			Platform.runLater(() -> setOpacity(y));
			try {
				TimeUnit.MILLISECONDS.sleep(fadeTick);
			} catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
		}
	}

	/**
	 * Fades out the opacity of the label.
	 * @param totalFadeTimeMillis The total time in milliseconds to fade out the text.
	 * @param text text to show
	 */
	public void fadeOut(String text, long totalFadeTimeMillis) {
		set(text);
		long fadeTick = totalFadeTimeMillis / 100;
		for (int x = 100; x >= 0; x--) {
			final double y = x / 100.0;
			Platform.runLater(() -> setOpacity(y));
			try {
				TimeUnit.MILLISECONDS.sleep(fadeTick);
			} catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
		}
	}

	/**
	 * Sets the label to the "Lorem Ipsum" message.
	 */
	public void showIpsum() {
		textProperty.setValue(getIpsum());
	}

	/**
	 * Returns the "Ipsum" message as a long String.
	 * @return Ipsum message as a String.
	 */
	private String getIpsum() {
		return "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor" +
				" incididunt ut labore et dolore magna aliqua. Nunc id cursus metus aliquam " +
				"eleifend mi in nulla posuere. Id neque aliquam vestibulum morbi. Urna nec " +
				"tincidunt praesent semper feugiat nibh. Semper quis lectus nulla at volutpat diam" +
				" ut. Eget mauris pharetra et ultrices neque ornare aenean. Massa eget egestas " +
				"purus viverra accumsan in nisl nisi. Vestibulum sed arcu non odio. Vitae et leo " +
				"duis ut diam quam. Tortor pretium viverra suspendisse potenti. Nunc sed velit " +
				"dignissim sodales ut eu. Quam adipiscing vitae proin sagittis nisl. Id donec " +
				"ultrices tincidunt arcu. Diam maecenas ultricies mi eget mauris pharetra et" +
				" ultrices.\n" +
				"\n" +
				"Egestas purus viverra accumsan in nisl nisi scelerisque eu. Sit amet nisl suscipit" +
				" adipiscing bibendum est ultricies integer quis. Enim sit amet venenatis urna " +
				"cursus eget. Etiam dignissim diam quis enim lobortis scelerisque fermentum dui " +
				"faucibus. Lectus urna duis convallis convallis tellus id. Imperdiet sed euismod " +
				"nisi porta lorem mollis. Elit at imperdiet dui accumsan. Eu augue ut lectus arcu " +
				"bibendum at. Duis ut diam quam nulla porttitor. Vel risus commodo viverra " +
				"maecenas accumsan. Purus sit amet volutpat consequat mauris nunc. Arcu dictum " +
				"varius duis at consectetur lorem donec massa. Ullamcorper dignissim cras " +
				"tincidunt lobortis feugiat.\n" +
				"\n" +
				"Mi quis hendrerit dolor magna eget. Posuere sollicitudin aliquam ultrices " +
				"sagittis orci a. Turpis tincidunt id aliquet risus. Urna duis convallis convallis" +
				" tellus id interdum velit laoreet. Quis eleifend quam adipiscing vitae proin " +
				"sagittis nisl rhoncus mattis. Et ultrices neque ornare aenean euismod elementum." +
				" Mattis ullamcorper velit sed ullamcorper morbi. Mauris augue neque gravida in " +
				"fermentum et sollicitudin. Dui sapien eget mi proin sed libero enim sed " +
				"faucibus. In aliquam sem fringilla ut morbi tincidunt augue interdum. Nunc vel " +
				"risus commodo viverra maecenas accumsan lacus vel facilisis. Ac placerat " +
				"vestibulum lectus mauris ultrices.";
	}

	/**
	 * Moves the label to a location.
	 * @param x the new x location
	 * @param y the new y location
	 */
	public void setLocation(double x, double y) {
		// Adding 0d turns -0.0 into 0.0 and leaves every other value unchanged. Right and bottom
		// keep their current values.
		this.left = x + 0d;
		this.top = y + 0d;

		setNodePosition();
	}

	/**
	 * Used in anchor pane; sets the LTRB anchor values.
	 * @param left the left location
	 * @param right the right location
	 * @param top the top location
	 * @param bottom the bottom location
	 */
	public void setBounds(double left, double right, double top, double bottom) {
		// A side given as -1 is skipped by setNodePosition. It does not remove an anchor already
		// set on the pane for that side.
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;

		setNodePosition();
	}

	/**
	 * Used in anchor pane setups to allow the user to move the node
	 * around the screen to find its location.
	 * @param moveAndShow true if move and show is allowed
	 * @param offset the increment to which to move
	 */
	public void setRevealPosition(boolean moveAndShow, double offset) {
		// Each call with true adds the key handler again, replacing the one already there.
		this.moveAndShow = moveAndShow;

		this.offset = offset;

		if (moveAndShow) setUpMoveAndShow();

	}

	/**
	 * @return The text property for the label.
	 */
	public StringProperty getTextProperty() {
		// Returns the Label's own text property, not the internal property that set() and change()
		// write to.
		return this.textProperty();
	}

	/**
	 * @return The property that clears the label text when it changes from false to true
	 */
	public BooleanProperty getClearProperty() { return this.clearProperty; }

	/**
	 * Binds as single directional binding.
	 */
	public void bind(StringProperty stringProperty) {
		// Both steps are queued with runLater and run in order, so the old binding is dropped
		// before the new one is made. This also drops the binding to the internal property that
		// set() and change() write to.
		unBind();
		Platform.runLater(() -> {
			this.textProperty().bind(stringProperty);
		});
	}

	/**
	 * Removes existing binding, if any.
	 */
	public void unBind() {
		// After this the label text no longer follows the internal property, so set(), setLabel()
		// and change() stop changing what is shown.
		Platform.runLater(() -> this.textProperty().unbind());
	}

	/**
	 * Sets the visibility to true.
	 */
	public void show() {
		Platform.runLater(() -> setVisible(true));
	}

	/**
	 * Sets the visibility to false.
	 */
	public void hide() {
		Platform.runLater(() -> setVisible(false));
	}

	public static class Builder {
		private AnchorPane ap = null;
		private final StringProperty textProperty = new SimpleStringProperty();
		private String toolTip = "";
		private String id = "";
		/**
		 * Defaults to CENTER, and alignment() ignores null, so this is never null.
		 */
		private Pos alignment = Pos.CENTER;
		/**
		 * -1.0 marks a size, anchor or layout value as not given. finish() and setNodePosition()
		 * skip any value equal to -1.
		 */
		private double width = -1.0;
		private double height = -1.0;
		private double minWidth = -1.0;
		private double minHeight = -1.0;
		private double maxWidth = -1.0;
		private double maxHeight = -1.0;
		private double prefWidth = -1.0;
		private double prefHeight = -1.0;
		private double left = -1.0;
		private double right = -1.0;
		private double top = -1.0;
		private double bottom = -1.0;
		private double layoutX = -1.0;
		private double layoutY = -1.0;
		/**
		 * The step in pixels used by the move-and-show keys when moveAndShowPosition() is not
		 * called.
		 */
		private double offset = 5.0;
		private double opacity = 1.0;
		private boolean visible = true;
		private boolean moveAndShow = false;
		private boolean wordWrap = false;
		private boolean fitWidth = false;
		private boolean showIpsum = false;
		private ArrayList<String> styleSheets = new ArrayList<>();
		private ArrayList<String> styleClasses = new ArrayList<>();
		private NodeOrientation nodeOrientation;
		private CContextMenu contextMenu = null;
		private BooleanProperty visibleBoundProperty;
		private Node forControl;
		private TextAlignment textAlignment;

		/**
		 * This no-param constructor creates the default label.
		 * All set methods are optional.
		 */
		public Builder() {
		}

		/**
		 * Pass in an anchor pane to auto-connect to an anchor pane.
		 * @param ap the anchor pane to place this node in.
		 */
		public Builder(AnchorPane ap) {
			this.ap = ap;
		}

		/**
		 * Builds a label with an ap and a text string.
		 * @param ap the anchor pane
		 * @param text the text value
		 */
		public Builder(AnchorPane ap, String text) {
			this.textProperty.setValue(text);
			this.ap = ap;
		}

		/**
		 * Creates a builder object that places the node in an anchor pane.
		 * @param ap the anchor pane
		 * @param width the width of the label
		 * @param height the height of the label
		 */
		public Builder(AnchorPane ap, double width, double height) {
			this.ap = ap;
			this.width = width;
			this.height = height;
		}

		/**
		 * Creates a builder object that places the node in an anchor pane.
		 * @param ap the anchor pane
		 * @param text the text to set as a string
		 * @param width the width of the label
		 * @param height the height of the label
		 */
		public Builder(AnchorPane ap, String text, double width, double height) {
			this.ap = ap;
			this.textProperty.setValue(text);
			this.width = width;
			this.height = height;
		}

		/**
		 * Sets a single line of text.
		 * @param text the text to set as a string.
		 */
		public Builder(String text) {
			this.textProperty.setValue(text);
		}

		/**
		 * Sets a single line of text.
		 * @param text the text to set as a string.
		 * @param width the width of the label
		 */
		public Builder(String text, double width) {
			this.textProperty.setValue(text);
			this.width = width;
		}

		/**
		 * Sets a single line of text.
		 * @param text the text to set as a string.
		 * @param width the width of the label
		 * @param height the height of the label
		 */
		public Builder(String text, double width, double height) {
			this.textProperty.setValue(text);
			this.width = width;
			this.height = height;
		}

		/**
		 * Sets a boolean property to bind visibility to.
		 * @param visibleBoundProperty the boolean property to bind visibility to.
		 * @return this object.
		 */
		public Builder bindVisible(BooleanProperty visibleBoundProperty) {
			this.visibleBoundProperty = visibleBoundProperty;
			return this;
		}

		/**
		 * Sets the text of the label.
		 * @param text the text to place on the label
		 * @return this object
		 */
		public Builder text(String text) {
			this.textProperty.setValue(text);
			return this;
		}

		/**
		 * Sets the width of the label.
		 * @param width the preferred width of the label
		 * @return this object
		 */
		public Builder width(double width) {
			this.width = width;
			return this;
		}

		/**
		 * Sets the height of the label.
		 * @param height the preferred height of the label
		 * @return this object
		 */
		public Builder height(double height) {
			this.height = height;
			return this;
		}

		/**
		 * Sets the left location for the label in an anchor pane.
		 * @param left the left location of the label.
		 * @return this object
		 */
		public Builder left(double left) {
			this.left = left;
			return this;
		}

		/**
		 * Sets the right location for the label in an anchor pane.
		 * @param right the right location of the label.
		 * @return this object
		 */
		public Builder right(double right) {
			this.right = right;
			return this;
		}

		/**
		 * Sets the top location for the label in an anchor pane.
		 * @param top the top location of the label.
		 * @return this object
		 */
		public Builder top(double top) {
			this.top = top;
			return this;
		}

		/**
		 * Sets the bottom location for the label in an anchor pane.
		 * @param bottom the bottom location of the label.
		 * @return this object
		 */
		public Builder bottom(double bottom) {
			this.bottom = bottom;
			return this;
		}

		/**
		 * Sets the layout placement for the label.
		 * @param x the x location of the label
		 * @param y the y location of the label
		 * @return this object
		 */
		public Builder layout(double x, double y) {
			this.layoutX = x;
			this.layoutY = y;
			return this;
		}

		/**
		 * Sets the visibility of the label.
		 * @param visible true if visible, false if not.
		 * @return this object
		 */
		public Builder visible(boolean visible) {
			this.visible = visible;
			return this;
		}

		/**
		 * Sets the alignment of text within the label.
		 * A null value is ignored.
		 * @param alignment the alignment of the text in the label
		 * @return this object
		 */
		public Builder alignment(Pos alignment) {
			if (alignment != null) this.alignment = alignment;
			return this;
		}

		/**
		 * Sets the text alignment of the text in the label.
		 * @param textAlignment the text alignment desired
		 * @return this object.
		 */
		public Builder textAlignment(TextAlignment textAlignment) {
			this.textAlignment = textAlignment;
			return this;
		}


		/**
		 * Sets a tooltip for the label.
		 * @param toolTip the tooltip text to display.
		 * @return this object
		 */
		public Builder toolTip(String toolTip) {
			this.toolTip = toolTip;
			return this;
		}

		/**
		 * Sets the width and the height for the label
		 * @param width the width of the label
		 * @param height the height of the label
		 * @return this object.
		 */
		public Builder widthHeight(double width, double height) {
			// Does the same as size().
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * Sets the width and the height for the label
		 * @param width the width of the label
		 * @param height the height of the label
		 * @return this object.
		 */
		public Builder size(double width, double height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * Sets the text of this label to the "Lorem Ipsum" message.
		 * @return this object.
		 */
		public Builder showIpsum() {
			this.showIpsum = true;
			return this;
		}

		/**
		 * Sets the left and top positions of the label.
		 * @param left the left
		 * @param top the top
		 * @return this object
		 */
		public Builder leftTop(double left, double top) {
			this.left = left;
			this.top = top;
			return this;
		}

		/**
		 * Sets the left and bottom positions of the label.
		 * @param left the left
		 * @param bottom the bottom
		 * @return this object
		 */
		public Builder leftBottom(double left, double bottom) {
			this.left = left;
			this.bottom = bottom;
			return this;
		}

		/**
		 * Sets the right and the top positions of the label.
		 * @param right the right
		 * @param top the top
		 * @return this object.
		 */
		public Builder rightTop(double right, double top) {
			this.right = right;
			this.top = top;
			return this;
		}

		/**
		 * Sets the right and the bottom positions of the label.
		 * @param right the right
		 * @param bottom the bottom
		 * @return this object.
		 */
		public Builder rightBottom(double right, double bottom) {
			this.right = right;
			this.bottom = bottom;
			return this;
		}

		/**
		 * Sets the left, right, top and bottom positions of the label.
		 * @param left the left
		 * @param right the right
		 * @param top the top
		 * @param bottom the bottom
		 * @return this object.
		 */
		public Builder bounds(double left, double right, double top, double bottom) {
			this.left = left;
			this.right = right;
			this.top = top;
			this.bottom = bottom;
			return this;
		}

		/**
		 * Sets the stylesheet for the label
		 * @param styleSheet the path to the stylesheet
		 * @return this object
		 */
		public Builder styleSheet(String styleSheet) {
			if (this.styleSheets == null) {
				this.styleSheets = new ArrayList<>();
			}
			this.styleSheets.add(styleSheet);

			return this;
		}

		/**
		 * Sets the style class of the label
		 * @param styleClass the style class as a string.
		 * @return this object.
		 */
		public Builder styleClass(String styleClass) {
			if (this.styleClasses == null) {
				this.styleClasses = new ArrayList<>();
			}
			this.styleClasses.add(styleClass);

			return this;
		}

		/**
		 * Sets the id name for the label.
		 * @param id the id of the label
		 * @return this object.
		 */
		public Builder id(String id) {
			this.id = id;
			return this;
		}

		/**
		 * Sets the opacity of the label.
		 * @param opacity the opacity, 0.0-1.0
		 * @return this object
		 */
		public Builder opacity(double opacity) {
			this.opacity = opacity;
			return this;
		}

		/**
		 * Sets the context menu for the label.
		 * @param contextMenu the context menu for the label
		 * @return this object.
		 */
		public Builder contextMenu(CContextMenu contextMenu) {
			this.contextMenu = contextMenu;
			return this;
		}

		/**
		 * Sets the node orientation of the label.
		 * @param nodeOrientation the node orientation of the label.
		 * @return this object.
		 */
		public Builder nodeOrientation(NodeOrientation nodeOrientation) {
			this.nodeOrientation = nodeOrientation;
			return this;
		}

		/**
		 * Allows for the label to be moved to find its correct location.
		 * The label will respond to shift-command-keyboard-arrows to move,
		 * when allowed.
		 * @param moveAndShow true to allow move and show
		 * @param offset the move amount
		 * @return this object.
		 */
		public Builder moveAndShowPosition(boolean moveAndShow, double offset) {
			this.moveAndShow = moveAndShow;
			this.offset = offset;
			return this;
		}

		/**
		 * Sets whether the text wraps to multiple lines when it is
		 * wider than the label.
		 * @param wordWrap true to turn word wrapping on
		 * @return this object.
		 */
		public Builder wordWrap(boolean wordWrap) {
			this.wordWrap = wordWrap;
			return this;
		}

		/**
		 * Starts the label as hidden.
		 * @return this object.
		 */
		public Builder hidden() {
			this.visible = false;
			return this;
		}

		/**
		 * Sets the label's width to the text width.
		 * @return this object.
		 */
		public Builder fitWidth() {
			this.fitWidth = true;
			return this;
		}

		/**
		 * Sets this label as the label for another node, like a textbox.
		 * @param controlNode the node for which this node is a label
		 * @return this object
		 */
		public Builder forControl(Node controlNode) {
			this.forControl = controlNode;
			return this;
		}

		/**
		 * Sets the tool tip to the text of this label.
		 * @return this object
		 */
		public Builder toolTipLabel() {
			// Copies the text as it is at this call. Text set later through text() does not change
			// the tooltip, so call this after the text is given.
			this.toolTip = this.textProperty.getValue();
			return this;
		}

		/**
		 * Sets the minimum size of this label.
		 * @param minWidth the min width for this label
		 * @param minHeight the min height for this label
		 * @return this object
		 */
		public Builder minSize(double minWidth, double minHeight) {
			this.minWidth = minWidth;
			this.minHeight = minHeight;
			return this;
		}

		/**
		 * Sets the max size of this label.
		 * @param maxWidth the max width for this label
		 * @param maxHeight the max height for this label
		 * @return this object
		 */
		public Builder maxSize(double maxWidth, double maxHeight) {
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
			return this;
		}

		/**
		 * Sets the pref size of this label.
		 * @param prefWidth the pref width for this label
		 * @param prefHeight the pref height for this label
		 * @return this object
		 */
		public Builder prefSize(double prefWidth, double prefHeight) {
			this.prefWidth = prefWidth;
			this.prefHeight = prefHeight;
			return this;
		}

		/**
		 * Builds and returns the CLabel object
		 * @return returns the built CLabel object.
		 */
		public CLabel build() {
			// Each build shares this builder's text property and style lists with the new label.
			// Labels built twice from one builder show the same text.
			return new CLabel(this);
		}
	}
}
