/*
 * Represents a named remote-control record with a descriptor string and a lazily loaded list of
 * DBRcKey rows. attachDao supplies both the session that getKeys queries through and the DAO that
 * delete and refresh use; all three throw DaoException while detached.
 */
package com.telvovia.stbemu.database;

import com.telvovia.stbemu.DbRecord;
import java.util.List;
import de.greenrobot.dao.DaoException;

public class RemoteControl extends DbRecord {

    private transient Long id;
    private String name;
    private String descriptor;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DBRemoteControlDao myDao;

    /**
     * Cached key list: null means not loaded yet, and once set nothing in this class resets it, so
     * keys added to the database later are not seen through this object.
     */
    private List<DBRcKey> keys;

    public RemoteControl() {
    }

    public RemoteControl(Long id, String name, String descriptor) {
        this.id = id;
        this.name = name;
        this.descriptor = descriptor;
    }

    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRemoteControlDao() : null;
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

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<DBRcKey> getKeys() {
        if (keys == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Runs outside the lock, so two threads can both query; the check inside the
            // synchronized block keeps whichever list is stored first and drops the other.
            List<DBRcKey> keysNew = daoSession.getRcKeyDao().findByRemoteControlId(id);
            synchronized (this) {
                if(keys == null) {
                    keys = keysNew;
                }
            }
        }
        return keys;
    }

    @Override
    public void delete() {
        // Same detached guard as in getKeys, but checked against myDao, which attachDao sets
        // together with daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


}
