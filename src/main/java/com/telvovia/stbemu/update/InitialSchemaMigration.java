package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

/**
 * Migration step for version 12: adds the profile columns and the channel table, then rewrites the
 * stored identifiers.
 */
final class InitialSchemaMigration implements Consumer {
    private static final InitialSchemaMigration INSTANCE = new InitialSchemaMigration();

    private InitialSchemaMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        SchemaUpdateHelper.applyInitialSchema((SQLiteDatabase) obj);
    }
}
