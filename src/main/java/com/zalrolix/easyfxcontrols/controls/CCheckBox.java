package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.CheckBox;

/**
 * Check box made through its Builder, as CLAny makes it.
 */
public class CCheckBox extends CheckBox {

    public static class Builder {
        public CCheckBox build() {
            return new CCheckBox();
        }
    }
}
