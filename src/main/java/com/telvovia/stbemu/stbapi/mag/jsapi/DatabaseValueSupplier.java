package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;


/**
 * Supplies the profile's MAC address, read each time get() is called.
 */
final class DatabaseValueSupplier implements Supplier {
    private final DBProfile profile;

    private DatabaseValueSupplier(final DBProfile profile) {
        this.profile = profile;
    }

    public static Supplier of(final DBProfile profile) {
        return new DatabaseValueSupplier(profile);
    }

    @Override
    public Object get() {
        return profile.getMacAddress();
    }
}
