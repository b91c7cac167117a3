/*
 * Singleton step registered for schema version 6; it casts its argument to SQLiteDatabase and adds
 * one column to profiles through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class MacSeedMigration implements Consumer {
    private static final MacSeedMigration INSTANCE = new MacSeedMigration();

    private MacSeedMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addMacSeedColumn((SQLiteDatabase) db);
    }
}
