/*
 * Dagger members injector that fills the two injectable fields of a MediaSessionController from
 * the providers given at creation.
 */
package com.telvovia.stbemu.player;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets playerManager and application on MediaSessionController. playerManager is wrapped through
 * DoubleCheck.lazy, not read from its provider directly.
 */
public final class MediaSessionController_MembersInjector implements MembersInjector<MediaSessionController> {
    private final Provider<PlayerManager> playerManagerProvider;
    private final Provider<Application> applicationProvider;

    public MediaSessionController_MembersInjector(Provider<PlayerManager> playerManagerProvider,
                                                  Provider<Application> applicationProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored
        // unchanged.
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<MediaSessionController> create(Provider<PlayerManager> playerManagerProvider,
                                                       Provider<Application> applicationProvider) {
        return new MediaSessionController_MembersInjector(playerManagerProvider, applicationProvider);
    }

    @Override
    public void injectMembers(MediaSessionController instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The lazy wrapper calls the provider on the first get() and returns that same instance
        // afterwards, so no PlayerManager is built during this injection.
        instance.playerManager = DoubleCheck.lazy(playerManagerProvider);
        // The application, by contrast, is fetched immediately.
        instance.application = applicationProvider.get();
    }
}
