/*
 * Provides the current DBProfile through DatabaseModule, which reads it from the SettingsManager
 * singleton on each call; if getProfile returns null, the check throws a NullPointerException
 * instead of injecting null.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.database.DBProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileFactory implements Factory {
    private final DatabaseModule module;

    @Override
    public Object get() {
        return provideProfile();
    }

    public ProfileFactory(DatabaseModule databaseModule) {
        assert databaseModule != null;
        this.module = databaseModule;
    }

    public DBProfile provideProfile() {
        return Preconditions.checkNotNull(this.module.provideProfile(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DBProfile> create(DatabaseModule databaseModule) {
        return new ProfileFactory(databaseModule);
    }
}
