/*
 * Supplier bound to a DBProfile that returns profile.getIpAddress() at each get, so later changes
 * to that profile show through; of() creates a fresh instance per call.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

final class IpAddressSupplier implements Supplier {

    private final DBProfile profile;

    private IpAddressSupplier(DBProfile profile) {
        this.profile = profile;
    }

    public static Supplier of(DBProfile profile) {
        return new IpAddressSupplier(profile);
    }

    @Override
    public Object get() {
        return profile.getIpAddress();
    }
}
