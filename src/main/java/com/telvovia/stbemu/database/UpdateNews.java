/*
 * Holds one text entry with a language tag, tied to an Update through the non-null update_id.
 * setDBUpdate links an Update object and copies its id into update_id under a lock; delete and
 * refresh need a prior attachDao call.
 */
package com.telvovia.stbemu.database;

import com.telvovia.stbemu.DbRecord;
import de.greenrobot.dao.DaoException;

public class UpdateNews extends DbRecord {

    private transient Long id;
    private String lang;
    private String text;
    /**
     * Primitive long, so it cannot be null and reads 0 after the no-argument constructor until a
     * value is set.
     */
    private long update_id;

    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DBUpdateNewsDao myDao;

    private Update dBUpdate;
    /**
     * Key that the cached dBUpdate was set from; setUpdateId changes update_id alone, so after
     * linking an Update with id 7 and then calling setUpdateId(9), update_id is 9 while this still
     * holds 7.
     */
    private Long dBUpdate__resolvedKey;


    public UpdateNews() {
    }

    public UpdateNews(Long id, String lang, String text, long update_id) {
        this.id = id;
        this.lang = lang;
        this.text = text;
        this.update_id = update_id;
    }

    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUpdateNewsDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getUpdateId() {
        return update_id;
    }

    public void setUpdateId(long update_id) {
        this.update_id = update_id;
    }

    public void setDBUpdate(Update dBUpdate) {
        // Rejected because update_id is a primitive with a not-null constraint and cannot
        // represent a missing link.
        if (dBUpdate == null) {
            throw new DaoException("To-one property 'update_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dBUpdate = dBUpdate;
            // Unboxes the Update's Long id, so the Update passed in must already have a non-null
            // id or a NullPointerException is thrown.
            update_id = dBUpdate.getId();
            dBUpdate__resolvedKey = update_id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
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
        myDao.refresh(this);
    }

}
