/*
 * Fills the injectable fields of a BaseApi from five providers. Each injectMembers call asks every
 * provider once and assigns the result to the matching protected field. create is a static factory
 * equivalent to the constructor.
 */
package com.telvovia.stbemu.stbapi;

import android.app.Activity;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseApiMembersInjector implements MembersInjector<BaseApi> {
    private final Provider<Activity> activityProvider;
    private final Provider<DBSettings> settingsProvider;
    private final Provider<DBProfile> profileProvider;
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<DatabaseAccess> databaseProvider;

    public BaseApiMembersInjector(Provider<Activity> activityProvider, Provider<DBSettings> settingsProvider, Provider<DBProfile> profileProvider, Provider<PlayerManager> playerManagerProvider, Provider<DatabaseAccess> databaseProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and only fails with a NullPointerException when injectMembers calls it.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert profileProvider != null;
        this.profileProvider = profileProvider;
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<BaseApi> create(Provider<Activity> activityProvider, Provider<DBSettings> settingsProvider, Provider<DBProfile> profileProvider, Provider<PlayerManager> playerManagerProvider, Provider<DatabaseAccess> databaseProvider) {
        // Builds a new injector on every call; no instance is cached.
        return new BaseApiMembersInjector(activityProvider, settingsProvider, profileProvider, playerManagerProvider, databaseProvider);
    }

    @Override
    public void injectMembers(BaseApi instance) {
        // A null target throws before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Provider results replace any values already set. In particular, profile set by the
            // BaseApi constructor is overwritten.
            instance.activity = activityProvider.get();
            // Provider results go straight into the fields in this order. A provider that throws
            // leaves the earlier fields set and the later ones untouched.
            instance.settings = settingsProvider.get();
            instance.profile = profileProvider.get();
            instance.playerManager = playerManagerProvider.get();
            instance.database = databaseProvider.get();
        }
    }
}
