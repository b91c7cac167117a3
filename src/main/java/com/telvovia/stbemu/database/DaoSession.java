/*
 * Holds one DAO per table for a single session. The constructor copies each config that DaoMaster
 * registered, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers the DAO under its entity class. After that the getters return these fixed instances,
 * and clearIdentityScopes empties the entity caches of all nine tables at once.
 */
package com.telvovia.stbemu.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Built once in the constructor and final, so each getter returns the same DAO for the whole
     * life of the session.
     */
    private final DBSettingsDao settingsDao;
    private final DBRemoteControlDao remoteControlDao;
    private final DBRcKeyDao rcKeyDao;
    private final DBProfileDao profileDao;
    private final DBPortalDataDao portalDataDao;
    private final DBProfileChannelDao profileChannelDao;
    private final DBUpdateSettingsDao updateSettingsDao;
    private final DBUpdateDao updateDao;
    private final DBUpdateNewsDao updateNewsDao;

    /**
     * The session's own config copies; each one holds the identity scope its DAO uses, and
     * clearIdentityScopes reaches the scopes through these fields.
     */
    private final DaoConfig settingsDaoConfig;
    private final DaoConfig remoteControlDaoConfig;
    private final DaoConfig rcKeyDaoConfig;
    private final DaoConfig profileDaoConfig;
    private final DaoConfig portalDataDaoConfig;
    private final DaoConfig profileChannelDaoConfig;
    private final DaoConfig updateSettingsDaoConfig;
    private final DaoConfig updateDaoConfig;
    private final DaoConfig updateNewsDaoConfig;

    /**
     * Each DAO class must be a key in daoConfigMap. A missing key makes get return null, and the
     * call on it throws a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap){
        super(db);

        // The configs are built before the DAOs, because each DAO constructor below takes its
        // config.
        settingsDaoConfig = daoConfigMap.get(DBSettingsDao.class).clone();
        // The scope is set on the clone rather than on the map entry, which every session from the
        // same DaoMaster reads, so sessions of different scope types do not overwrite each other's
        // setting.
        settingsDaoConfig.initIdentityScope(type);

        remoteControlDaoConfig = daoConfigMap.get(DBRemoteControlDao.class).clone();
        remoteControlDaoConfig.initIdentityScope(type);

        rcKeyDaoConfig = daoConfigMap.get(DBRcKeyDao.class).clone();
        rcKeyDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(DBProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        portalDataDaoConfig = daoConfigMap.get(DBPortalDataDao.class).clone();
        portalDataDaoConfig.initIdentityScope(type);

        profileChannelDaoConfig = daoConfigMap.get(DBProfileChannelDao.class).clone();
        profileChannelDaoConfig.initIdentityScope(type);

        updateSettingsDaoConfig = daoConfigMap.get(DBUpdateSettingsDao.class).clone();
        updateSettingsDaoConfig.initIdentityScope(type);

        updateDaoConfig = daoConfigMap.get(DBUpdateDao.class).clone();
        updateDaoConfig.initIdentityScope(type);

        updateNewsDaoConfig = daoConfigMap.get(DBUpdateNewsDao.class).clone();
        updateNewsDaoConfig.initIdentityScope(type);

        // Each DAO is built on this session's config copy and on this session, so the entities it
        // loads are cached in this session's scope and not in another's.
        settingsDao = new DBSettingsDao(settingsDaoConfig, this);
        remoteControlDao = new DBRemoteControlDao(remoteControlDaoConfig, this);
        rcKeyDao = new DBRcKeyDao(rcKeyDaoConfig, this);
        profileDao = new DBProfileDao(profileDaoConfig, this);
        portalDataDao = new DBPortalDataDao(portalDataDaoConfig, this);
        profileChannelDao = new DBProfileChannelDao(profileChannelDaoConfig, this);
        updateSettingsDao = new DBUpdateSettingsDao(updateSettingsDaoConfig, this);
        updateDao = new DBUpdateDao(updateDaoConfig, this);
        updateNewsDao = new DBUpdateNewsDao(updateNewsDaoConfig, this);

        // registerDao keys each DAO by entity class, so AbstractDaoSession's generic calls such as
        // insert(entity) or load(Class, key) find the DAO from the object's class; an entity class
        // left out here has no DAO for those calls.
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
     * Drops every cached entity across all nine tables, so later loads build fresh objects from
     * the database instead of returning ones this session already holds; stored rows are
     * untouched.
     */
    public void clearIdentityScopes(){
        settingsDaoConfig.getIdentityScope().clear();
        remoteControlDaoConfig.getIdentityScope().clear();
        rcKeyDaoConfig.getIdentityScope().clear();
        profileDaoConfig.getIdentityScope().clear();
        portalDataDaoConfig.getIdentityScope().clear();
        profileChannelDaoConfig.getIdentityScope().clear();
        updateSettingsDaoConfig.getIdentityScope().clear();
        updateDaoConfig.getIdentityScope().clear();
        updateNewsDaoConfig.getIdentityScope().clear();
    }
    /**
     * Plain accessors; they return the DAOs built in the constructor and create nothing new.
     */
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
