/*
 * Wraps a JavaFX Alert configured from chained settings: title, header, message, alert type, size,
 * style sheets, style classes and custom buttons. The public constructors and setters only record
 * values. build hands them to a private constructor whose finish creates and styles the alert, so
 * showDialog and showWait work only on an instance returned by build. The built instance holds the
 * same style lists and button map as the one build was called on. The wrapped alert is what gets
 * shown; the Dialog this class extends is not configured.
 */
package com.zalrolix.easyfxcontrols.dialogues;

import com.zalrolix.easyfxcontrols.helpers.StringAlignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.StageStyle;

public class MessageDialogue extends Dialog<String>
{

	/**
	 * Aliases of the Alert types for passing to alertType.
	 */
	public static Alert.AlertType WARNING = Alert.AlertType.WARNING;
	public static Alert.AlertType INFORMATION = Alert.AlertType.INFORMATION;
	public static Alert.AlertType CONFIRMATION = Alert.AlertType.CONFIRMATION;
	public static Alert.AlertType ERROR = Alert.AlertType.ERROR;
	public static Alert.AlertType NONE = Alert.AlertType.NONE;

	/**
	 * Button data aliases for addButton; CANCEL and CLOSE are both CANCEL_CLOSE.
	 */
	public static ButtonBar.ButtonData NO = ButtonBar.ButtonData.NO;
	public static ButtonBar.ButtonData CANCEL = ButtonBar.ButtonData.CANCEL_CLOSE;
	public static ButtonBar.ButtonData CLOSE = ButtonBar.ButtonData.CANCEL_CLOSE;
	public static ButtonBar.ButtonData FINISH = ButtonBar.ButtonData.FINISH;
	public static ButtonBar.ButtonData OK = ButtonBar.ButtonData.OK_DONE;
	public static ButtonBar.ButtonData YES = ButtonBar.ButtonData.YES;

	private Alert alert;

	private String message = "";
	private String header = "";
	private String title = "";
	private List<String> styleSheets = new ArrayList<>();
	private List<String> styleClasses = new ArrayList<>();
	/**
	 * Null means unset, and newAlertType then falls back to NONE.
	 */
	private Alert.AlertType alertType = null;     // Default
	/**
	 * -1 marks an unset size. finish skips only that exact value, so 0 or any other negative still
	 * reaches setPrefWidth or setPrefHeight.
	 */
	private double width = -1;
	private double height = -1;
	/**
	 * Keyed by label, so a second button with the same text replaces the first. HashMap does not
	 * keep insertion order, so buttons reach the alert in an order unrelated to the addButton
	 * calls.
	 */
	private Map<String, ButtonType> buttons = new HashMap<>();

	public MessageDialogue(String message)
	{
		this.message = message;
	}

	public MessageDialogue(String title, String header)
	{
		this.title = title;
		this.header = header;

	}

	public MessageDialogue(String title, String header,
						   String message)
	{
		this.title = title;
		this.header = header;
		this.message = message;
	}

	private MessageDialogue(String title, String header, String message, Alert.AlertType alertType,
						   double width, double height,
						   List<String> styleSheets, List<String> styleClasses,
						   Map<String, ButtonType> buttons)
	{
		this.title = title;
		this.header = header;
		this.message = message;
		this.alertType = alertType;
		this.width = width;
		this.height = height;
		this.styleSheets = styleSheets;
		this.styleClasses = styleClasses;
		this.buttons = buttons;

		finish();

	} // End Constructor


	private void finish()
	{
		alert = newAlertType();

		if (styleSheets.size() > 0)
		{
			for (String styleSheet : styleSheets)
			{
				alert.getDialogPane().getStylesheets().add(styleSheet);
			}
		}

		if (styleClasses.size() > 0)
		{
			for (String styleClass : styleClasses)
			{
				alert.getDialogPane().getStyleClass().add(styleClass);
			}
		}

		// Our own buttons added
		if (buttons.size() > 0)
		{
			for (String buttonText : buttons.keySet())
			{
				// These are appended to the buttons the alert type already supplies, such as OK
				// for INFORMATION or OK and Cancel for CONFIRMATION; NONE starts with none.
				alert.getButtonTypes().add(buttons.get(buttonText));
			}

			centerButtons(alert.getDialogPane());

			// Replaces the alert's own converter. A custom button returns its ButtonType, while a
			// button not in the map, such as a type's default OK, gives null, so showWait returns
			// an empty Optional for it.
			alert.setResultConverter(dialogButton -> {

				for (String buttonText : buttons.keySet())
				{
					if (dialogButton == buttons.get(buttonText))
					{
						return buttons.get(buttonText);
					}
				}

				return null;
			});
		}


		// width/height, as the alert's pane size: the alert sizes itself to its pane when shown.
		if (width != -1)
			alert.getDialogPane().setPrefWidth(width);
		if (height != -1)
			alert.getDialogPane().setPrefHeight(height);
	}

	private void centerButtons(DialogPane dialogPane)
	{
		// Center the buttons

		Region spacer = new Region();
		ButtonBar.setButtonData(spacer, ButtonBar.ButtonData.BIG_GAP);
		HBox.setHgrow(spacer, Priority.ALWAYS);

		//Force the layout to occur (for the buttons) so we can query it.
		dialogPane.applyCss();

		// Add a Node to the HBox which is added in the dialog pane
		HBox hboxDialogPane =(HBox)dialogPane.lookup(".container");
		hboxDialogPane.getChildren().add(spacer);

	}

	/**
	 * Uses alertType, or NONE when it is unset. An empty title, header or message is skipped so
	 * the alert keeps its own value; the others pass through StringAlignUtils set to 35 and
	 * CENTER.
	 */
	private Alert newAlertType()
	{
		Alert alert = null;
		// Define alignment and font: (for spaces I used 35. Please choose yours)
		// Choose the first Alignment enum for the alignment: (LEFT, CENTER or RIGHT)
		StringAlignUtils util = new StringAlignUtils(35, StringAlignUtils.Alignment.CENTER);

		if (alertType != null)
		{
			alert = new Alert(alertType);
		}
		else
		{
			alert = new Alert(Alert.AlertType.NONE);
		}

		if (!title.equals(""))
		{
			alert.setTitle(util.format(title));
		}
		if (!header.equals(""))
		{
			alert.setHeaderText(util.format(header));
		}
		if (!message.equals(""))
		{
			alert.setContentText(util.format(message));
		}

		// initStyle must come before the alert is first shown, which holds because this runs from
		// the constructor.
		alert.initStyle(StageStyle.TRANSPARENT);

		return alert;

	} // end newAlertType

	// Built object methods
	public void showDialog()
	{
		alert.show();
	} // end showDialog


	/**
	 * Blocks until the alert closes. Like showDialog, it needs an instance returned by build.
	 */
	public Optional<ButtonType> showWait()
	{
		return alert.showAndWait();
	} // end showWait


	/**
	 * Creates the ButtonType at once with the given data. It reaches an alert only if build is
	 * called afterwards.
	 */
	public MessageDialogue addButton(String buttonText, ButtonBar.ButtonData buttonType)
	{
		ButtonType bt = new ButtonType(buttonText, buttonType);

		buttons.put(buttonText, bt);
		return this;
	} // end addButton


	// ---------------------------------------------------------------------------------------------------------
	//                                                  Builder
	// ---------------------------------------------------------------------------------------------------------
	public MessageDialogue alertType(Alert.AlertType alertType)
	{
		this.alertType = alertType;
		return this;
	} // end alertType


	public MessageDialogue headerText(String header)
	{
		this.header = header;
		return this;
	} // end headerText


	public MessageDialogue title(String title)
	{
		this.title = title;
		return this;
	} // end title


	public MessageDialogue styleSheet(String styleSheet)
	{
		styleSheets.add(styleSheet);
		return this;
	} // styleSheet


	public MessageDialogue styleClass(String styleClass)
	{
		styleClasses.add(styleClass);
		return this;
	} // end styleClass


	public MessageDialogue width(double width)
	{
		this.width = width;
		return this;
	} // end width


	public MessageDialogue height(double height)
	{
		this.height = height;
		return this;
	} // end height


	public MessageDialogue widthHeight(double width, double height)
	{
		this.width = width;
		this.height = height;
		return this;
	} // end widthHeight


	/**
	 * Same effect as widthHeight.
	 */
	public MessageDialogue size(double width, double height)
	{
		this.width = width;
		this.height = height;
		return this;
	} // end size


	/**
	 * Passes the lists and map themselves, so the built dialog shares them with this instance. Its
	 * alert is finished here, so later changes do not reach it.
	 */
	public MessageDialogue build()
	{
		return new MessageDialogue(title, header,
				message, alertType, width, height, styleSheets, styleClasses, buttons);
	} // end build


} // end MessageDialogue
