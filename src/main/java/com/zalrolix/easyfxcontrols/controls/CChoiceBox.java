package com.zalrolix.easyfxcontrols.controls;

import javafx.scene.control.ChoiceBox;

/**
 * Choice box made through its Builder, as CLAny and CTimePicker make it.
 */
public class CChoiceBox<T> extends ChoiceBox<T> {

    public static class Builder<T> {
        public CChoiceBox<T> build() {
            return new CChoiceBox<>();
        }
    }
}
