/*
 * Declares the data operations the app works through: generic find, query, save, update and delete
 * for any DbTable type chosen by its Class, plus profile and settings lookups and access to the
 * raw SQLite database and the greenDAO session. Query methods take one required WhereCondition
 * followed by any number of extra ones.
 */
package com.telvovia.stbemu.interfaces;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.WhereCondition;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DaoSession;
import com.telvovia.stbemu.database.DBSettings;

import java.util.List;

public interface DatabaseAccess {
    /**
     * SettingsMigrator treats a null result as "no such profile" and falls back to a newly created
     * profile.
     */
    DBProfile getProfileByName(String profileName);

    <T extends DbTable> T queryFirst(Class<T> clazz, WhereCondition condition, WhereCondition... additional);

    <T extends DbTable> T findById(Class<T> clazz, Long id);

    <T extends DbTable> List<T> findAll(Class<T> clazz);

    <T extends DbTable> void deleteEntity(T table);

    <T extends DbTable> void deleteEntities(List<T> tables);

    /**
     * Takes only an id and no Class, so which table is checked is left to the implementation.
     */
    boolean existsById(Long id);

    SQLiteDatabase getDatabase();

    DBProfile getProfileById(Long profileId);

    <T extends DbTable> Long updateEntity(T entity);

    <T extends DbTable> List<T> queryAll(Class<T> clazz, WhereCondition condition, WhereCondition... additional);

    <T extends DbTable> void deleteById(Class<T> clazz, Long id);

    DaoSession getDaoSession();

    <T extends DbTable> Long saveEntity(T entity);

    <T extends DbTable> void deleteAll(Class<T> clazz);

    List<DBProfile> getAllProfiles();

    <T extends DbTable> List<T> listAll(Class<T> clazz);

    List<DBProfile> getProfiles();

    DBSettings getSettings();
}
