/*
 * Maps UpdateSettings entities to the SQLite table "update_settings" for greenDAO. The Properties
 * ordinals fix each field's column: createTable declares the columns in that order, bindValues
 * binds at ordinal + 1 and readEntity reads at offset + ordinal, so a column added or moved must
 * change all three. The three flags are Booleans kept as INTEGER 0 or 1, the two timestamps are
 * Longs, and the install days and time are stored as text as given; any field may be null, which
 * is stored as NULL.
 */
package com.telvovia.stbemu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "update_settings".
*/
public class DBUpdateSettingsDao extends AbstractDao<UpdateSettings, Long> {

    public static final String TABLENAME = "update_settings";

    /**
     * Properties of entity UpdateSettings.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Boolean flag; like UseRoot and AutoUpdateEnabled it is stored as an INTEGER and read
         * back by testing for non-zero.
         */
        public final static Property AutoCheckUpdates = new Property(1, Boolean.class, "auto_check_updates", false, "AUTO_CHECK_UPDATES");
        public final static Property LastCheckTimestamp = new Property(2, Long.class, "last_check_timestamp", false, "LAST_CHECK_TIMESTAMP");
        public final static Property NextCheckTimestamp = new Property(3, Long.class, "next_check_timestamp", false, "NEXT_CHECK_TIMESTAMP");
        public final static Property UseRoot = new Property(4, Boolean.class, "use_root", false, "USE_ROOT");
        public final static Property AutoUpdateEnabled = new Property(5, Boolean.class, "auto_update_enabled", false, "AUTO_UPDATE_ENABLED");
        /**
         * Kept as a plain string; this DAO neither checks nor parses its contents.
         */
        public final static Property DaysToInstall = new Property(6, String.class, "days_to_install", false, "DAYS_TO_INSTALL");
        public final static Property TimeToInstall = new Property(7, String.class, "time_to_install", false, "TIME_TO_INSTALL");
    }

    /**
     * Handed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public DBUpdateSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // false makes createTable fail when the table already exists; true turns a repeated call
        // into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"update_settings\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUTO_CHECK_UPDATES\" INTEGER," + // 1: auto_check_updates
                "\"LAST_CHECK_TIMESTAMP\" INTEGER," + // 2: last_check_timestamp
                "\"NEXT_CHECK_TIMESTAMP\" INTEGER," + // 3: next_check_timestamp
                "\"USE_ROOT\" INTEGER," + // 4: use_root
                "\"AUTO_UPDATE_ENABLED\" INTEGER," + // 5: auto_update_enabled
                "\"DAYS_TO_INSTALL\" TEXT," + // 6: days_to_install
                "\"TIME_TO_INSTALL\" TEXT);"); // 7: time_to_install
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"update_settings\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, UpdateSettings entity) {
        // Without this, a field that is null now would keep the value bound for the previous
        // entity, since null fields are skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean auto_check_updates = entity.getAutoCheckUpdates();
        if (auto_check_updates != null) {
            // Booleans bind as 1 or 0; a null flag stays unbound and is stored as NULL, which
            // reads back as null, not false.
            stmt.bindLong(2, auto_check_updates ? 1L: 0L);
        }
 
        Long last_check_timestamp = entity.getLastCheckTimestamp();
        if (last_check_timestamp != null) {
            // Timestamps are bound as the long values the entity holds; no unit conversion is
            // applied here.
            stmt.bindLong(3, last_check_timestamp);
        }
 
        Long next_check_timestamp = entity.getNextCheckTimestamp();
        if (next_check_timestamp != null) {
            stmt.bindLong(4, next_check_timestamp);
        }
 
        Boolean use_root = entity.getUseRoot();
        if (use_root != null) {
            stmt.bindLong(5, use_root ? 1L: 0L);
        }
 
        Boolean auto_update_enabled = entity.getAutoUpdateEnabled();
        if (auto_update_enabled != null) {
            stmt.bindLong(6, auto_update_enabled ? 1L: 0L);
        }
 
        String days_to_install = entity.getDaysToInstall();
        if (days_to_install != null) {
            stmt.bindString(7, days_to_install);
        }
 
        String time_to_install = entity.getTimeToInstall();
        if (time_to_install != null) {
            stmt.bindString(8, time_to_install);
        }
    }

    protected void attachEntity(UpdateSettings entity) {
        // The base class attaches the entity first; then the entity receives the session through
        // attachDao.
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public UpdateSettings readEntity(Cursor cursor, int offset) {
        // Any non-zero value in a flag column reads as true, so a stored 2 gives true just as 1
        // does; a NULL column gives null in every field.
        UpdateSettings entity = new UpdateSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // auto_check_updates
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // last_check_timestamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // next_check_timestamp
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // use_root
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // auto_update_enabled
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // days_to_install
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // time_to_install
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, UpdateSettings entity, int offset) {
        // Same mapping as the constructor form, but writes into an existing entity and overwrites
        // all eight fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAutoCheckUpdates(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setLastCheckTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNextCheckTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUseRoot(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setAutoUpdateEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDaysToInstall(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeToInstall(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    protected Long updateKeyAfterInsert(UpdateSettings entity, long rowId) {
        // Keeps the entity's id in step with the row SQLite inserted, e.g. rowid 1 for the first
        // row of an empty table.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(UpdateSettings entity) {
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
