package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.ContextMenu;

/**
 * Context menu as the other controls and containers take it; it adds nothing to the JavaFX ContextMenu.
 */
public class CContextMenu extends ContextMenu {
}
