/*
 * Singleton step registered for schema version 13; it casts its argument to SQLiteDatabase and
 * adds the CSS patches column to profiles through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class CssPatchMigration implements Consumer {
    private static final CssPatchMigration INSTANCE = new CssPatchMigration();

    private CssPatchMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addCssPatchesColumn((SQLiteDatabase) db);
    }
}
