/*
 * Singleton step registered for schema version 4; it casts its argument to SQLiteDatabase and
 * creates the three update tables through SchemaUpdateHelper.createDaoTables.
 */
package com.telvovia.stbemu.update;

import android.database.sqlite.SQLiteDatabase;

import com.annimon.stream.function.Consumer;

final class CreateTablesMigration implements Consumer {
    private static final CreateTablesMigration INSTANCE = new CreateTablesMigration();

    private CreateTablesMigration() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object db) {
        SchemaUpdateHelper.createDaoTables((SQLiteDatabase) db);
    }
}
