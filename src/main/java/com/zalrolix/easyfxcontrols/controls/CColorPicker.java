package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.ColorPicker;

/**
 * Colour picker as the other controls and containers take it; it adds nothing to the JavaFX ColorPicker.
 */
public class CColorPicker extends ColorPicker {
}
