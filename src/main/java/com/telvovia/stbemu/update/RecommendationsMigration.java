package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 9: adds the recommendations setting and the profile screenshot
 * column.
 */
final class RecommendationsMigration implements b_2 {
    private static final RecommendationsMigration INSTANCE = new RecommendationsMigration();

    private RecommendationsMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.addRecommendationsColumns((SQLiteDatabase) obj);
    }
}
