/*
 * Holds a control's four anchor sides and its size as public fields, where -1 marks a value as
 * unset. The has methods tell whether the size or a given pair of corner sides is complete.
 */
package com.zalrolix.easyfxcontrols.datatypes;

/**
 * Anchor sides and size of a control on an AnchorPane, as CTextField keeps them. -1 marks a value
 * as unset.
 */
public class Bounds {
    public double left = -1;
    public double right = -1;
    public double top = -1;
    public double bottom = -1;
    public double width = -1;
    public double height = -1;

    public Bounds() {
    }

    /**
     * Width and height stay at -1 with this constructor.
     */
    public Bounds(double left, double right, double top, double bottom) {
        setBounds(left, right, top, bottom);
    }

    public Bounds(double left, double right, double top, double bottom, double width, double height) {
        setBounds(left, right, top, bottom);
        setSize(width, height);
    }

    /**
     * Both values must be set, so width 200 with height -1 gives false.
     */
    public boolean hasSize() {
        return width != -1 && height != -1;
    }

    /**
     * Each corner test needs both of its own sides; the other two are not looked at.
     */
    public boolean hasLeftTop() {
        return left != -1 && top != -1;
    }

    public boolean hasLeftBottom() {
        return left != -1 && bottom != -1;
    }

    public boolean hasRightTop() {
        return right != -1 && top != -1;
    }

    public boolean hasRightBottom() {
        return right != -1 && bottom != -1;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setBounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
