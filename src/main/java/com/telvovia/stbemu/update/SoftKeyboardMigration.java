/*
 * Singleton step registered for schema version 3; it hands the database to SchemaUpdateHelper to
 * add one integer column to settings.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class SoftKeyboardMigration implements Consumer {
    private static final SoftKeyboardMigration INSTANCE = new SoftKeyboardMigration();

    private SoftKeyboardMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        // Version 3 step wrapper; it casts its argument to SQLiteDatabase and adds the
        // SOFT_KEYBOARD_IM column to settings.
        SchemaUpdateHelper.addSoftKeyboardImColumn((SQLiteDatabase) db);
    }
}
