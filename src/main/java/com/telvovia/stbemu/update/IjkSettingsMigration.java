package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 7: adds the second group of IJK player columns to settings.
 */
final class IjkSettingsMigration implements b_2 {
    private static final IjkSettingsMigration INSTANCE = new IjkSettingsMigration();

    private IjkSettingsMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addIjkColumns((SQLiteDatabase) obj);
    }
}
