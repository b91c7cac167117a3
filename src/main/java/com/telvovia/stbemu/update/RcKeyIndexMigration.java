/*
 * Singleton step registered for schema version 2; it casts its argument to SQLiteDatabase, then
 * adds cache columns and rebuilds the rc_keys unique index through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class RcKeyIndexMigration implements Consumer {
    private static final RcKeyIndexMigration INSTANCE = new RcKeyIndexMigration();

    private RcKeyIndexMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addNetworkCacheAndRcKeyIndex((SQLiteDatabase) db);
    }
}
