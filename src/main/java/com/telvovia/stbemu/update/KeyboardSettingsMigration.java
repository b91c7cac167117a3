package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 5: adds the keyboard columns and the first group of IJK player
 * columns to settings.
 */
final class KeyboardSettingsMigration implements b_2 {
    private static final KeyboardSettingsMigration INSTANCE = new KeyboardSettingsMigration();

    private KeyboardSettingsMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addKeyboardColumns((SQLiteDatabase) obj);
    }
}
