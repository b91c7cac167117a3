/*
 * Stores one row of update options: automatic check and update switches, last and next check
 * timestamps, a root flag, and install day and time strings. Its accessors only read and write
 * fields, while delete and refresh go through the DAO set by attachDao and throw DaoException
 * until it is set.
 */
package com.telvovia.stbemu.database;

import com.telvovia.stbemu.DbRecord;
import de.greenrobot.dao.DaoException;

public class UpdateSettings extends DbRecord {

    private transient Long id;
    private Boolean auto_check_updates;
    /**
     * Both timestamps are independent Longs; no setter here derives next_check_timestamp from
     * last_check_timestamp or orders them, so a next value earlier than the last one is stored as
     * given.
     */
    private Long last_check_timestamp;
    private Long next_check_timestamp;
    private Boolean use_root;
    private Boolean auto_update_enabled;
    /**
     * Kept as a plain String with no parsing or format check, so any text, an empty string or null
     * is stored as given; the same applies to time_to_install.
     */
    private String days_to_install;
    private String time_to_install;

    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DBUpdateSettingsDao myDao;


    public UpdateSettings() {
    }

    /**
     * Fills all eight columns positionally; three arguments share the Boolean type, so swapping
     * two of them compiles and silently exchanges those switches.
     */
    public UpdateSettings(Long id, Boolean auto_check_updates, Long last_check_timestamp, Long next_check_timestamp, Boolean use_root, Boolean auto_update_enabled, String days_to_install, String time_to_install) {
        this.id = id;
        this.auto_check_updates = auto_check_updates;
        this.last_check_timestamp = last_check_timestamp;
        this.next_check_timestamp = next_check_timestamp;
        this.use_root = use_root;
        this.auto_update_enabled = auto_update_enabled;
        this.days_to_install = days_to_install;
        this.time_to_install = time_to_install;
    }

    /**
     * Must precede delete and refresh; passing null clears both the session and the cached DAO,
     * returning the record to the detached state.
     */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUpdateSettingsDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAutoCheckUpdates() {
        return auto_check_updates;
    }

    public void setAutoCheckUpdates(Boolean auto_check_updates) {
        this.auto_check_updates = auto_check_updates;
    }

    public Long getLastCheckTimestamp() {
        return last_check_timestamp;
    }

    public void setLastCheckTimestamp(Long last_check_timestamp) {
        this.last_check_timestamp = last_check_timestamp;
    }

    public Long getNextCheckTimestamp() {
        return next_check_timestamp;
    }

    public void setNextCheckTimestamp(Long next_check_timestamp) {
        this.next_check_timestamp = next_check_timestamp;
    }

    public Boolean getUseRoot() {
        return use_root;
    }

    public void setUseRoot(Boolean use_root) {
        this.use_root = use_root;
    }

    public Boolean getAutoUpdateEnabled() {
        return auto_update_enabled;
    }

    public void setAutoUpdateEnabled(Boolean auto_update_enabled) {
        this.auto_update_enabled = auto_update_enabled;
    }

    public String getDaysToInstall() {
        return days_to_install;
    }

    public void setDaysToInstall(String days_to_install) {
        this.days_to_install = days_to_install;
    }

    public String getTimeToInstall() {
        return time_to_install;
    }

    public void setTimeToInstall(String time_to_install) {
        this.time_to_install = time_to_install;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails with DaoException on a detached record instead of a NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the stored row, replacing values changed through setters that
        // were not yet written.
        myDao.refresh(this);
    }

}
