/*
 * Checks CBooleanProperty through two JUnit tests. The first shows that its inversion methods and
 * set notify change listeners in order. The second shows that binding to a SimpleBooleanProperty
 * makes it track its source and reject toggle until unbound.
 */
package com.zalrolix.easyfxcontrols.properties;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleBooleanProperty;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CBooleanPropertyTest {

    @Test
    void toggleAndFlipInvertAndListenersSeeTheChange() {
        CBooleanProperty property = new CBooleanProperty(false);
        List<Boolean> seen = new ArrayList<>();
        // Each notification records only the new value, so the expected list traces false to true
        // (toggle), true to false (flip), then false to true (set).
        property.addListener((observable, oldValue, newValue) -> seen.add(newValue));
        property.toggle();
        assertTrue(property.isTrue());
        property.flip();
        assertTrue(property.isFalse());
        property.set(true);
        assertEquals(List.of(true, false, true), seen);
    }

    @Test
    void aBoundPropertyFollowsItsSourceAndRefusesSet() {
        CBooleanProperty property = new CBooleanProperty();
        SimpleBooleanProperty source = new SimpleBooleanProperty(true);
        property.bind(source);
        assertTrue(property.get());
        source.set(false);
        assertFalse(property.get());
        // The test accepts any RuntimeException, so it does not pin the exact exception type
        // thrown while bound.
        assertThrows(RuntimeException.class, property::toggle);
        property.unbind();
        // After unbind, setTrue must succeed and take effect.
        property.setTrue();
        assertTrue(property.get());
    }
}
