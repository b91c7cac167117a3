package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 12: adds the profile columns and the channel table, then rewrites the
 * stored identifiers.
 */
final class InitialSchemaMigration implements b_2 {
    private static final InitialSchemaMigration INSTANCE = new InitialSchemaMigration();

    private InitialSchemaMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.applyInitialSchema((SQLiteDatabase) obj);
    }
}
