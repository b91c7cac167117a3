/*
 * Singleton step registered for schema version 9; it casts its argument to SQLiteDatabase and adds
 * one column each to settings and profiles through SchemaUpdateHelper.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class RecommendationsMigration implements Consumer {
    private static final RecommendationsMigration INSTANCE = new RecommendationsMigration();

    private RecommendationsMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.addRecommendationsColumns((SQLiteDatabase) db);
    }
}
