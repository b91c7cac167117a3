/*
 * Binds one SQLiteDatabase when created. Each step object passed to accept is cast to Consumer and
 * run against that database through SchemaUpdateHelper.applyMigration. onUpgrade creates a fresh
 * runner for each version.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class MigrationRunner implements Consumer {
    private final SQLiteDatabase database;

    private MigrationRunner(SQLiteDatabase database) {
        this.database = database;
    }

    public static Consumer create(SQLiteDatabase database) {
        return new MigrationRunner(database);
    }

    @Override
    public void accept(Object migration) {
        SchemaUpdateHelper.applyMigration(this.database, (Consumer) migration);
    }
}
