package com.telvovia.stbemu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import com.a.a.h;
import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBProfileDao;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.database.DBSettingsDao;
import com.telvovia.stbemu.database.DaoMaster;
import com.telvovia.stbemu.database.DaoSession;
import com.telvovia.stbemu.events.DatabaseErrorEvent;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.interfaces.DbTable;
import com.telvovia.stbemu.update.SchemaUpdateHelper;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide database access. Every operation reopens the database and builds a fresh session,
 * then clears identity scopes afterwards. Because of that, returned entities are not shared with
 * later calls.
 */
public class DatabaseManager implements b.a.a.a.c_2, DatabaseAccess {
    protected static final Logger LOG = Logger.getLogger(DatabaseManager.class);
    private static final String TAG = DatabaseManager.class.getCanonicalName();
    private static DatabaseManager instance;
    private SQLiteDatabase database;
    private SchemaUpdateHelper databaseHelper;
    private DaoMaster openHelper;
    private DaoSession daoSession;
    private b.a.a.a.d_2 daoMaster;
    private List<b.a.a.a.a_2> listeners;

    protected Context context;

    /**
     * Reads the field once into a local. Creation happens under the class lock, so concurrent
     * first calls build only one instance.
     */
    public static DatabaseManager getInstance() {

        DatabaseManager localInstance = instance;
        if (localInstance == null) {
            synchronized (DatabaseManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DatabaseManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Injection must come first. It sets context, which SchemaUpdateHelper needs for the
     * "stbemu.db" file.
     */
    private DatabaseManager() {
        App.getAppComponent().inject(this);
        databaseHelper = new SchemaUpdateHelper(context, "stbemu.db", null);

        // A copy-on-write list lets listeners be added while another thread iterates them.
        listeners = new CopyOnWriteArrayList<b.a.a.a.a_2>();
    }

    @Override
    public void a(b.a.a.a.a_2 listener) {
        listeners.add(listener);
    }


    /**
     * Replaces database, session and master on every call. On a disk I/O error it shows a message
     * and leaves the previous session in place, which is null on the very first call. Callers
     * catch whatever then fails.
     */
    private void openReadableDatabase() {
        try {
            database = databaseHelper.getReadableDatabase();
            openHelper = new DaoMaster(database);

            daoSession = openHelper.newSession();
            daoMaster = daoSession.k();
            daoMaster.a(this);
        } catch (SQLiteDiskIOException e) {
            AppUtils.showMessage(context.getString(R.string.db_open_io_exception_message));
        }
    }

    /**
     * Same as openReadableDatabase but opens for writing. The same I/O error handling applies.
     */
    private void openWritableDatabase() {
        try {
            database = databaseHelper.getWritableDatabase();
            openHelper = new DaoMaster(database);

            daoSession = openHelper.newSession();
            daoMaster = daoSession.k();
            daoMaster.a(this);
        } catch (SQLiteDiskIOException e) {
            AppUtils.showMessage(context.getString(R.string.db_open_io_exception_message));
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    @Override
    public DaoSession getHelper() {
        return this.daoSession;
    }

    @Override
    public synchronized List<DBProfile> getAllProfiles() {
        List<DBProfile> allProfiles;
        try {
            openReadableDatabase();
            allProfiles = daoSession.getProfileDao().e();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            allProfiles = new ArrayList<>();
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return allProfiles;
    }

    @Override
    public synchronized List<DBProfile> getProfiles() {
        List<DBProfile> allProfiles;
        try {
            openReadableDatabase();
            allProfiles = daoSession.getProfileDao().g().a(DBProfileDao.Properties.name).b();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            allProfiles = new ArrayList<>();
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return allProfiles;
    }

    @Override
    public synchronized boolean existsById(Long id) {
        boolean exists;
        try {
            openWritableDatabase();
            daoSession.getProfileDao().g(id);
            daoSession.clearIdentityScopes();
            exists = true;
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
            exists = false;
        }
        return exists;
    }

    @Override
    public synchronized DBProfile getProfileById(Long id) {
        DBProfile profile = null;
        try {
            openReadableDatabase();
            profile = daoSession.getProfileDao().c(id);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }

        return profile;
    }

    @Override
    public DBProfile getProfileByName(String name) {
        DBProfile profile = null;

        try {
            openReadableDatabase();
            profile = daoSession.getProfileDao().g()
                    .a(DBProfileDao.Properties.uuid.a(name)).c();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return profile;
    }

    @Override
    public synchronized DBSettings getSettings() {
        DBSettings settings = null;
        try {
            openReadableDatabase();
            DBSettingsDao dao = daoSession.getSettingsDao();
            long count = dao.i();
            settings = count > 0 ? dao.e().get(0) : null;
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }

        return settings;
    }

    @Override
    public synchronized <T extends DbTable> T findById(Class<T> entityClass,
                                                       Long id) {
        T result = null;
        try {
            openReadableDatabase();
            result = (T) daoSession.a(entityClass).c(id);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public synchronized <T extends DbTable> List<T> findAll(Class<T> entityClass) {
        List<T> result = new ArrayList<>();
        try {
            openReadableDatabase();
            result = daoSession.a(entityClass).e();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends DbTable> void store(T entity) {
        if (entity == null) {
            LOG.error("Cannot delete null record");
        } else {
            try {
                openWritableDatabase();
                LOG.debug("Deleting record " + entity + " -> " + entity.getId());
                daoSession.a(entity.getClass()).f(entity);
                daoSession.clearIdentityScopes();
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T extends DbTable> void deleteById(Class<T> entityClass, Long id) {
        try {
            openWritableDatabase();
            LOG.debug("Deleting record " + entityClass.getName() + " -> " + id);
            daoSession.a(entityClass).g(id);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
    }

    public <T extends DbTable> void deleteAllRecords(Class<T> entityClass) {
        try {
            openWritableDatabase();
            LOG.debug("Deleting all records of class " + entityClass.getName());
            daoSession.a(entityClass).f();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public <T extends DbTable> void storeAll(List<T> entities) {
        if (!entities.isEmpty()) {
            try {
                openWritableDatabase();
                Class<T> entityClass = (Class<T>) entities.get(0).getClass();
                LOG.debug("Deleting all records of class " + entityClass.getName());
                b.a.a.a_2 abstractDao = daoSession.a(entityClass);
                h.a(entities)
                        .a((T entity) -> logDeletion(entity))
                        .b(abstractDao::f);
                daoSession.clearIdentityScopes();
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
                e.printStackTrace();
            }
        }
    }

    static void logDeletion(DbTable entity) {
        LOG.debug("Deleting record " + entity);
    }

    @Override
    public <T extends DbTable> Long updateRecord(T entity) {
        Long res = null;
        if (entity != null) {
            try {
                openWritableDatabase();
                daoSession.b(entity);
                LOG.debug("Updated record  " + entity.toString() + " with id " + entity.getId());
                daoSession.clearIdentityScopes();
                res = entity.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public <T extends DbTable> Long insertRecord(T entity) {
        Long res = null;
        if (entity != null) {
            try {
                openWritableDatabase();
                Long id = daoSession.a(entity);
                LOG.debug("Inserted record  " + entity.toString() + " with id" + entity.getId());
                daoSession.clearIdentityScopes();
                res = id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * An entity with a null id is inserted. Any other entity is updated.
     */
    public <T extends DbTable> Long saveRecord(T entity) {
        return entity.getId() == null ? insertRecord(entity) : updateRecord(entity);
    }

    @Override
    public <T extends DbTable> void deleteAll(Class<T> aClass) {
        getInstance().deleteAllRecords(aClass);
    }


    @Override
    public <T extends DbTable> T queryFirst(Class<T> classOfT, b.a.a.d.h where,
                                            b.a.a.d.h... wheres) {
        T result = null;
        try {
            openReadableDatabase();
            result = (T) daoSession.a(classOfT).g().a(where, wheres).c();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends DbTable> List<T> queryAll(Class<T> classOfT, b.a.a.d.h where,
                                                b.a.a.d.h... wheres) {
        List<T> result = new ArrayList<>();
        try {
            openReadableDatabase();
            result = daoSession.a(classOfT).g().a(where, wheres)
                    .b();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends DbTable> List<T> listAll(Class<T> classOfT) {
        List<T> result = new ArrayList<>();
        try {
            openReadableDatabase();
            result = daoSession.a(classOfT).g().b();
            daoSession.clearIdentityScopes();
        } catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
            org.greenrobot.eventbus.EventBus.getDefault().c(new DatabaseErrorEvent());
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }
}
