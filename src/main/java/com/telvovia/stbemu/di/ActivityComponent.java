package com.telvovia.stbemu.di;

import com.telvovia.stbemu.gui.MainMenuController;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.player.MediaSessionController;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Injection entry points for the player and the main screen's parts; it keeps one PlayerManager,
 * MediaSessionController and Playlist for the process.
 */
public interface ActivityComponent {
    /**
     * Each call builds a subcomponent for one activity. It reuses this component's providers, so
     * activity objects share the same player instances.
     */
    ActivitySubcomponent plus(ActivityModule activityModule);

    void inject(MainMenuController mainMenuController);

    void inject(PlayerManager playerManager);

    void inject(MediaSessionController mediaSessionController);

    void inject(RemoteKeyHandler remoteKeyHandler);

    void inject(StbWebView stbWebView);

    void inject(ProfileSettingsFragment profileSettingsFragment);
}
