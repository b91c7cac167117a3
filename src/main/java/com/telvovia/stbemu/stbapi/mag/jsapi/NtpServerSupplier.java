package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

/**
 * Supplier bound to one profile; the NTP server is read from that profile on every get(), not
 * cached.
 */
final class NtpServerSupplier implements Supplier {

    private final DBProfile database;

    private NtpServerSupplier(DBProfile database) {
        this.database = database;
    }

    public static Supplier of(DBProfile database) {
        return new NtpServerSupplier(database);
    }

    @Override
    public Object get() {
        return database.getNtpServer();
    }
}
