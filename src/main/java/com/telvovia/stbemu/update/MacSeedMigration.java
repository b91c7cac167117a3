package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 6: adds MAC_SEED_NET_INTERFACE to profiles with an empty default.
 */
final class MacSeedMigration implements b_2 {
    private static final MacSeedMigration INSTANCE = new MacSeedMigration();

    private MacSeedMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addMacSeedColumn((SQLiteDatabase) obj);
    }
}
