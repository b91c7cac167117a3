package com.telvovia.stbemu.stbapi;

import android.app.Activity;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies one value from each provider into the matching BaseApi field. The order of assignment has
 * no effect; each field is independent.
 */
public final class BaseApiMembersInjector implements MembersInjector<BaseApi> {
    private final Provider<Activity> activityProvider;
    private final Provider<DBSettings> databaseProvider;
    private final Provider<DBProfile> storageProvider;
    private final Provider<PlayerManager> settingsProvider;
    private final Provider<DatabaseAccess> keyControllerProvider;

    public BaseApiMembersInjector(Provider<Activity> activityProvider, Provider<DBSettings> databaseProvider, Provider<DBProfile> storageProvider, Provider<PlayerManager> settingsProvider, Provider<DatabaseAccess> keyControllerProvider) {
        // Providers are checked only when assertions are enabled; otherwise a null one fails later
        // in injectMembers.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert keyControllerProvider != null;
        this.keyControllerProvider = keyControllerProvider;
    }

    public static MembersInjector<BaseApi> create(Provider<Activity> activityProvider, Provider<DBSettings> databaseProvider, Provider<DBProfile> storageProvider, Provider<PlayerManager> settingsProvider, Provider<DatabaseAccess> keyControllerProvider) {
        return new BaseApiMembersInjector(activityProvider, databaseProvider, storageProvider, settingsProvider, keyControllerProvider);
    }

    @Override
    public void injectMembers(BaseApi instance) {
        // A null instance throws here instead of failing on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Provider results replace any values already set. In particular, storage set by the
            // BaseApi constructor is overwritten.
            instance.activity = activityProvider.get();
            instance.database = databaseProvider.get();
            instance.storage = storageProvider.get();
            instance.settings = settingsProvider.get();
            instance.keyController = keyControllerProvider.get();
        }
    }
}
