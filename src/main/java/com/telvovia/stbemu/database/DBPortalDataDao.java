/*
 * Maps PortalData objects to rows of the portal_data SQLite table through greenDAO's AbstractDao,
 * which calls the hooks defined here. bindValues fills an insert or update statement, readKey and
 * the two readEntity methods turn cursor rows back into objects, and updateKeyAfterInsert copies
 * the new row id into the entity. Four orderings must stay in step: the Property ordinals, the
 * CREATE TABLE column list, the 1-based bind indexes and the 0-based cursor offsets. Adding or
 * moving a column therefore means changing all four together. createTable and dropTable are static
 * and act on a raw database without needing a DAO instance.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "portal_data".
*/
public class DBPortalDataDao extends AbstractDao<PortalData, Long> {

    public static final String TABLENAME = "portal_data";

    /**
     * Properties of entity PortalData.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is also the cursor offset used
         * in readEntity. The true flag marks this property as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * Declared as primitive long rather than Long, so it can never be null, which matches the
         * NOT NULL column.
         */
        public final static Property profileId = new Property(3, long.class, "profileId", false, "PROFILE_ID");
    }

    /**
     * Kept so that attachEntity can hand the session to every entity this DAO loads or inserts.
     */
    private DaoSession daoSession;

    public DBPortalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS ", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"portal_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VALUE\" TEXT," + // 2: value
                "\"PROFILE_ID\" INTEGER NOT NULL );"); // 3: profileId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"portal_data\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, PortalData entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Without this clear, a skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound (NULL), so on insert SQLite assigns a fresh rowid to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        // Bound with no null check, because the field is a primitive and the column is NOT NULL.
        stmt.bindLong(4, entity.getProfileId());
    }

    protected void attachEntity(PortalData entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and every column is
        // read relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public PortalData readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because Cursor.getLong and getString
        // do not report SQL NULL as Java null. profileId is NOT NULL, so it is read directly.
        PortalData entity = new PortalData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getLong(offset + 3) // profileId
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, PortalData entity, int offset) {
        // Overwrites an existing instance in place from the row instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProfileId(cursor.getLong(offset + 3));
     }
    
    protected Long updateKeyAfterInsert(PortalData entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, rowId is the new _id. Storing it in the entity lets
        // later updates and deletes locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(PortalData entity) {
        // A null entity yields a null key rather than a NullPointerException.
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
