package com.telvovia.stbemu.stbapi.mag.jsapi;

import org.json.JSONArray;

import com.a.a.a.b_2;

import d.d.ay;

/**
 * Appends each consumed ay entry into the one JSONArray given at creation, so the array is mutated
 * in place.
 */
final class PortalDataConsumer implements b_2 {

    private final PortalUtils portal;
    private final JSONArray data;

    private PortalDataConsumer(PortalUtils portal, JSONArray data) {
        this.portal = portal;
        this.data = data;
    }

    public static b_2 of(PortalUtils portal, JSONArray data) {
        return new PortalDataConsumer(portal, data);
    }

    @Override
    public void a(Object o) {
        portal.appendEntry(data, (ay) o);
    }
}
