package com.telvovia.stbemu.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class DaoSession extends b.a.a.c_2 {

    private final DBSettingsDao settingsDao;
    private final DBRemoteControlDao remoteControlDao;
    private final DBRcKeyDao rcKeyDao;
    private final DBProfileDao profileDao;
    private final DBPortalDataDao portalDataDao;
    private final DBProfileChannelDao profileChannelDao;
    private final DBUpdateSettingsDao updateSettingsDao;
    private final DBUpdateDao updateDao;
    private final DBUpdateNewsDao updateNewsDao;

    private final b.a.a.c.a_2 settingsIdentityScope;
    private final b.a.a.c.a_2 remoteControlIdentityScope;
    private final b.a.a.c.a_2 rcKeyIdentityScope;
    private final b.a.a.c.a_2 profileIdentityScope;
    private final b.a.a.c.a_2 portalDataIdentityScope;
    private final b.a.a.c.a_2 profileChannelIdentityScope;
    private final b.a.a.c.a_2 updateSettingsIdentityScope;
    private final b.a.a.c.a_2 updateIdentityScope;
    private final b.a.a.c.a_2 updateNewsIdentityScope;

    /**
     * Each DAO class must be a key in identityScopes. A missing key makes get return null, and the
     * call on it throws a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, b.a.a.b.d_2 type, Map<Class<? extends b.a.a.a_2<?, ?>>, b.a.a.c.a_2> identityScopes){
        super(db);

        // The scopes are built before the DAOs, because each DAO constructor below takes its
        // scope.
        settingsIdentityScope = identityScopes.get(DBSettingsDao.class).a();
        settingsIdentityScope.a(type);

        remoteControlIdentityScope = identityScopes.get(DBRemoteControlDao.class).a();
        remoteControlIdentityScope.a(type);

        rcKeyIdentityScope = identityScopes.get(DBRcKeyDao.class).a();
        rcKeyIdentityScope.a(type);

        profileIdentityScope = identityScopes.get(DBProfileDao.class).a();
        profileIdentityScope.a(type);

        portalDataIdentityScope = identityScopes.get(DBPortalDataDao.class).a();
        portalDataIdentityScope.a(type);

        profileChannelIdentityScope = identityScopes.get(DBProfileChannelDao.class).a();
        profileChannelIdentityScope.a(type);

        updateSettingsIdentityScope = identityScopes.get(DBUpdateSettingsDao.class).a();
        updateSettingsIdentityScope.a(type);

        updateIdentityScope = identityScopes.get(DBUpdateDao.class).a();
        updateIdentityScope.a(type);

        updateNewsIdentityScope = identityScopes.get(DBUpdateNewsDao.class).a();
        updateNewsIdentityScope.a(type);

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
        a(Settings2.class, settingsDao);
        a(RemoteControl.class, remoteControlDao);
        a(DBRcKey.class, rcKeyDao);
        a(DBProfile.class, profileDao);
        a(PortalData.class, portalDataDao);
        a(DBProfileChannel.class, profileChannelDao);
        a(UpdateSettings.class, updateSettingsDao);
        a(Update.class, updateDao);
        a(UpdateNews.class, updateNewsDao);
    }

    /**
     * Calls the same methods on every scope. An entity added to the session must get a line here
     * as well.
     */
    public void clear(){
        settingsIdentityScope.b().a();
        remoteControlIdentityScope.b().a();
        rcKeyIdentityScope.b().a();
        profileIdentityScope.b().a();
        portalDataIdentityScope.b().a();
        profileChannelIdentityScope.b().a();
        updateSettingsIdentityScope.b().a();
        updateIdentityScope.b().a();
        updateNewsIdentityScope.b().a();
    }
    public DBSettingsDao getDBSettingsDao(){
        return settingsDao;
    }

    public DBRemoteControlDao getDBRemoteControlDao() {
        return remoteControlDao;
    }

    public DBRcKeyDao getDBRcKeyDao() {
        return rcKeyDao;
    }

    public DBProfileDao getDBProfileDao() {
        return profileDao;
    }

    public DBPortalDataDao getDBPortalDataDao() {
        return portalDataDao;
    }

    public DBProfileChannelDao getDBProfileChannelDao() {
        return profileChannelDao;
    }

    public DBUpdateSettingsDao getDBUpdateSettingsDao() {
        return updateSettingsDao;
    }

    public DBUpdateDao getDBUpdateDao() {
        return updateDao;
    }

    public DBUpdateNewsDao getDBUpdateNewsDao() {
        return updateNewsDao;
    }
}
