/*
 * Singleton step registered for schema version 7; it casts its argument to SQLiteDatabase and adds
 * eight IJK_ player columns to settings through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class IjkSettingsMigration implements Consumer {
    private static final IjkSettingsMigration INSTANCE = new IjkSettingsMigration();

    private IjkSettingsMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addIjkColumns((SQLiteDatabase) db);
    }
}
