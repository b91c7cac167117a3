/*
 * Maps UpdateNews entities to the SQLite table "update_news" for greenDAO: a property's bind index
 * is its ordinal + 1 and its cursor column is offset + ordinal. UPDATE_ID is a primitive long with
 * a NOT NULL column, so it is always written and read without a null check. _queryUpdate_News
 * lists the rows with a given UPDATE_ID through a query built on first use and reused after that.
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
 * DAO for table "update_news".
*/
public class DBUpdateNewsDao extends AbstractDao<UpdateNews, Long> {

    public static final String TABLENAME = "update_news";

    /**
     * Properties of entity UpdateNews.<br/>
     * Can be used in query conditions and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lang = new Property(1, String.class, "lang", false, "LANG");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        /**
         * long.class, not Long.class, matching the NOT NULL column declared in createTable.
         */
        public final static Property UpdateId = new Property(3, long.class, "update_id", false, "UPDATE_ID");
    }

    private DaoSession daoSession;

    public DBUpdateNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"update_news\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LANG\" TEXT," + // 1: lang
                "\"TEXT\" TEXT," + // 2: text
                "\"UPDATE_ID\" INTEGER NOT NULL );"); // 3: update_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"update_news\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, UpdateNews entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(2, lang);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // The property is a primitive long, so it is bound with no null check; the NOT NULL column
        // would refuse a NULL in any case.
        stmt.bindLong(4, entity.getUpdateId());
    }

    protected void attachEntity(UpdateNews entity) {
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public UpdateNews readEntity(Cursor cursor, int offset) {
        // update_id is read without isNull because the column is NOT NULL, so a value is always
        // present.
        UpdateNews entity = new UpdateNews( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lang
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getLong(offset + 3) // update_id
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, UpdateNews entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLang(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateId(cursor.getLong(offset + 3));
     }
    
    protected Long updateKeyAfterInsert(UpdateNews entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(UpdateNews entity) {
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
    
    /** Queries the news of the given update; the query is built once and reused. */
    public List<UpdateNews> _queryUpdate_News(long updateId) {
        // The lock only guards building the shared query, so two threads arriving first cannot
        // both build it and overwrite each other.
        synchronized (this) {
            if (updateNewsQuery == null) {
                QueryBuilder<UpdateNews> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder for parameter 0 that setParameter fills on each
                // call.
                queryBuilder.where(Properties.UpdateId.eq(null));
                updateNewsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here cannot change the value another thread is using with the same shared
        // query.
        Query<UpdateNews> query = updateNewsQuery.forCurrentThread();
        query.setParameter(0, updateId);
        // With updateId 5 this returns every row whose UPDATE_ID is 5, or an empty list when there
        // is none.
        return query.list();
    }

    /**
     * Null until the first _queryUpdate_News call builds it, then reused for every later call.
     */
    private Query<UpdateNews> updateNewsQuery;

}
