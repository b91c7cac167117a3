package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

/**
 * Supplier bound to one profile; the IP address is read from that profile on every get(), not
 * cached.
 */
final class IpAddressSupplier implements Supplier {

    private final DBProfile database;

    private IpAddressSupplier(DBProfile database) {
        this.database = database;
    }

    public static Supplier of(DBProfile database) {
        return new IpAddressSupplier(database);
    }

    @Override
    public Object get() {
        return database.getIpAddress();
    }
}
