/*
 * Holds one key binding: a key code, an action string, long-press and default flags, and a
 * remoteControlId link. The setters copy values unchecked. delete and refresh pass the object to
 * the key DAO obtained in setDaoSession and throw DaoException while no DAO is attached.
 */
package com.telvovia.stbemu.database;

import de.greenrobot.dao.DaoException;

public class DBRcKey extends com.telvovia.stbemu.DbRecord  {

    /**
     * Transient, so a copy made through Java serialization comes back with a null id.
     */
    private transient Long id;
    private Integer key;
    private String action;
    private Boolean is_long_press;
    private Boolean is_default;
    /**
     * Primitive and transient: it reads 0 after the no-arg constructor, and a copy made through
     * Java serialization comes back with 0 here instead of the stored link.
     */
    private transient long remoteControlId;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBRcKeyDao myDao;

    private RemoteControl dBRemoteControl;
    private Long dBRemoteControl__resolvedKey;


    public DBRcKey() {
    }

    public DBRcKey(Long id, Integer key, String action, Boolean is_long_press, Boolean is_default, long remoteControlId) {
        this.id = id;
        this.key = key;
        this.action = action;
        this.is_long_press = is_long_press;
        this.is_default = is_default;
        this.remoteControlId = remoteControlId;
    }

    /**
     * Passing null detaches the object: myDao becomes null, and delete and refresh then throw
     * DaoException.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRcKeyDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Boolean getIsLongPress() {
        return is_long_press;
    }

    public void setIsLongPress(Boolean is_long_press) {
        this.is_long_press = is_long_press;
    }

    public Boolean getIsDefault() {
        return is_default;
    }

    public void setIsDefault(Boolean is_default) {
        this.is_default = is_default;
    }

    /**
     * Returns 0 when nothing has set the link, because the field is a primitive and cannot hold
     * null.
     */
    public long getRemoteControlId() {
        return remoteControlId;
    }

    public void setRemoteControlId(long remoteControlId) {
        this.remoteControlId = remoteControlId;
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO context. */
    @Override
    public void delete() {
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
