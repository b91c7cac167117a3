/*
 * Base for database entities that routes save and insert to the DatabaseManager singleton and
 * renders the entity as JSON for logging.
 */
package com.telvovia.stbemu;

import com.google.gson.GsonBuilder;
import com.telvovia.stbemu.interfaces.DbTable;

public abstract class DbRecord implements DbTable {
    public static final long serialVersionUID = 13L;

    @Override
    public Long save() {
        // Inserts when the id is null and updates otherwise.
        return DatabaseManager.getInstance().saveRecord(this);
    }

    @Override
    public Long insert() {
        return DatabaseManager.getInstance().insertRecord(this);
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }

}
