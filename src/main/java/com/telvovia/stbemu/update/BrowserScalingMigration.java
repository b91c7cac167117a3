/*
 * Singleton step registered for schema version 8; it casts its argument to SQLiteDatabase and adds
 * the browser scaling column to settings through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class BrowserScalingMigration implements Consumer {
    private static final BrowserScalingMigration INSTANCE = new BrowserScalingMigration();

    private BrowserScalingMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addBrowserScalingColumn((SQLiteDatabase) db);
    }
}
