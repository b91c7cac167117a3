package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 2: adds the network cache settings and rebuilds the rc_keys unique
 * index.
 */
final class RcKeyIndexMigration implements b_2 {
    private static final RcKeyIndexMigration INSTANCE = new RcKeyIndexMigration();

    private RcKeyIndexMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addNetworkCacheAndRcKeyIndex((SQLiteDatabase) obj);
    }
}
