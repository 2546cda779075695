/*
 * Enumerates four placement values: TOP, BOTTOM, LEFT and RIGHT.
 */
package com.zalrolix.easyfxcontrols.constants;

public enum POS {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
