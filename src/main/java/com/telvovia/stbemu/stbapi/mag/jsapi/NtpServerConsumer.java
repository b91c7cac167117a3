/*
 * Consumer bound to a DBProfile that casts each value to String and writes it with
 * profile.setNtpServer; NtpServerSupplier reads the same property back through getNtpServer.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.database.DBProfile;

final class NtpServerConsumer implements Consumer {

    private final DBProfile profile;

    private NtpServerConsumer(DBProfile profile) {
        this.profile = profile;
    }

    public static Consumer of(DBProfile profile) {
        return new NtpServerConsumer(profile);
    }

    @Override
    public void accept(Object o) {
        profile.setNtpServer((String) o);
    }
}
