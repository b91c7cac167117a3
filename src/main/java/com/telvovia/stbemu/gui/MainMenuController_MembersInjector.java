/*
 * Fills the four @Inject fields of MainMenuController from providers given at construction,
 * through dagger's MembersInjector interface. create is a factory around the constructor, and
 * injectMembers takes one value from each provider per call.
 */
package com.telvovia.stbemu.gui;

import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuController_MembersInjector implements MembersInjector<MainMenuController> {
    private final Provider<SettingsManager> profileManagerProvider;
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<DBSettings> settingsProvider;
    private final Provider<DatabaseAccess> profileStoreProvider;

    public MainMenuController_MembersInjector(
            Provider<SettingsManager> profileManagerProvider,
            Provider<PlayerManager> playerManagerProvider,
            Provider<DBSettings> settingsProvider,
            Provider<DatabaseAccess> profileStoreProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert profileStoreProvider != null;
        this.profileStoreProvider = profileStoreProvider;
    }

    public static MembersInjector<MainMenuController> create(
            Provider<SettingsManager> profileManagerProvider,
            Provider<PlayerManager> playerManagerProvider,
            Provider<DBSettings> settingsProvider,
            Provider<DatabaseAccess> profileStoreProvider) {
        return new MainMenuController_MembersInjector(
                profileManagerProvider,
                playerManagerProvider,
                settingsProvider,
                profileStoreProvider);
    }

    @Override
    public void injectMembers(MainMenuController instance) {
        // A null target is rejected with an explicit message before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again, so whether instances are shared depends on the
        // providers. The fields are protected, which lets this class in the same package assign
        // them directly.
        instance.profileManager = profileManagerProvider.get();
        instance.playerManager = playerManagerProvider.get();
        instance.settings = settingsProvider.get();
        instance.profileStore = profileStoreProvider.get();
    }
}
