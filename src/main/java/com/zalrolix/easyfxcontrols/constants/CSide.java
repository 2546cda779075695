/*
 * Declares a two-value side choice: LEFT or RIGHT only.
 */
package com.zalrolix.easyfxcontrols.constants;

public enum CSide {
    LEFT,
    RIGHT
}
