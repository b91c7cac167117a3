/*
 * Holds the values of one key press and turns them into a JSON object for the page. The shorter
 * constructors chain to the full one, filling the key-down fields from keyCode and which. They
 * default the modifiers to false and, for the single-argument form, use 0 for which.
 */
package com.telvovia.stbemu.stbapi;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyEventData {
    private int keyCode;
    private int which;
    private int keyCodeDown;
    private int whichDown;
    /**
     * The initializers are overwritten, because every constructor passes explicit modifier values.
     */
    private boolean alt = false, ctrl = false, shift = false;

    public KeyEventData(int keyCode, int which, int keyCodeDown, int whichDown, boolean alt, boolean ctrl, boolean shift) {
        this.keyCode = keyCode;
        this.which = which;
        this.alt = alt;
        this.ctrl = ctrl;
        this.shift = shift;
        this.keyCodeDown = keyCodeDown;
        this.whichDown = whichDown;
    }

    public KeyEventData(int keyCode, int which, boolean alt, boolean ctrl, boolean shift) {
        // The key-down values mirror the key-up values: (13, 13, false, true, false) yields
        // keyCodeKeyDown 13 and whichKeyDown 13.
        this(keyCode, which, keyCode, which, alt, ctrl, shift);
    }

    public KeyEventData(int keyCode, int which) {
        this(keyCode, which, keyCode, which, false, false, false);
    }

    public KeyEventData(int keyCode) {
        // which and whichKeyDown become 0; keyCode 27 gives keyCode 27, which 0, keyCodeKeyDown
        // 27, whichKeyDown 0.
        this(keyCode, 0, keyCode, 0, false, false, false);
    }

    @Override
    public String toString() {
        // Builds a fresh JSON object on every call, so the text always reflects the current field
        // values.
        return toJson().toString();
    }

    /**
     * The key-down values are written as keyCodeKeyDown and whichKeyDown, not under the field
     * names. On JSONException the trace is printed and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("keyCode", keyCode);
            object.put("which", which);
            object.put("alt", alt);
            object.put("ctrl", ctrl);
            object.put("shift", shift);
            object.put("keyCodeKeyDown", keyCodeDown);
            object.put("whichKeyDown", whichDown);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
