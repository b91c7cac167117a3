package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.b_2;

/**
 * Migration step for version 4: creates the update, update news and update settings tables if they
 * are missing.
 */
final class CreateTablesMigration implements b_2 {
    private static final CreateTablesMigration INSTANCE = new CreateTablesMigration();

    private CreateTablesMigration() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        SchemaUpdateHelper.createDaoTables((SQLiteDatabase) obj);
    }
}
