package com.telvovia.stbemu.gui.activities;

/**
 * One entry of the key map action picker: the action stored in DBRcKey and the label shown.
 */
public class KeymapAction {
    private final String action;
    final String title;
    /**
     * Stays 0 until a caller sets it.
     */
    int iconResId;

    public KeymapAction(String action, String title) {
        this.action = action;
        this.title = title;
    }

    public KeymapAction(String action) {
        // The action string doubles as its label.
        this(action, action);
    }

    public String getAction() {
        return action;
    }
}
