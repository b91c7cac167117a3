package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 3: adds the SOFT_KEYBOARD_IM setting to settings with a default of 0.
 */
final class SoftKeyboardMigration implements b_2 {
    private static final SoftKeyboardMigration INSTANCE = new SoftKeyboardMigration();

    private SoftKeyboardMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addSoftKeyboardImColumn((SQLiteDatabase) obj);
    }
}
