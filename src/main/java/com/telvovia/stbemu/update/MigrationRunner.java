package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Binds one database so each migration step passed to it in turn runs against that same database.
 */
final class MigrationRunner implements b_2 {
    private final SQLiteDatabase database;

    private MigrationRunner(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    public static b_2 create(SQLiteDatabase sQLiteDatabase) {
        return new MigrationRunner(sQLiteDatabase);
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.applyMigration(this.database, (b_2) obj);
    }
}
