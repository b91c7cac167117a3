package com.telvovia.stbemu.database;

import de.greenrobot.dao.DaoException;

/**
 * Database record for one key/value pair that a portal page stores, linked to a profile through
 * profileId.
 */
public class PortalData extends com.telvovia.stbemu.DbRecord  {

    /**
     * id, the session and the DAO are transient. A copy made by Java serialization comes back with
     * a null id and detached from any DAO.
     */
    private transient Long id;
    private String name;
    private String value;
    private long profileId;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBPortalDataDao myDao;


    public PortalData() {
    }

    public PortalData(Long id, String name, String value, long profileId) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.profileId = profileId;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, delete() and refresh() throw DaoException.
        myDao = daoSession != null ? daoSession.getPortalDataDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setProfile(DBProfile profile) {
        // Only the profile's id is kept, not the object, and the profile must not be null.
        profileId = profile.getId();
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    @Override
    public void delete() {
        // A detached entity has no DAO to act through, so it fails here with a clear message.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to a DAO context. */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
