/*
 * A Dagger members injector that fills RemoteKeyHandler's playerController and dataStore fields
 * from two providers. The providers are stored when the injector is built and are queried on each
 * injectMembers call, so every injection gets whatever instance the provider returns at that
 * moment.
 */
package com.telvovia.stbemu.input;

import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.PlayerManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KeyHandlerInjector implements MembersInjector<RemoteKeyHandler> {
    private final Provider<PlayerManager> playerProvider;
    private final Provider<DatabaseAccess> dataStoreProvider;

    public KeyHandlerInjector(
            Provider<PlayerManager> playerProvider,
            Provider<DatabaseAccess> dataStoreProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert playerProvider != null;
        this.playerProvider = playerProvider;
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static MembersInjector<RemoteKeyHandler> create(
            Provider<PlayerManager> playerProvider,
            Provider<DatabaseAccess> dataStoreProvider
    ) {
        return new KeyHandlerInjector(playerProvider, dataStoreProvider);
    }

    @Override
    public void injectMembers(RemoteKeyHandler instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playerController = playerProvider.get();
        instance.dataStore = dataStoreProvider.get();
    }
}
