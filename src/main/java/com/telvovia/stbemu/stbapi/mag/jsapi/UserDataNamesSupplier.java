package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.stbapi.mag.store.DataStore;

/**
 * Supplier bound to one DataStore; each get() asks MagStbBridge for the names of the user data in
 * that store.
 */
final class UserDataNamesSupplier implements Supplier {

    private final DataStore store;

    private UserDataNamesSupplier(DataStore store) {
        this.store = store;
    }

    public static Supplier of(DataStore store) {
        return new UserDataNamesSupplier(store);
    }

    @Override
    public Object get() {
        // The names are asked for on each call, not when the supplier is made.
        return MagStbBridge.getUserDataNames(store);
    }
}
