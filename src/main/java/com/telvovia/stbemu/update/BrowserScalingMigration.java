package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 8: adds BROWSER_SCALING_METHOD to settings with a default of 0.
 */
final class BrowserScalingMigration implements b_2 {
    private static final BrowserScalingMigration INSTANCE = new BrowserScalingMigration();

    private BrowserScalingMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addBrowserScalingColumn((SQLiteDatabase) obj);
    }
}
