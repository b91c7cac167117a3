/*
 * Adapts DataModule.providePlayerManager to Dagger's Factory interface. Every get() delegates to
 * it and so returns a newly constructed PlayerManager.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.player.PlayerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of a new PlayerManager from DataModule.
 */
public final class PlayerManagerFactory implements Factory {
    private final DataModule module;

    @Override
    public Object get() {
        return providePlayerManager();
    }

    public PlayerManagerFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    public PlayerManager providePlayerManager() {
        // Enforces the provider contract: a null from the module becomes a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(this.module.providePlayerManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayerManager> create(DataModule module) {
        return new PlayerManagerFactory(module);
    }
}
