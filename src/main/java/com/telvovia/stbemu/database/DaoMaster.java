/*
 * Sets up the greenDAO database at schema version 13 across nine DAO tables. createAllTables and
 * dropAllTables make one call per table, and the OpenHelper classes hook them into
 * SQLiteOpenHelper's create and upgrade callbacks. The constructor registers each DAO class on an
 * open database so that newSession can pass the resulting config map to a DaoSession.
 */
package com.telvovia.stbemu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    
    /**
     * ifNotExists is handed unchanged to every DAO; a table added later needs matching lines here,
     * in dropAllTables, in the constructor and in DaoSession.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DBSettingsDao.createTable(db, ifNotExists);
        DBRemoteControlDao.createTable(db, ifNotExists);
        DBRcKeyDao.createTable(db, ifNotExists);
        DBProfileDao.createTable(db, ifNotExists);
        DBPortalDataDao.createTable(db, ifNotExists);
        DBProfileChannelDao.createTable(db, ifNotExists);
        DBUpdateSettingsDao.createTable(db, ifNotExists);
        DBUpdateDao.createTable(db, ifNotExists);
        DBUpdateNewsDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBSettingsDao.dropTable(db, ifExists);
        DBRemoteControlDao.dropTable(db, ifExists);
        DBRcKeyDao.dropTable(db, ifExists);
        DBProfileDao.dropTable(db, ifExists);
        DBPortalDataDao.dropTable(db, ifExists);
        DBProfileChannelDao.dropTable(db, ifExists);
        DBUpdateSettingsDao.dropTable(db, ifExists);
        DBUpdateDao.dropTable(db, ifExists);
        DBUpdateNewsDao.dropTable(db, ifExists);
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any upgrade, whatever oldVersion is, discards all stored rows: tables are dropped with
         * ifExists true, so a table absent from the old schema does not stop the drop, then
         * onCreate rebuilds them empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper calls onCreate for a new database file and onUpgrade when the
            // stored version is below 13; the same number appears in onCreate's log and in the
            // DaoMaster constructor.
            super(context, name, factory, 13);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 13");
            // false, because SQLiteOpenHelper runs onCreate only when the database is first
            // created.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registered DAO class gets an entry in daoConfigMap, which every new DaoSession
        // reads by class.
        super(db, 13);
        
        registerDaoClass(DBSettingsDao.class);
        registerDaoClass(DBRemoteControlDao.class);
        registerDaoClass(DBRcKeyDao.class);
        registerDaoClass(DBProfileDao.class);
        registerDaoClass(DBPortalDataDao.class);
        registerDaoClass(DBProfileChannelDao.class);
        registerDaoClass(DBUpdateSettingsDao.class);
        registerDaoClass(DBUpdateDao.class);
        registerDaoClass(DBUpdateNewsDao.class);
    }

    /**
     * Each call returns a fresh session over the same database and config map; Session scope
     * caches loaded entities for that session, and the overload lets the caller pick another
     * IdentityScopeType.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
