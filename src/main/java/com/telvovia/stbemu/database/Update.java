/*
 * Describes one update entry with version id and name, hash, size, flavor, platforms, an ignore
 * flag and a creation time, plus its UpdateNews rows loaded on demand. attachDao must be called
 * with a session before getNews, delete or refresh, each of which throws DaoException otherwise.
 * getNews queries the news rows by this record's id once and then returns the cached list.
 */
package com.telvovia.stbemu.database;

import com.telvovia.stbemu.DbRecord;
import java.util.List;
import de.greenrobot.dao.DaoException;

public class Update extends DbRecord {

    private transient Long id;
    private Integer version_id;
    private String version_name;
    private String hash;
    private Integer update_size;
    private String flavor;
    private String platforms;
    /**
     * Boolean wrapper, so an unset flag reads as null rather than false; callers that unbox it
     * need a null check.
     */
    private Boolean is_ignored;
    /**
     * Holds whatever number the caller supplies; this class applies no clock, unit or conversion
     * to it.
     */
    private Long created_at;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DBUpdateDao myDao;

    /**
     * Cached news list, null until getNews first loads it; nothing in this class clears it
     * afterwards, so it reflects the rows present at that first call.
     */
    private List<UpdateNews> news;


    public Update() {
    }

    /**
     * Fills the nine columns in declared order; news stays null and is loaded later by getNews.
     */
    public Update(Long id, Integer version_id, String version_name, String hash, Integer update_size, String flavor, String platforms, Boolean is_ignored, Long created_at) {
        this.id = id;
        this.version_id = version_id;
        this.version_name = version_name;
        this.hash = hash;
        this.update_size = update_size;
        this.flavor = flavor;
        this.platforms = platforms;
        this.is_ignored = is_ignored;
        this.created_at = created_at;
    }

    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUpdateDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersionId() {
        return version_id;
    }

    public void setVersionId(Integer version_id) {
        this.version_id = version_id;
    }

    public String getVersionName() {
        return version_name;
    }

    public void setVersionName(String version_name) {
        this.version_name = version_name;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Integer getUpdateSize() {
        return update_size;
    }

    public void setUpdateSize(Integer update_size) {
        this.update_size = update_size;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    public Boolean getIsIgnored() {
        return is_ignored;
    }

    public void setIsIgnored(Boolean is_ignored) {
        this.is_ignored = is_ignored;
    }

    public Long getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Long created_at) {
        this.created_at = created_at;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<UpdateNews> getNews() {
        if (news == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries outside the lock, keyed by this record's id; if two threads race, both query
            // and the synchronized check keeps only the first stored list.
            List<UpdateNews> newsNew = daoSession.getUpdateNewsDao()._queryUpdate_News(id);
            synchronized (this) {
                if(news == null) {
                    news = newsNew;
                }
            }
        }
        return news;
    }


    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // A record that never received a session, or was detached with null, fails here instead of
        // reaching the DAO.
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
        // Reloads this record's fields from its stored row, replacing setter changes not yet
        // written.
        myDao.refresh(this);
    }

}
