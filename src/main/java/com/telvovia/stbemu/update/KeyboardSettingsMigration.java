/*
 * Singleton step registered for schema version 5; it casts its argument to SQLiteDatabase and adds
 * keyboard and some IJK_ columns to settings through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class KeyboardSettingsMigration implements Consumer {
    private static final KeyboardSettingsMigration INSTANCE = new KeyboardSettingsMigration();

    private KeyboardSettingsMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addKeyboardColumns((SQLiteDatabase) db);
    }
}
