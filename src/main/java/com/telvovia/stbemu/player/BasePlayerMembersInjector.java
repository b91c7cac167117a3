package com.telvovia.stbemu.player;

import android.app.Activity;

import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.util.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of BasePlayer from the providers; each provider is read once for every
 * instance.
 */
public final class BasePlayerMembersInjector implements MembersInjector<BasePlayer> {
  private final Provider<SettingsManager> settingsProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Playlist> dataProvider;
  private final Provider<DBSettings> databaseProvider;
  private final Provider<PlayerManager> sessionProvider;
  private final Provider<MediaSessionController> playbackProvider;


  public BasePlayerMembersInjector(Provider<SettingsManager> settiongsProvider,
                                   Provider<Activity> activityProvider,
                                   Provider<Playlist> dataProvider,
                                   Provider<DBSettings> databaseProvider,
                                   Provider<PlayerManager> sessionProvider,
                                   Provider<MediaSessionController> playbackProvider) {
    // These checks only run when assertions are enabled; otherwise null providers fail later in
    // injectMembers.
    assert settiongsProvider != null;
    this.settingsProvider = settiongsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert playbackProvider != null;
    this.playbackProvider = playbackProvider;
  }

  public static MembersInjector<BasePlayer> create(Provider<SettingsManager> settiongsProvider,
                                                   Provider<Activity> activityProvider,
                                                   Provider<Playlist> dataProvider,
                                                   Provider<DBSettings> databaseProvider,
                                                   Provider<PlayerManager> sessionProvider,
                                                   Provider<MediaSessionController> playbackProvider) {
    return new BasePlayerMembersInjector(settiongsProvider, activityProvider,dataProvider,databaseProvider,sessionProvider,playbackProvider);
  }

  @Override
  public void injectMembers(BasePlayer instance) {
    // A null instance fails fast instead of leaving a player half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.settings = this.settingsProvider.get();
      instance.activity = this.activityProvider.get();
      instance.dataProvider = this.dataProvider.get();
      instance.settingsStore = this.databaseProvider.get();
      instance.sessionController = this.sessionProvider.get();
      instance.playbackController = this.playbackProvider.get();
    }
  }
}
