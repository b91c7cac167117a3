package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

import jcifs.smb.SmbFile;


/**
 * Stateless shared instance that maps an SmbFile element to its name.
 */
final class SessionValueGetter implements Function {
    private static final SessionValueGetter INSTANCE = new SessionValueGetter();

    private SessionValueGetter() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object entry) {
        // Function
        return ((SmbFile) entry).getName();
    }
}
