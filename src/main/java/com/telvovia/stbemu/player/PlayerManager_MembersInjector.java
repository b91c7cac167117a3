/*
 * Dagger members injector that sets PlayerManager's playlist, settings and media session
 * controller from three providers captured at construction. injectMembers is the only step that
 * reads them.
 */
package com.telvovia.stbemu.player;

import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerManager_MembersInjector implements MembersInjector<PlayerManager> {
    private final Provider<Playlist> playlistProvider;
    private final Provider<SettingsManager> settingsProvider;
    private final Provider<MediaSessionController> mediaSessionControllerProvider;

    public PlayerManager_MembersInjector(Provider<Playlist> playlistProvider,
                                         Provider<SettingsManager> settingsProvider,
                                         Provider<MediaSessionController> mediaSessionControllerProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails
        // later, in injectMembers(), when get() is called on it.
        assert playlistProvider != null;
        this.playlistProvider = playlistProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert mediaSessionControllerProvider != null;
        this.mediaSessionControllerProvider = mediaSessionControllerProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<PlayerManager> create(Provider<Playlist> playlistProvider,
                                              Provider<SettingsManager> settingsProvider,
                                              Provider<MediaSessionController> mediaSessionControllerProvider) {
        return new PlayerManager_MembersInjector(playlistProvider, settingsProvider, mediaSessionControllerProvider);
    }

    @Override
    public void injectMembers(PlayerManager instance) {
        // Rejects a null target before any provider is called, so no provider is read for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call reads all three providers afresh; whether the instances are shared depends on
        // the providers.
        instance.playlist = playlistProvider.get();
        instance.settings = settingsProvider.get();
        // Unlike MediaSessionController's lazy playerManager, this controller is obtained right
        // away. Building a new one runs its constructor, which injects it and registers it on the
        // EventBus.
        instance.mediaSession = mediaSessionControllerProvider.get();
    }
}
