package com.telvovia.stbemu.stbapi.mag.jsapi;

import org.json.JSONArray;

import com.annimon.stream.function.Consumer;

import jcifs.smb.SmbFile;

/**
 * Appends each consumed SmbFile entry into the one JSONArray given at creation, so the array is mutated
 * in place.
 */
final class EntryNameAdder implements Consumer {

    private final PortalUtils portal;
    private final JSONArray data;

    /**
     * The portal does the appending. The same JSONArray is shared by every call of accept.
     */
    private EntryNameAdder(PortalUtils portal, JSONArray data) {
        this.portal = portal;
        this.data = data;
    }

    public static Consumer of(PortalUtils portal, JSONArray data) {
        return new EntryNameAdder(portal, data);
    }

    @Override
    public void accept(Object o) {
        // A non-SmbFile element throws a ClassCastException before anything is appended.
        portal.appendEntry(data, (SmbFile) o);
    }
}
