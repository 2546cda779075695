/*
 * Wraps one BooleanProperty, created in either constructor, and forwards value, binding and
 * listener calls to it, adding shorthand methods such as flip, setTrue and isFalse. getProperty
 * returns that same property, so changes made through it or through this wrapper act on one shared
 * value.
 */
package com.zalrolix.easyfxcontrols.properties;

import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Custom boolean property wrapping a BooleanProperty for interactions
 * that simplify user interaction with extension.
 *
 */
public class CBooleanProperty {

    /**
     * Never replaced after construction, so listeners and bindings added here stay attached for
     * the wrapper's whole life.
     */
    private final BooleanProperty bProp;

    /**
     * Starts false, the default of SimpleBooleanProperty.
     */
    public CBooleanProperty() {
        bProp = new SimpleBooleanProperty();
    }

    public CBooleanProperty(boolean value) {
        bProp = new SimpleBooleanProperty(value);
    }

    /**
     * Negates the current value, so false becomes true; while the property is bound, setting it
     * throws, so call unbind first.
     */
    public void flip() {
        bProp.setValue(!bProp.getValue());
    }

    /**
     * Same negation as flip.
     */
    public void toggle() {
        bProp.setValue(!bProp.getValue());
    }

    /**
     * Compares the boxed value with true, giving the same result as get().
     */
    public boolean isTrue() {
        return bProp.getValue().equals(Boolean.valueOf(true));
    }

    public boolean isFalse() {
        return bProp.getValue().equals(Boolean.valueOf(false));
    }

    public void setTrue() {
        bProp.setValue(true);
    }

    public void setFalse() {
        bProp.setValue(false);
    }

    public String getName() {
        return bProp.getName();
    }

    public void bind(ObservableValue<? extends Boolean> observable) {
        this.bProp.bind(observable);
    }

    public void unbind() {
        this.bProp.unbind();
    }

    public boolean isBound() {
        return this.bProp.isBound();
    }

    public Object getBean() {
        return this.bProp.getBean();
    }

    public boolean get() {
        return bProp.getValue();
    }

    public void set(boolean value) {
        bProp.setValue(value);
    }

    public void addListener(ChangeListener<? super Boolean> listener) {
        this.bProp.addListener(listener);
    }

    public void removeListener(ChangeListener<? super Boolean> listener) {
        this.bProp.removeListener(listener);
    }

    public void addListener(InvalidationListener listener) {
        this.bProp.addListener(listener);
    }

    public void removeListener(InvalidationListener listener) {
        this.bProp.removeListener(listener);
    }

    public void setValue(boolean value) {
        this.bProp.setValue(value);
    }

    public BooleanProperty getProperty() {
        return this.bProp;
    }
}
