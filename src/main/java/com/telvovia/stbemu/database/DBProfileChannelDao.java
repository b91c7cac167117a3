/*
 * Persists DBProfileChannel objects in the profile_channels table through greenDAO's AbstractDao
 * hooks, using the same column-order contract as the other DAOs. The channel number and type are
 * nullable Integer fields. They are written with bindLong and read back with getInt.
 * findByProfileId adds a lookup of every row whose PROFILE_ID matches. Its query is built lazily,
 * once per DAO, under the DAO's lock and cached in profileChannelsQuery. Each call then runs a
 * per-thread copy of that query with its own parameter.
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
 * DAO for table "profile_channels".
*/
public class DBProfileChannelDao extends AbstractDao<DBProfileChannel, Long> {

    public static final String TABLENAME = "profile_channels";

    /**
     * Properties of entity DBProfileChannel.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The third argument, "channel_num", is the property name, while "CHANNEL_NUM" is the SQL
         * column that queries actually use.
         */
        public final static Property channelNum = new Property(1, Integer.class, "channel_num", false, "CHANNEL_NUM");
        public final static Property mediaPlayer = new Property(2, String.class, "media_player", false, "MEDIA_PLAYER");
        public final static Property type = new Property(3, Integer.class, "type", false, "TYPE");
        /**
         * Primitive long, so the value is never null, in line with the NOT NULL column.
         */
        public final static Property profileId = new Property(4, long.class, "profileId", false, "PROFILE_ID");
    }

    /**
     * Passed to each entity in attachEntity so that entity can reach other DAOs.
     */
    private DaoSession daoSession;

    public DBProfileChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"profile_channels\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL_NUM\" INTEGER," + // 1: channelNum
                "\"MEDIA_PLAYER\" TEXT," + // 2: mediaPlayer
                "\"TYPE\" INTEGER," + // 3: type
                "\"PROFILE_ID\" INTEGER NOT NULL );"); // 4: profileId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"profile_channels\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, DBProfileChannel entity) {
        // Clearing is required because null fields below are left unbound. Otherwise they would
        // inherit values bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer channelNum = entity.getChannelNum();
        if (channelNum != null) {
            // The Integer is widened to long for binding; a channel number of 7 is stored as
            // INTEGER 7.
            stmt.bindLong(2, channelNum);
        }
 
        String mediaPlayer = entity.getMediaPlayer();
        if (mediaPlayer != null) {
            stmt.bindString(3, mediaPlayer);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        // Always bound, since the getter returns a primitive and the column rejects NULL.
        stmt.bindLong(5, entity.getProfileId());
    }

    protected void attachEntity(DBProfileChannel entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the entity's starting offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public DBProfileChannel readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL channel number or type as null rather than turning it into
        // 0, so the two cases stay distinct after a round trip.
        DBProfileChannel entity = new DBProfileChannel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // channelNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mediaPlayer
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4) // profileId
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBProfileChannel entity, int offset) {
        // Same column mapping as the constructor path above, but it refreshes an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMediaPlayer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProfileId(cursor.getLong(offset + 4));
     }
    
    protected Long updateKeyAfterInsert(DBProfileChannel entity, long rowId) {
        // rowId is the new _id value, copied back so the entity can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(DBProfileChannel entity) {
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
    
    /** Queries the channels that belong to the given profile; the query is built once and reused. */
    public List<DBProfileChannel> findByProfileId(long profileId) {
        // Locking the DAO makes the null check and the build atomic, so concurrent first calls
        // create only one shared query.
        synchronized (this) {
            if (profileChannelsQuery == null) {
                QueryBuilder<DBProfileChannel> queryBuilder = queryBuilder();
                // eq(null) registers a placeholder as parameter 0. Baking in a real value here
                // would tie the cached query to the first caller's profileId.
                queryBuilder.where(Properties.profileId.eq(null));
                profileChannelsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setParameter below cannot clash
        // with another thread running the same query.
        Query<DBProfileChannel> query = profileChannelsQuery.forCurrentThread();
        // Index 0 is the single condition added in the where clause above.
        query.setParameter(0, profileId);
        // Runs the query and returns every matching row, which is an empty list when the profile
        // has no channels.
        return query.list();
    }

    /**
     * Stays null until the first findByProfileId call builds it.
     */
    private Query<DBProfileChannel> profileChannelsQuery;

}
