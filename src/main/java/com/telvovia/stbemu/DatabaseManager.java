/*
 * Process-wide singleton that wraps a greenDAO session over the stbemu.db SQLite file and offers
 * typed load, query, save and delete operations on DbTable entities. Each operation first reopens
 * the database through the schema helper, which rebuilds the DaoMaster, DaoSession and
 * AsyncSession fields. It then runs its call on the new session and clears the identity scopes.
 * Most failures are caught inside each method, reported to Crashlytics and turned into null, false
 * or an empty list rather than thrown. The Context is injected in the constructor, so App's
 * component must exist before the first getInstance call.
 */
package com.telvovia.stbemu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBProfileDao;
import com.telvovia.stbemu.database.DBSettingsDao;
import com.telvovia.stbemu.database.DaoMaster;
import com.telvovia.stbemu.database.DaoSession;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.events.DatabaseErrorEvent;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.interfaces.DbTable;
import com.telvovia.stbemu.update.SchemaUpdateHelper;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseManager implements AsyncOperationListener, DatabaseAccess {
    protected static final Logger LOG = Logger.getLogger(DatabaseManager.class);
    private static final String TAG = DatabaseManager.class.getCanonicalName();
    private static DatabaseManager instance;
    private SQLiteDatabase database;
    private SchemaUpdateHelper databaseHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AsyncSession asyncSession;
    /**
     * Collects operations reported by the async session listener; this class only ever adds to it.
     */
    private List<AsyncOperation> completedOperations;

    /**
     * Filled by DatabaseManagerInjector during the constructor's inject call.
     */
    protected Context context;

    /**
     * Double-checked creation: the unlocked read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from each creating an
     * instance.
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

    private DatabaseManager() {
        // Injection must come before the helper is built, because the helper is given the injected
        // context.
        App.getAppComponent().inject(this);
        databaseHelper = new SchemaUpdateHelper(context, "stbemu.db", null);

        // A copy-on-write list lets operations be added while another thread iterates them.
        completedOperations = new CopyOnWriteArrayList<AsyncOperation>();
    }

    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        completedOperations.add(operation);
    }


    /**
     * Replaces the database, DaoMaster, DaoSession and AsyncSession fields on every call, so
     * objects handed out earlier by getDatabase or getDaoSession may belong to an older session.
     * On a disk I/O error it shows a message and leaves the fields as they were, which on first
     * use means null; callers then fail on the null session inside their own try and take their
     * catch branch.
     */
    private void openReadableDatabase() {
        try {
            database = databaseHelper.getReadableDatabase();
            daoMaster = new DaoMaster(database);

            daoSession = daoMaster.newSession();
            asyncSession = daoSession.startAsyncSession();
            // Completed async operations are delivered to onAsyncOperationCompleted.
            asyncSession.setListener(this);
        } catch (SQLiteDiskIOException e) {
            AppUtils.showMessage(context.getString(R.string.db_open_io_exception_message));
        }
    }

    /**
     * Same steps as openReadableDatabase, but it requests a writable handle; the delete, update
     * and insert paths use this one.
     */
    private void openWritableDatabase() {
        try {
            database = databaseHelper.getWritableDatabase();
            daoMaster = new DaoMaster(database);

            daoSession = daoMaster.newSession();
            asyncSession = daoSession.startAsyncSession();
            asyncSession.setListener(this);
        } catch (SQLiteDiskIOException e) {
            AppUtils.showMessage(context.getString(R.string.db_open_io_exception_message));
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    @Override
    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    @Override
    public synchronized List<DBProfile> getAllProfiles() {
        List<DBProfile> allProfiles;
        try {
            openReadableDatabase();
            allProfiles = daoSession.getProfileDao().loadAll();
            // Clearing the identity scopes drops the session's cached entities, so later loads
            // build fresh objects instead of handing back these instances.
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
            // Same as getAllProfiles, except the rows are sorted by name in ascending order.
            allProfiles = daoSession.getProfileDao().queryBuilder().orderAsc(DBProfileDao.Properties.name).list();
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
            openReadableDatabase();
            exists = daoSession.getProfileDao().load(id) != null;
            daoSession.clearIdentityScopes();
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
            profile = daoSession.getProfileDao().load(id);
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
            profile = daoSession.getProfileDao().queryBuilder()
                    .where(DBProfileDao.Properties.uuid.eq(name)).unique();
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
            long count = dao.count();
            settings = count > 0 ? dao.loadAll().get(0) : null;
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
            // The session chooses the DAO from entityClass; the result is null when no row has
            // this key or when the load fails.
            result = daoSession.load(entityClass, id);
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
            result = daoSession.loadAll(entityClass);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends DbTable> void deleteEntity(T entity) {
        if (entity == null) {
            LOG.error("Cannot delete null record");
        } else {
            try {
                openWritableDatabase();
                LOG.debug("Deleting record " + entity + " -> " + entity.getId());
                daoSession.delete(entity);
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
            ((AbstractDao) daoSession.getDao(entityClass)).deleteByKey(id);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Removes every row of the entity's table; deleteAll reaches this method through the
     * singleton.
     */
    public <T extends DbTable> void deleteAllRecords(Class<T> entityClass) {
        try {
            openWritableDatabase();
            LOG.debug("Deleting all records of class " + entityClass.getName());
            daoSession.deleteAll(entityClass);
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public <T extends DbTable> void deleteEntities(List<T> entities) {
        // entities must not be null, because isEmpty is called outside the try. An empty list does
        // nothing.
        if (!entities.isEmpty()) {
            try {
                openWritableDatabase();
                // The DAO is picked from the class of the first element, so every element must be
                // of that same class.
                Class<T> entityClass = (Class<T>) entities.get(0).getClass();
                LOG.debug("Deleting all records of class " + entityClass.getName());
                AbstractDao abstractDao = daoSession.getDao(entityClass);
                // peek logs each entity before forEach deletes it, one row at a time, through the
                // same DAO.
                Stream.of(entities)
                        .peek((T entity) -> logDeletion(entity))
                        .forEach(abstractDao::delete);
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
    public <T extends DbTable> Long updateEntity(T entity) {
        return updateRecord(entity);
    }

    /**
     * Returns the entity's own id after a successful update, or null for a null entity or any
     * failure; failures here are only printed, not reported.
     */
    public <T extends DbTable> Long updateRecord(T entity) {
        Long res = null;
        if (entity != null) {
            try {
                openWritableDatabase();
                daoSession.update(entity);
                LOG.debug("Updated record  " + entity.toString() + " with id " + entity.getId());
                daoSession.clearIdentityScopes();
                res = entity.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Returns the row id produced by the insert, or null for a null entity or any failure.
     */
    public <T extends DbTable> Long insertRecord(T entity) {
        Long res = null;
        if (entity != null) {
            try {
                openWritableDatabase();
                Long id = daoSession.insert(entity);
                LOG.debug("Inserted record  " + entity.toString() + " with id" + entity.getId());
                daoSession.clearIdentityScopes();
                res = id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public <T extends DbTable> Long saveRecord(T entity) {
        // A null id marks a new row. For example, a fresh entity with a null id goes to
        // insertRecord, while one loaded with id 5 goes to updateRecord and returns 5. A null
        // entity throws here, before either method's null check.
        return entity.getId() == null ? insertRecord(entity) : updateRecord(entity);
    }

    @Override
    public <T extends DbTable> Long saveEntity(T entity) {
        return saveRecord(entity);
    }

    @Override
    public <T extends DbTable> void deleteAll(Class<T> aClass) {
        // getInstance returns this same object once it exists, so this is equivalent to calling
        // deleteAllRecords directly.
        getInstance().deleteAllRecords(aClass);
    }


    @Override
    public <T extends DbTable> T queryFirst(Class<T> classOfT, WhereCondition where,
                                            WhereCondition... wheres) {
        T result = null;
        try {
            openReadableDatabase();
            result = daoSession.queryBuilder(classOfT).where(where, wheres).unique();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends DbTable> List<T> queryAll(Class<T> classOfT, WhereCondition where,
                                                WhereCondition... wheres) {
        List<T> result = new ArrayList<>();
        try {
            openReadableDatabase();
            result = daoSession.queryBuilder(classOfT).where(where, wheres)
                    .list();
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
            result = daoSession.queryBuilder(classOfT).list();
            daoSession.clearIdentityScopes();
        } catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new DatabaseErrorEvent());
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
        return result;
    }
}
