/*
 * Fills BasePlayer's six injected fields for Dagger. It holds one provider per dependency, and
 * injectMembers takes one value from each and writes it straight into the protected fields.
 * BasePlayer's constructor starts this through the app component, so the fields are set before the
 * constructor copies activity into context. Each call asks the providers again, so whether
 * instances are shared depends on how the providers were bound.
 */
package com.telvovia.stbemu.player;

import android.app.Activity;

import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePlayerMembersInjector implements MembersInjector<BasePlayer> {
  private final Provider<SettingsManager> settingsProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Playlist> playlistProvider;
  private final Provider<DBSettings> settingsStoreProvider;
  private final Provider<PlayerManager> playerManagerProvider;
  private final Provider<MediaSessionController> mediaSessionControllerProvider;


  public BasePlayerMembersInjector(Provider<SettingsManager> settingsProvider,
                                   Provider<Activity> activityProvider,
                                   Provider<Playlist> playlistProvider,
                                   Provider<DBSettings> settingsStoreProvider,
                                   Provider<PlayerManager> playerManagerProvider,
                                   Provider<MediaSessionController> mediaSessionControllerProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is stored and fails
    // at the first injectMembers call.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert playlistProvider != null;
    this.playlistProvider = playlistProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert playerManagerProvider != null;
    this.playerManagerProvider = playerManagerProvider;
    assert mediaSessionControllerProvider != null;
    this.mediaSessionControllerProvider = mediaSessionControllerProvider;
  }

  public static MembersInjector<BasePlayer> create(Provider<SettingsManager> settingsProvider,
                                                   Provider<Activity> activityProvider,
                                                   Provider<Playlist> playlistProvider,
                                                   Provider<DBSettings> settingsStoreProvider,
                                                   Provider<PlayerManager> playerManagerProvider,
                                                   Provider<MediaSessionController> mediaSessionControllerProvider) {
    // Static factory that forwards the six providers to the constructor in the same order.
    return new BasePlayerMembersInjector(settingsProvider, activityProvider,playlistProvider,settingsStoreProvider,playerManagerProvider,mediaSessionControllerProvider);
  }

  @Override
  public void injectMembers(BasePlayer instance) {
    // A null target fails immediately, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Fields are assigned in this order, so a provider that throws leaves the later fields
      // unset.
      instance.settings = this.settingsProvider.get();
      instance.activity = this.activityProvider.get();
      instance.playlist = this.playlistProvider.get();
      instance.settingsStore = this.settingsStoreProvider.get();
      instance.playerManager = this.playerManagerProvider.get();
      instance.mediaSessionController = this.mediaSessionControllerProvider.get();
    }
  }
}
