/*
 * Dagger members injector that fills SettingsMigrator's database field, asking the provider for a
 * value once on each injectMembers call.
 */
package com.telvovia.stbemu.settings;

import com.telvovia.stbemu.interfaces.DatabaseAccess;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsMigratorInjector implements MembersInjector<SettingsMigrator> {
    private final Provider<DatabaseAccess> databaseProvider;

    public SettingsMigratorInjector(Provider<DatabaseAccess> databaseProvider) {
        // The assert checks only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later on get().
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<SettingsMigrator> create(Provider<DatabaseAccess> databaseProvider) {
        return new SettingsMigratorInjector(databaseProvider);
    }

    @Override
    public void injectMembers(SettingsMigrator instance) {
        // A null target is rejected with an explicit NullPointerException instead of failing on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.database = databaseProvider.get();
        }
    }
}
