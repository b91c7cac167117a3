/*
 * Supplier bound to a DBProfile that returns profile.getNtpServer() at each get, the read side of
 * what NtpServerConsumer stores through setNtpServer.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.database.DBProfile;

final class NtpServerSupplier implements Supplier {

    private final DBProfile profile;

    private NtpServerSupplier(DBProfile profile) {
        this.profile = profile;
    }

    public static Supplier of(DBProfile profile) {
        return new NtpServerSupplier(profile);
    }

    @Override
    public Object get() {
        return profile.getNtpServer();
    }
}
