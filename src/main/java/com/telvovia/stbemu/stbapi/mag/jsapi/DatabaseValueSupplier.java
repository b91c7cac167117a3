package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.a.a.a.e_2;
import com.telvovia.stbemu.database.DBProfile;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Supplies the profile's MAC address, read each time b() is called.
 */
final class DatabaseValueSupplier implements e_2 {
    private final DBProfile profile;

    private DatabaseValueSupplier(final DBProfile profile) {
        this.profile = profile;
    }

    public static e_2 of(final DBProfile profile) {
        return new DatabaseValueSupplier(profile);
    }

    @Override
    @LambdaForm$Hidden
    public Object b() {
        return profile.getMacAddress();
    }
}
