package com.telvovia.stbemu;

import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies one value from each provider into MainActivity's fields, calling every provider once per
 * injection.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DatabaseAccess> apiProvider;
    private final Provider<PlayerManager> storageProvider;
    private final Provider<DBSettings> databaseProvider;
    private final Provider<SettingsManager> preferencesProvider;
    private final Provider<TvComponent> tvComponentProvider;

    /**
     * Parameter order differs from field order: TvComponent, PlayerManager, DBSettings,
     * SettingsManager, then DatabaseAccess.
     */
    public MainActivityMembersInjector(Provider<TvComponent> provider, Provider<PlayerManager> provider2, Provider<DBSettings> provider3, Provider<SettingsManager> provider4, Provider<DatabaseAccess> provider5) {
        // These checks run only when assertions are enabled; otherwise a null provider fails
        // later, on injection.
        assert provider != null;
        this.tvComponentProvider = provider;
        assert provider2 != null;
        this.storageProvider = provider2;
        assert provider3 != null;
        this.databaseProvider = provider3;
        assert provider4 != null;
        this.preferencesProvider = provider4;
        assert provider5 != null;
        this.apiProvider = provider5;
    }

    public static MembersInjector<MainActivity> create(Provider<TvComponent> provider, Provider<PlayerManager> provider2, Provider<DBSettings> provider3, Provider<SettingsManager> provider4, Provider<DatabaseAccess> provider5) {
        return new MainActivityMembersInjector(provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        // A null target fails here before any provider is called, so no field is half-filled.
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        mainActivity.tvHelper = this.tvComponentProvider.get();
        mainActivity.playerManager = this.storageProvider.get();
        mainActivity.profileStore = this.databaseProvider.get();
        mainActivity.settings = this.preferencesProvider.get();
        mainActivity.daoSession = this.apiProvider.get();
    }
}
