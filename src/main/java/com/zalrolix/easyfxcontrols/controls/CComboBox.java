package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.ComboBox;

/**
 * Combo box as the other controls and containers take it; it adds nothing to the JavaFX ComboBox.
 */
public class CComboBox<T> extends ComboBox<T> {
}
