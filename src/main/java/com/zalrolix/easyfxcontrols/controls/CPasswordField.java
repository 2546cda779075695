package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.PasswordField;

/**
 * Password field as the other controls and containers take it; it adds nothing to the JavaFX PasswordField.
 */
public class CPasswordField extends PasswordField {
}
