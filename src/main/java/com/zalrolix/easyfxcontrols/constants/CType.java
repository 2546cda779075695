/*
 * Enumerates four kinds of input control, from text area to choice box.
 */
package com.zalrolix.easyfxcontrols.constants;

public enum CType {
    TEXT_AREA,
    TEXT_FIELD,
    CHECK_BOX,
    CHOICE_BOX
}
