/*
 * Maps Update entities to rows of the SQLite table "updates" for greenDAO. Each Properties ordinal
 * is the column's position in createTable, so bindValues binds it at ordinal + 1 and the
 * readEntity methods read it at offset + ordinal; the three must be changed together. Null fields
 * are stored as NULL and read back as null, booleans travel as INTEGER 1 or 0, and a row inserted
 * without an id gets its SQLite rowid written back into the entity.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "updates".
*/
public class DBUpdateDao extends AbstractDao<Update, Long> {

    public static final String TABLENAME = "updates";

    /**
     * Properties of entity Update.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index shared by createTable, bindValues and readEntity;
         * true marks the primary key, which is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionId = new Property(1, Integer.class, "version_id", false, "VERSION_ID");
        public final static Property VersionName = new Property(2, String.class, "version_name", false, "VERSION_NAME");
        public final static Property Hash = new Property(3, String.class, "hash", false, "HASH");
        public final static Property UpdateSize = new Property(4, Integer.class, "update_size", false, "UPDATE_SIZE");
        public final static Property Flavor = new Property(5, String.class, "flavor", false, "FLAVOR");
        public final static Property Platforms = new Property(6, String.class, "platforms", false, "PLATFORMS");
        /**
         * Declared Boolean but kept in an INTEGER column: true is 1, false is 0, and NULL means
         * unset rather than false.
         */
        public final static Property IsIgnored = new Property(7, Boolean.class, "is_ignored", false, "IS_IGNORED");
        public final static Property CreatedAt = new Property(8, Long.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Kept so attachEntity can give the same session to each entity it attaches.
     */
    private DaoSession daoSession;

    public DBUpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "updates" (...) and
        // a second call does nothing; with false a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"updates\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION_ID\" INTEGER," + // 1: version_id
                "\"VERSION_NAME\" TEXT," + // 2: version_name
                "\"HASH\" TEXT," + // 3: hash
                "\"UPDATE_SIZE\" INTEGER," + // 4: update_size
                "\"FLAVOR\" TEXT," + // 5: flavor
                "\"PLATFORMS\" TEXT," + // 6: platforms
                "\"IS_IGNORED\" INTEGER," + // 7: is_ignored
                "\"CREATED_AT\" INTEGER);"); // 8: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"updates\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, Update entity) {
        // Clears values left from a previous entity on a reused statement; a column skipped below
        // then binds as NULL instead of the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal; an unbound id is NULL, so
            // on insert SQLite picks the rowid.
            stmt.bindLong(1, id);
        }
 
        Integer version_id = entity.getVersionId();
        if (version_id != null) {
            stmt.bindLong(2, version_id);
        }
 
        String version_name = entity.getVersionName();
        if (version_name != null) {
            stmt.bindString(3, version_name);
        }
 
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(4, hash);
        }
 
        Integer update_size = entity.getUpdateSize();
        if (update_size != null) {
            stmt.bindLong(5, update_size);
        }
 
        String flavor = entity.getFlavor();
        if (flavor != null) {
            stmt.bindString(6, flavor);
        }
 
        String platforms = entity.getPlatforms();
        if (platforms != null) {
            stmt.bindString(7, platforms);
        }
 
        Boolean is_ignored = entity.getIsIgnored();
        if (is_ignored != null) {
            // A true flag is stored as 1 and false as 0; a null flag leaves the column NULL.
            stmt.bindLong(8, is_ignored ? 1L: 0L);
        }
 
        Long created_at = entity.getCreatedAt();
        if (created_at != null) {
            stmt.bindLong(9, created_at);
        }
    }

    protected void attachEntity(Update entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public Update readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain query. With
        // offset 0 a row whose IS_IGNORED is 1 yields true, 0 yields false and NULL yields null,
        // and the same isNull test keeps each nullable column null rather than 0.
        Update entity = new Update( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // version_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hash
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // update_size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // flavor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // platforms
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_ignored
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // created_at
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, Update entity, int offset) {
        // Refills an existing entity with the same column mapping, overwriting every field
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateSize(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFlavor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlatforms(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsIgnored(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCreatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    protected Long updateKeyAfterInsert(Update entity, long rowId) {
        // Writes the rowid SQLite gave the inserted row into the entity so later updates and
        // deletes can find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(Update entity) {
        // A null entity gives a null key instead of throwing.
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
