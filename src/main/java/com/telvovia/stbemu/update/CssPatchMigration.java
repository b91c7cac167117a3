package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 13: adds the APPLY_CSS_PATCHES text column to profiles with an empty
 * default.
 */
final class CssPatchMigration implements b_2 {
    private static final CssPatchMigration INSTANCE = new CssPatchMigration();

    private CssPatchMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addCssPatchesColumn((SQLiteDatabase) obj);
    }
}
