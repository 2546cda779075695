/*
 * Holds shared constants: twelve string values, each spelled as its constant's name in lowercase,
 * and two booleans where AM is true and PM is false, letting a flag be written by name rather than
 * as a bare literal.
 */
package com.zalrolix.easyfxcontrols.constants;

public class C {
    public static final String CIMAGEVIEW = "cimageview";
    public static final String CDATEPICKER = "cdatepicker";
    public static final String CBUTTON = "cbutton";
    public static final String CTEXTFIELD = "ctextfield";
    public static final String CTEXTAREA = "ctextarea";
    public static final String CPASSWORDFIELD = "cpasswordfield";
    public static final String CVBOX = "cvbox";
    public static final String CHBOX = "chbox";
    public static final String CLABEL = "clabel";
    public static final String CSCROLLPANE = "cscrollpane";
    public static final String CPROGRESSBAR = "cprogressbar";
    public static final String BACKIMAGE = "backimage";
    public static final boolean AM = true;
    public static final boolean PM = false;
}
