package com.telvovia.stbemu.player;

import android.app.Application;

/**
 * Sets playerManager and application on MediaSessionController. playerManager is wrapped through
 * a.a.a_2.b, not read from its provider directly.
 */
public final class MediaSessionController_MembersInjector implements a.b_2<MediaSessionController> {
    private final javax.a.a_2<PlayerManager> playerManagerProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public MediaSessionController_MembersInjector(javax.a.a_2<PlayerManager> playerManagerProvider,
                                                  javax.a.a_2<Application> applicationProvider) {
        assert playerManagerProvider != null;
        this.playerManagerProvider = playerManagerProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static a.b_2<MediaSessionController> create(javax.a.a_2<PlayerManager> playerManagerProvider,
                                                       javax.a.a_2<Application> applicationProvider) {
        return new MediaSessionController_MembersInjector(playerManagerProvider, applicationProvider);
    }

    @Override
    public void a(MediaSessionController instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playerManager = a.a.a_2.b(playerManagerProvider);
        instance.application = applicationProvider.b();
    }
}
