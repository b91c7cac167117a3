/*
 * Adapts DataModule.provideMediaSessionController to Dagger's Factory interface. Both get() and
 * provideMediaSessionController() return a new MediaSessionController on every call, because the
 * module constructs one each time.
 */
package com.telvovia.stbemu.di;

import com.telvovia.stbemu.player.MediaSessionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of a new MediaSessionController from DataModule.
 */
public final class MediaSessionControllerFactory implements Factory {
    private final DataModule module;

    @Override
    public Object get() {
        return provideMediaSessionController();
    }

    public MediaSessionControllerFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    public MediaSessionController provideMediaSessionController() {
        // checkNotNull throws a NullPointerException with this message if the module ever returns
        // null. The module's new expression cannot return null.
        return Preconditions.checkNotNull(this.module.provideMediaSessionController(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MediaSessionController> create(DataModule module) {
        return new MediaSessionControllerFactory(module);
    }
}
