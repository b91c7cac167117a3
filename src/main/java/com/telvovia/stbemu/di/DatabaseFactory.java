/*
 * Each get goes through DatabaseModule.provideDatabase, which asks SettingsManager.getInstance for
 * its settings at that moment, so the result follows whatever settings object the manager holds
 * then; a null result throws a NullPointerException.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.database.DBSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of DBSettings taken from the SettingsManager singleton.
 */
public final class DatabaseFactory implements Factory {
    private final DatabaseModule module;

    @Override
    public Object get() {
        return provideDatabase();
    }

    public DatabaseFactory(DatabaseModule databaseModule) {
        assert databaseModule != null;
        this.module = databaseModule;
    }

    public DBSettings provideDatabase() {
        return Preconditions.checkNotNull(this.module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DBSettings> create(DatabaseModule databaseModule) {
        return new DatabaseFactory(databaseModule);
    }
}
