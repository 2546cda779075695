/*
 * Wraps a JavaFX MenuItem whose label, inline style and action handler come from a builder. The
 * private constructor copies the builder's values, and finish applies each one only when it was
 * set, leaving the MenuItem defaults otherwise. A clip text is stored alongside and returned by
 * getClipText without being applied to the item.
 */
package com.zalrolix.easyfxcontrols.controls;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.MenuItem;

@SuppressWarnings("unused")
public class CMenuItem extends MenuItem {
    private final EventHandler<ActionEvent> event;
    private final String clipText;
    private final String menuText;
    private final String style;
    private final int id;

    public static class Builder {
        private EventHandler<ActionEvent> event;
        private String clipText;
        private String menuText = "";
        private String style = "";
        private final int id = -1;

        public Builder() {
        }

        public Builder(String labelText) {
            this.menuText = labelText;
        }

        public Builder(String labelText, EventHandler<ActionEvent> event) {
            this.menuText = labelText;
            this.event = event;
        }

        public Builder labelText(String labelText) {
            this.menuText = labelText;
            return this;
        }

        public Builder clipText(String clipText) {
            this.clipText = clipText;
            return this;
        }

        public Builder style(String style) {
            this.style = style;
            return this;
        }

        public Builder onAction(EventHandler<ActionEvent> event) {
            this.event = event;
            return this;
        }

        public CMenuItem build() {
            return new CMenuItem(this);
        }
    }

    private CMenuItem(Builder build) {
        this.event = build.event;
        this.clipText = build.clipText;
        this.menuText = build.menuText;
        this.style = build.style;
        this.id = build.id;
        finish();
    }

    private void finish() {
        if (id > -1)
            setId(String.valueOf(this.id));
        // Empty strings count as unset, so an empty label or style leaves the MenuItem's text or
        // style untouched; a null passed to labelText or style makes these equals calls throw
        // NullPointerException.
        if (!this.menuText.equals(""))
            setText(this.menuText);

        if (!this.style.equals(""))
            setStyle(this.style);

        // A null handler leaves the item's existing onAction as it is.
        if (this.event != null)
            setOnAction(event);
    }

    public String getClipText() {
        return clipText;
    }

    public int getID() {
        return this.id;
    }
}
