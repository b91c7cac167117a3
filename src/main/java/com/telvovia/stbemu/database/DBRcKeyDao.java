/*
 * Persists DBRcKey objects in the rc_keys table through greenDAO's AbstractDao hooks. Its columns
 * map to Property ordinals, bind indexes and cursor offsets in the same order. Boolean fields are
 * stored as INTEGER 1 or 0, and NULL keeps an unset value distinct from false. createTable also
 * adds a unique index over (REMOTE_CONTROL_ID, KEY, IS_LONG_PRESS), so one remote control holds at
 * most one row for each key and press kind. findByRemoteControlId lists the rows of one remote
 * control. It uses a query built once under the DAO's lock and then copied per thread.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "rc_keys".
*/
public class DBRcKeyDao extends AbstractDao<DBRcKey, Long> {

    public static final String TABLENAME = "rc_keys";

    /**
     * Properties of entity DBRcKey.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property key = new Property(1, Integer.class, "key", false, "KEY");
        public final static Property action = new Property(2, String.class, "action", false, "ACTION");
        /**
         * A Boolean property kept in an INTEGER column, so it is converted in bindValues and
         * readEntity.
         */
        public final static Property isLongPress = new Property(3, Boolean.class, "is_long_press", false, "IS_LONG_PRESS");
        public final static Property isDefault = new Property(4, Boolean.class, "is_default", false, "IS_DEFAULT");
        /**
         * Primitive long, so the value is never null, matching the NOT NULL column that links a
         * key to its remote control.
         */
        public final static Property remoteControlId = new Property(5, long.class, "remoteControlId", false, "REMOTE_CONTROL_ID");
    }

    private DaoSession daoSession;

    public DBRcKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The constraint prefix is reused for the index, so ifNotExists also keeps this second
        // statement from failing. Under SQLite's unique-index rules NULLs count as distinct, so
        // rows with a NULL KEY or IS_LONG_PRESS never conflict with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"rc_keys\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" INTEGER," + // 1: key
                "\"ACTION\" TEXT," + // 2: action
                "\"IS_LONG_PRESS\" INTEGER," + // 3: isLongPress
                "\"IS_DEFAULT\" INTEGER," + // 4: isDefault
                "\"REMOTE_CONTROL_ID\" INTEGER NOT NULL );"); // 5: remoteControlId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_rc_keys_REMOTE_CONTROL_ID_KEY_IS_LONG_PRESS ON rc_keys" +
                " (\"REMOTE_CONTROL_ID\",\"KEY\",\"IS_LONG_PRESS\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rc_keys\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, DBRcKey entity) {
        // Required because null fields are skipped below, and a reused statement would otherwise
        // carry over the last entity's bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer key = entity.getKey();
        if (key != null) {
            stmt.bindLong(2, key);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        Boolean isLongPress = entity.getIsLongPress();
        if (isLongPress != null) {
            // true is stored as 1 and false as 0. A null Boolean stays unbound, so the column is
            // NULL rather than 0.
            stmt.bindLong(4, isLongPress ? 1L: 0L);
        }
 
        Boolean isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(5, isDefault ? 1L: 0L);
        }
        // Bound without a null check; the primitive getter and the NOT NULL column require a
        // value.
        stmt.bindLong(6, entity.getRemoteControlId());
    }

    protected void attachEntity(DBRcKey entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public DBRcKey readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns a stored 1 into true and a stored 0 into false. NULL is checked
        // first, so an unset flag comes back as null rather than false.
        DBRcKey entity = new DBRcKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isLongPress
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isDefault
            cursor.getLong(offset + 5) // remoteControlId
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBRcKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same conversion as the constructor path: NULL gives null, 0 gives false, and any other
        // value gives true.
        entity.setIsLongPress(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsDefault(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setRemoteControlId(cursor.getLong(offset + 5));
     }
    
    protected Long updateKeyAfterInsert(DBRcKey entity, long rowId) {
        // Writes the generated _id back into the entity, which later updates and deletes need.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(DBRcKey entity) {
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
    
    /** Queries the keys that belong to the given remote control; the query is built once and reused. */
    public List<DBRcKey> findByRemoteControlId(long remoteControlId) {
        // The null check and the build happen together under the DAO's lock, so only one query
        // object is created even if threads race on the first call.
        synchronized (this) {
            if (remoteControlQuery == null) {
                QueryBuilder<DBRcKey> queryBuilder = queryBuilder();
                // Adds parameter 0 as a placeholder, which each call fills in with its own remote
                // control id.
                queryBuilder.where(Properties.remoteControlId.eq(null));
                remoteControlQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the cached query, so parameters set by different
        // threads do not interfere.
        Query<DBRcKey> query = remoteControlQuery.forCurrentThread();
        query.setParameter(0, remoteControlId);
        // Returns all keys stored for that remote control, or an empty list if none exist.
        return query.list();
    }

    /**
     * Lazily created by findByRemoteControlId and reused afterwards.
     */
    private Query<DBRcKey> remoteControlQuery;

}
