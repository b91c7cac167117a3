/*
 * Abstract list row that stores a numeric id shared by all keymap rows.
 */
package com.telvovia.stbemu.gui.activities;

public abstract class ListItem {
    private Object tag = null;
    protected long itemId;

    /**
     * A null id throws NullPointerException when it is unboxed into itemId.
     */
    public ListItem(Long id) {
        itemId = id;
    }

    public long getItemId() {
        return itemId;
    }
}
