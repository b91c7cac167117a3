/*
 * Turns DataModule.providePlaylist into a Dagger Factory. Both get() and providePlaylist() yield a
 * new Playlist on every call, because the module creates one per request.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.player.playlist.Playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of a new Playlist from DataModule.
 */
public final class PlaylistFactory implements Factory {
    private final DataModule module;

    @Override
    public Object get() {
        return providePlaylist();
    }

    public PlaylistFactory(DataModule module) {
        // Active only when Java assertions are enabled. With them off, a null module surfaces
        // later as a NullPointerException in providePlaylist.
        assert module != null;
        this.module = module;
    }

    public Playlist providePlaylist() {
        return Preconditions.checkNotNull(this.module.providePlaylist(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Playlist> create(DataModule module) {
        return new PlaylistFactory(module);
    }
}
