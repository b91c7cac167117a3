/*
 * Holds one channel entry tied to a profile through profileId, with its channel number, media
 * player string and type code. setDBProfile links a profile object: it rejects null, copies the
 * profile's id into profileId and records that key, all under this object's lock. delete and
 * refresh pass the object to the channel DAO and throw DaoException until setDaoSession has
 * attached a session.
 */
package com.telvovia.stbemu.database;

import de.greenrobot.dao.DaoException;

public class DBProfileChannel extends com.telvovia.stbemu.DbRecord  {

    private transient Long id;
    private Integer channel_num;
    private String media_player;
    private Integer type;
    /**
     * Primitive long, so it is 0 after the no-arg constructor and can never hold null; both
     * setProfileId and setDBProfile write it.
     */
    private long profileId;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBProfileChannelDao myDao;

    /**
     * Set only by setDBProfile. setProfileId does not change it, so after that call the profile
     * object and profileId may disagree, with dBProfile__resolvedKey still holding the older key.
     */
    private DBProfile dBProfile;
    private Long dBProfile__resolvedKey;


    public DBProfileChannel() {
    }

    public DBProfileChannel(Long id, Integer channel_num, String media_player, Integer type, long profileId) {
        this.id = id;
        this.channel_num = channel_num;
        this.media_player = media_player;
        this.type = type;
        this.profileId = profileId;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProfileChannelDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChannelNum() {
        return channel_num;
    }

    public void setChannelNum(Integer channel_num) {
        this.channel_num = channel_num;
    }

    public String getMediaPlayer() {
        return media_player;
    }

    public void setMediaPlayer(String media_player) {
        this.media_player = media_player;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setDBProfile(DBProfile dBProfile) {
        if (dBProfile == null) {
            throw new DaoException("To-one property 'profileId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dBProfile = dBProfile;
            // Unboxes the profile's Long id. A profile that has no id yet makes this throw
            // NullPointerException, after the dBProfile field on the line above has already been
            // replaced.
            profileId = dBProfile.getId();
            dBProfile__resolvedKey = profileId;
        }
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
