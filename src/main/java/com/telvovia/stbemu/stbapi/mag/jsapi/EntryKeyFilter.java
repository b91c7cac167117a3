package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.d_2;

import d.d.ay;

/**
 * Filter bound to one key; a new instance per call since the key is state.
 */
final class EntryKeyFilter implements d_2 {

    private final String key;

    private EntryKeyFilter(String key) {
        this.key = key;
    }

    public static d_2 of(String key) {
        return new EntryKeyFilter(key);
    }

    @Override
    public boolean a(Object o) {
        // The cast throws ClassCastException if the element is not an ay.
        return PortalUtils.entryMatchesKey(key, (ay) o);
    }
}
