package com.zalrolix.easyfxcontrols.enums;

/**
 * Enumeration for assisting with node placement.
 */
public enum Placement
{
    /**
     * Places the desired node to the left.
     */
    LEFT,

    /**
     * Places the desired node to the right.
     */
    RIGHT,

    /**
     * Places the desired node to the top.
     */
    TOP,

    /**
     * Places the desired node to the bottom.
     */
    BOTTOM
}
