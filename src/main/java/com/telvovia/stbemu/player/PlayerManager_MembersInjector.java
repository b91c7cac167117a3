package com.telvovia.stbemu.player;

import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.util.SettingsManager;

/**
 * Copies Playlist, SettingsManager and MediaSessionController from their providers into
 * PlayerManager's fields. Each provider is asked again on every injection.
 */
public final class PlayerManager_MembersInjector implements a.b_2<PlayerManager> {
    private final javax.a.a_2<Playlist> playlistProvider;
    private final javax.a.a_2<SettingsManager> settingsProvider;
    private final javax.a.a_2<MediaSessionController> mediaSessionControllerProvider;

    public PlayerManager_MembersInjector(javax.a.a_2<Playlist> playlistProvider,
                                         javax.a.a_2<SettingsManager> settingsProvider,
                                         javax.a.a_2<MediaSessionController> mediaSessionControllerProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider fails
        // later, in a(), when b() is called on it.
        assert playlistProvider != null;
        this.playlistProvider = playlistProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert mediaSessionControllerProvider != null;
        this.mediaSessionControllerProvider = mediaSessionControllerProvider;
    }

    public static a.b_2<PlayerManager> create(javax.a.a_2<Playlist> playlistProvider,
                                              javax.a.a_2<SettingsManager> settingsProvider,
                                              javax.a.a_2<MediaSessionController> mediaSessionControllerProvider) {
        return new PlayerManager_MembersInjector(playlistProvider, settingsProvider, mediaSessionControllerProvider);
    }

    @Override
    public void a(PlayerManager instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playlist = playlistProvider.b();
        instance.settings = settingsProvider.b();
        instance.mediaSession = mediaSessionControllerProvider.b();
    }
}
