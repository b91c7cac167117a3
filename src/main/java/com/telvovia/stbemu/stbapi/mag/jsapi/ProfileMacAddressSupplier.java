/*
 * Stream supplier that yields the MAC address of one profile object, fixed when of is called.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;


/**
 * Supplies the profile's MAC address, read each time get() is called.
 */
final class ProfileMacAddressSupplier implements Supplier {
    private final DBProfile profile;

    private ProfileMacAddressSupplier(final DBProfile profile) {
        this.profile = profile;
    }

    public static Supplier of(final DBProfile profile) {
        return new ProfileMacAddressSupplier(profile);
    }

    @Override
    public Object get() {
        return profile.getMacAddress();
    }
}
