/*
 * Fills the five injected fields of a MainActivity from Dagger providers. The static create method
 * and the constructor only store the providers; injectMembers later pulls one value from each
 * provider and writes it straight into the activity's fields, so those fields must stay reachable
 * from this package. Each call to injectMembers calls get on every provider again, so whether the
 * activity receives fresh or shared objects depends on the providers passed in.
 */
package com.telvovia.stbemu;

import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DatabaseAccess> daoSessionProvider;
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<DBSettings> profileStoreProvider;
    private final Provider<SettingsManager> settingsProvider;
    private final Provider<TvComponent> tvHelperProvider;

    /**
     * Parameter order differs from field order: TvComponent, PlayerManager, DBSettings,
     * SettingsManager, then DatabaseAccess.
     */
    public MainActivityMembersInjector(Provider<TvComponent> tvHelperProvider, Provider<PlayerManager> playerManagerProvider, Provider<DBSettings> profileStoreProvider, Provider<SettingsManager> settingsProvider, Provider<DatabaseAccess> daoSessionProvider) {
        // The asserts only run when assertions are enabled; otherwise a null provider is stored
        // quietly and only fails at injectMembers, as a NullPointerException from calling get on
        // it.
        assert tvHelperProvider != null;
        this.tvHelperProvider = tvHelperProvider;
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert profileStoreProvider != null;
        this.profileStoreProvider = profileStoreProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<TvComponent> tvHelperProvider, Provider<PlayerManager> playerManagerProvider, Provider<DBSettings> profileStoreProvider, Provider<SettingsManager> settingsProvider, Provider<DatabaseAccess> daoSessionProvider) {
        return new MainActivityMembersInjector(tvHelperProvider, playerManagerProvider, profileStoreProvider, settingsProvider, daoSessionProvider);
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        // A null target is rejected before any provider is asked for a value, so no provider work
        // is done for it.
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in the listed order, so if one provider's get throws, the fields
        // before it are already set and the ones after keep their old values.
        mainActivity.tvHelper = this.tvHelperProvider.get();
        mainActivity.playerManager = this.playerManagerProvider.get();
        mainActivity.profileStore = this.profileStoreProvider.get();
        mainActivity.settings = this.settingsProvider.get();
        mainActivity.daoSession = this.daoSessionProvider.get();
    }
}
