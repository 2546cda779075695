package com.zalrolix.easyfxcontrols.controls;

import com.zalrolix.easyfxcontrols.containers.AnchorPane;

import javafx.scene.control.DatePicker;

/**
 * A DatePicker built through its Builder. When the Builder holds an AnchorPane, the picker adds
 * itself to it and is anchored at the given top and left; -1 leaves a side unset.
 */
public class CDatePicker extends DatePicker {
    private final AnchorPane ap;
    private final double top;
    private final double left;

    public static class Builder {
        private AnchorPane ap = null;
        private double top = -1;
        private double left = -1;

        public Builder() {
        }

        public Builder(AnchorPane ap) {
            this.ap = ap;
        }

        public Builder topLeft(double top, double left) {
            this.top = top;
            this.left = left;
            return this;
        }

        public CDatePicker build() {
            return new CDatePicker(this);
        }
    }

    private CDatePicker(Builder build) {
        this.ap = build.ap;
        this.top = build.top;
        this.left = build.left;
        finish();
    }

    private void finish() {
        if (ap != null) {
            ap.addNode(this, left, -1, top, -1);
        }
    }
}
