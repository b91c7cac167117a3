package com.telvovia.stbemu.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DBSettingsDao settingsDao;
    private final DBRemoteControlDao remoteControlDao;
    private final DBRcKeyDao rcKeyDao;
    private final DBProfileDao profileDao;
    private final DBPortalDataDao portalDataDao;
    private final DBProfileChannelDao profileChannelDao;
    private final DBUpdateSettingsDao updateSettingsDao;
    private final DBUpdateDao updateDao;
    private final DBUpdateNewsDao updateNewsDao;

    private final DaoConfig settingsIdentityScope;
    private final DaoConfig remoteControlIdentityScope;
    private final DaoConfig rcKeyIdentityScope;
    private final DaoConfig profileIdentityScope;
    private final DaoConfig portalDataIdentityScope;
    private final DaoConfig profileChannelIdentityScope;
    private final DaoConfig updateSettingsIdentityScope;
    private final DaoConfig updateIdentityScope;
    private final DaoConfig updateNewsIdentityScope;

    /**
     * Each DAO class must be a key in identityScopes. A missing key makes get return null, and the
     * call on it throws a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> identityScopes){
        super(db);

        // The scopes are built before the DAOs, because each DAO constructor below takes its
        // scope.
        settingsIdentityScope = identityScopes.get(DBSettingsDao.class).clone();
        settingsIdentityScope.initIdentityScope(type);

        remoteControlIdentityScope = identityScopes.get(DBRemoteControlDao.class).clone();
        remoteControlIdentityScope.initIdentityScope(type);

        rcKeyIdentityScope = identityScopes.get(DBRcKeyDao.class).clone();
        rcKeyIdentityScope.initIdentityScope(type);

        profileIdentityScope = identityScopes.get(DBProfileDao.class).clone();
        profileIdentityScope.initIdentityScope(type);

        portalDataIdentityScope = identityScopes.get(DBPortalDataDao.class).clone();
        portalDataIdentityScope.initIdentityScope(type);

        profileChannelIdentityScope = identityScopes.get(DBProfileChannelDao.class).clone();
        profileChannelIdentityScope.initIdentityScope(type);

        updateSettingsIdentityScope = identityScopes.get(DBUpdateSettingsDao.class).clone();
        updateSettingsIdentityScope.initIdentityScope(type);

        updateIdentityScope = identityScopes.get(DBUpdateDao.class).clone();
        updateIdentityScope.initIdentityScope(type);

        updateNewsIdentityScope = identityScopes.get(DBUpdateNewsDao.class).clone();
        updateNewsIdentityScope.initIdentityScope(type);

        // Each DAO gets its own scope and this session, so sessions never share DAO instances.
        settingsDao = new DBSettingsDao(settingsIdentityScope, this);
        remoteControlDao = new DBRemoteControlDao(remoteControlIdentityScope, this);
        rcKeyDao = new DBRcKeyDao(rcKeyIdentityScope, this);
        profileDao = new DBProfileDao(profileIdentityScope, this);
        portalDataDao = new DBPortalDataDao(portalDataIdentityScope, this);
        profileChannelDao = new DBProfileChannelDao(profileChannelIdentityScope, this);
        updateSettingsDao = new DBUpdateSettingsDao(updateSettingsIdentityScope, this);
        updateDao = new DBUpdateDao(updateIdentityScope, this);
        updateNewsDao = new DBUpdateNewsDao(updateNewsIdentityScope, this);

        // These pair each entity class with its DAO. Listing an entity twice would pair it with
        // two DAOs.
        registerDao(DBSettings.class, settingsDao);
        registerDao(RemoteControl.class, remoteControlDao);
        registerDao(DBRcKey.class, rcKeyDao);
        registerDao(DBProfile.class, profileDao);
        registerDao(PortalData.class, portalDataDao);
        registerDao(DBProfileChannel.class, profileChannelDao);
        registerDao(UpdateSettings.class, updateSettingsDao);
        registerDao(Update.class, updateDao);
        registerDao(UpdateNews.class, updateNewsDao);
    }

    /**
     * Calls the same methods on every scope. An entity added to the session must get a line here
     * as well.
     */
    public void clearIdentityScopes(){
        settingsIdentityScope.getIdentityScope().clear();
        remoteControlIdentityScope.getIdentityScope().clear();
        rcKeyIdentityScope.getIdentityScope().clear();
        profileIdentityScope.getIdentityScope().clear();
        portalDataIdentityScope.getIdentityScope().clear();
        profileChannelIdentityScope.getIdentityScope().clear();
        updateSettingsIdentityScope.getIdentityScope().clear();
        updateIdentityScope.getIdentityScope().clear();
        updateNewsIdentityScope.getIdentityScope().clear();
    }
    public DBSettingsDao getSettingsDao(){
        return settingsDao;
    }

    public DBRemoteControlDao getRemoteControlDao() {
        return remoteControlDao;
    }

    public DBRcKeyDao getRcKeyDao() {
        return rcKeyDao;
    }

    public DBProfileDao getProfileDao() {
        return profileDao;
    }

    public DBPortalDataDao getPortalDataDao() {
        return portalDataDao;
    }

    public DBProfileChannelDao getProfileChannelDao() {
        return profileChannelDao;
    }

    public DBUpdateSettingsDao getUpdateSettingsDao() {
        return updateSettingsDao;
    }

    public DBUpdateDao getUpdateDao() {
        return updateDao;
    }

    public DBUpdateNewsDao getUpdateNewsDao() {
        return updateNewsDao;
    }
}
