/*
 * Singleton step registered for schema version 12; it casts its argument to SQLiteDatabase, then
 * adds profile columns and rewrites stored values through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class ProfileColumnsMigration implements Consumer {
    private static final ProfileColumnsMigration INSTANCE = new ProfileColumnsMigration();

    private ProfileColumnsMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addProfileColumnsAndUpdateData((SQLiteDatabase) db);
    }
}
