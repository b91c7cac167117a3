/*
 * Persists RemoteControl objects in the remote_controls table through greenDAO's AbstractDao
 * hooks. Its three columns keep the same order across Property ordinals, bind indexes and cursor
 * offsets. NAME is NOT NULL, so the name is bound and read without the null handling used for the
 * id and descriptor. attachEntity gives each loaded or inserted entity the session through
 * attachDao.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "remote_controls".
*/
public class DBRemoteControlDao extends AbstractDao<RemoteControl, Long> {

    public static final String TABLENAME = "remote_controls";

    /**
     * Properties of entity RemoteControl.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * An optional text column; unlike name, it may hold NULL.
         */
        public final static Property descriptor = new Property(2, String.class, "descriptor", false, "DESCRIPTOR");
    }

    private DaoSession daoSession;

    public DBRemoteControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"remote_controls\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"DESCRIPTOR\" TEXT);"); // 2: descriptor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"remote_controls\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, RemoteControl entity) {
        // Prevents a null descriptor from keeping the value bound for a previous entity, since
        // that field is skipped when null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, so a RemoteControl must have a non-null name before insert or
        // update; Android's bindString rejects null.
        stmt.bindString(2, entity.getName());
 
        String descriptor = entity.getDescriptor();
        if (descriptor != null) {
            stmt.bindString(3, descriptor);
        }
    }

    protected void attachEntity(RemoteControl entity) {
        super.attachEntity(entity);
        // Hands the session to the entity through attachDao, right after the base class has
        // registered it.
        entity.attachDao(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RemoteControl readEntity(Cursor cursor, int offset) {
        // The name is read without an isNull check because the column is NOT NULL. The id and
        // descriptor may be NULL and map to null.
        RemoteControl entity = new RemoteControl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // descriptor
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, RemoteControl entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same mapping as the constructor path, refreshing an existing instance in place.
        entity.setName(cursor.getString(offset + 1));
        entity.setDescriptor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    protected Long updateKeyAfterInsert(RemoteControl entity, long rowId) {
        // rowId becomes the entity's id, so the inserted object now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(RemoteControl entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** Entities of this table can be updated. */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
