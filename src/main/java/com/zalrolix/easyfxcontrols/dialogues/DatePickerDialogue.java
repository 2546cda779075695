/*
 * Opens a small window with a date picker and a Read Date button, and turns the chosen date into a
 * Timestamp at midnight. The chained styleSheet, styleClass and setTitle calls record settings.
 * build passes the title and the same list objects to a new instance. show creates the window and
 * returns at once, and the Timestamp is set only when Read Date is clicked, so getFinalTimestamp
 * returns null until then.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;
import com.zalrolix.easyfxcontrols.controls.Button;
import com.zalrolix.easyfxcontrols.controls.CDatePicker;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Scene;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class DatePickerDialogue
{

	private AnchorPane ap;
	private Integer previousScene;
	private String dialogueTitle = "";
	private final Integer width = 200;
	private final Integer height = 150;
	private List<String> styleSheets = new ArrayList<>();
	private List<String> styleClasses = new ArrayList<>();
	/**
	 * Null until Read Date is clicked; each click overwrites it with the picker's current date.
	 */
	private Timestamp finalTimestamp;
	private CDatePicker datePicker;

	/**
	 * Only stores previousScene; the title and style lists stay at their empty defaults.
	 */
	public DatePickerDialogue(Integer previousScene)
	{
		this.previousScene = previousScene;
	} // end constructor

	/**
	 * Used by build(); the title, style sheets and style classes are carried over to the new
	 * instance.
	 */
	private DatePickerDialogue(String dialogueTitle, List<String> styleSheets, List<String> styleClasses)
	{
		// The lists are assigned, not copied, so later styleSheet or styleClass calls on the
		// instance build was called on also change this one.
		this.dialogueTitle = dialogueTitle;
		this.styleSheets = styleSheets;
		this.styleClasses = styleClasses;

	} // end constructor

	@SuppressWarnings("Duplicates")
	private AnchorPane ap()
	{
		// This is the layout of the new screen
		AnchorPane ap = new AnchorPane.Builder(width, height).build();

		// Add styles
		if (styleSheets.size() > 0)
		{
			for (String styleSheet : styleSheets)
			{
				ap.getStylesheets().add(styleSheet);
			}
		}

		if (styleClasses.size() > 0)
		{
			for (String styleClass : styleClasses)
			{
				ap.getStyleClass().add(styleClass);
			}
		}

		return ap;
	}

	private void finish()
	{
		ap = ap();

		// Create the buttons
		Button btnCancel = new Button.Builder(ap)
				.text("Cancel")
				.widthHeight(50.0, 25.0)
				.left(45.0)
				.bottom(20.0)
				.build();

		Button btnFinished = new Button.Builder(ap)
				.text("Finished")
				.widthHeight(50.0, 25.0)
				.right(45.0)
				.bottom(20.0)
				.build();

		btnCancel.setMaxWidth(Double.MAX_VALUE);
		btnFinished.setMaxWidth(Double.MAX_VALUE);

		// Create the date picker
		datePicker = new CDatePicker.Builder(ap)
				.topLeft(20.0, 20.0)
				.build();

	} // end finish

	private void setFinalTimestamp()
	{
		// A date must be chosen before Read Date is clicked, since the conversion below needs a
		// non-null LocalDate.
		LocalDate localDate = datePicker.getValue();
		// atStartOfDay gives the picked day at 00:00:00.0 in local time, and Timestamp.valueOf
		// keeps that wall-clock value.
		finalTimestamp = Timestamp.valueOf(localDate.atStartOfDay());

	} // end setFinalTimestamp

	public Timestamp getFinalTimestamp()
	{
		return finalTimestamp;
	} // end getFinalTimestamp

	/**
	 * Must run on the JavaFX application thread because it creates a Stage. It does not wait for
	 * the window to close.
	 */
	public void show() throws Exception
	{
		// Each call makes its own picker, replacing any earlier one held in datePicker, so Read
		// Date always reads the newest window's picker.
		datePicker = new CDatePicker.Builder().build();
		javafx.scene.control.Button button
				= new javafx.scene.control.Button("Read Date");

		button.setOnAction(action -> setFinalTimestamp());

		HBox hbox = new HBox(datePicker, button);
		// Sheets and classes style the window's root, in the order they were added.
		hbox.getStylesheets().addAll(styleSheets);
		hbox.getStyleClass().addAll(styleClasses);
		// The scene size is fixed at 300 by 240, and no builder setting changes it.
		Scene scene = new Scene(hbox, 300, 240);
		Stage stage = new Stage();
		stage.setTitle(dialogueTitle);
		stage.setScene(scene);
		stage.show();

	} // end show



	// -----------------------------------------------------------------------------
	//                                    Builder
	// -----------------------------------------------------------------------------
	public DatePickerDialogue styleSheet(String styleSheet)
	{
		styleSheets.add(styleSheet);
		return this;
	} // end styleSheet


	public DatePickerDialogue styleClass(String styleClass)
	{
		styleClasses.add(styleClass);
		return this;
	} // end styleClass


	public DatePickerDialogue setTitle(String dialogueTitle)
	{
		this.dialogueTitle = dialogueTitle;
		return this;
	} // end setTitle


	public DatePickerDialogue build()
	{
		return new DatePickerDialogue(dialogueTitle, styleSheets, styleClasses);
	} // end build


} // end DatePickerDialogue
