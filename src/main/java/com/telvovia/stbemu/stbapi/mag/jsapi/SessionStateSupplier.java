package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.store.DataStore;

/**
 * Supplier bound to one DataStore; each get() asks MagStbBridge for the session state of that
 * store.
 */
final class SessionStateSupplier implements Supplier {

    private final DataStore state;

    private SessionStateSupplier(DataStore state) {
        this.state = state;
    }

    public static Supplier of(DataStore state) {
        return new SessionStateSupplier(state);
    }

    @Override
    public Object get() {
        return MagStbBridge.getSessionState(state);
    }
}
