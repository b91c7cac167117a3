package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.database.DBProfile;

/**
 * Consumer bound to one profile; each accepted String is stored as that profile's NTP server.
 */
final class NtpServerConsumer implements Consumer {

    private final DBProfile database;

    private NtpServerConsumer(DBProfile database) {
        this.database = database;
    }

    public static Consumer of(DBProfile database) {
        return new NtpServerConsumer(database);
    }

    @Override
    public void accept(Object o) {
        database.setNtpServer((String) o);
    }
}
