/*
 * Creates the playlist, the player manager and the media session controller. Each method makes a
 * new object on every call, so whether one instance is shared depends on how the caller caches
 * these providers.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.player.MediaSessionController;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.player.playlist.Playlist;

/**
 * Supplies the player objects; the component keeps one of each.
 */
public class DataModule {
    Playlist providePlaylist() {
        return new Playlist();
    }

    PlayerManager providePlayerManager() {
        return new PlayerManager();
    }

    MediaSessionController provideMediaSessionController() {
        return new MediaSessionController();
    }
}
