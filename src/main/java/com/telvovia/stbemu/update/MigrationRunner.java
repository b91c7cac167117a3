package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

/**
 * Binds one database so each migration step passed to it in turn runs against that same database.
 */
final class MigrationRunner implements Consumer {
    private final SQLiteDatabase database;

    private MigrationRunner(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    public static Consumer create(SQLiteDatabase sQLiteDatabase) {
        return new MigrationRunner(sQLiteDatabase);
    }

    @Override
    public void accept(Object obj) {
        SchemaUpdateHelper.applyMigration(this.database, (Consumer) obj);
    }
}
