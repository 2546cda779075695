package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.ProgressBar;

/**
 * Progress bar as the other controls and containers take it; it adds nothing to the JavaFX ProgressBar.
 */
public class CProgressBar extends ProgressBar {
}
