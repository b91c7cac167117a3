package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Predicate;

import jcifs.smb.SmbFile;

/**
 * Filter bound to one key; a new instance per call since the key is state.
 */
final class EntryKeyFilter implements Predicate {

    private final String key;

    private EntryKeyFilter(String key) {
        this.key = key;
    }

    public static Predicate of(String key) {
        return new EntryKeyFilter(key);
    }

    @Override
    public boolean test(Object o) {
        // The cast throws ClassCastException if the element is not an SmbFile.
        return PortalUtils.entryMatchesKey(key, (SmbFile) o);
    }
}
