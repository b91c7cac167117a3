package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Function;

import jcifs.smb.SmbFile;


/**
 * Stateless shared instance that maps an SmbFile element to its name.
 */
final class EntryNameGetter implements Function {
    /**
     * Holds no state, so the single instance can be shared freely.
     */
    private static final EntryNameGetter INSTANCE = new EntryNameGetter();

    private EntryNameGetter() {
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
