/*
 * Copies a SettingsManager and a PlayerManager from their providers into a
 * ProfileSettingsFragment's fields. create() builds the injector, and injectMembers() does the
 * copying with a fresh get() from each provider on every call.
 */
package com.telvovia.stbemu.prefs.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.player.PlayerManager;

public final class ProfileSettingsFragment_MembersInjector implements MembersInjector<ProfileSettingsFragment> {
   private final Provider<SettingsManager> settingsManagerProvider;
   private final Provider<PlayerManager> playerManagerProvider;

   public ProfileSettingsFragment_MembersInjector(Provider<SettingsManager> settingsManagerProvider, Provider<PlayerManager> playerManagerProvider) {
      // These checks run only when Java assertions are enabled; otherwise a null provider is
      // stored as given.
      assert settingsManagerProvider != null;
      this.settingsManagerProvider = settingsManagerProvider;
      assert playerManagerProvider != null;
      this.playerManagerProvider = playerManagerProvider;
   }

   public static MembersInjector<ProfileSettingsFragment> create(Provider<SettingsManager> settingsManagerProvider, Provider<PlayerManager> playerManagerProvider) {
      return new ProfileSettingsFragment_MembersInjector(settingsManagerProvider, playerManagerProvider);
   }

   @Override
   public void injectMembers(ProfileSettingsFragment instance) {
      // A null fragment is rejected before either provider is asked for a value, and the settings
      // manager is set before the player manager.
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance.settingsManager = this.settingsManagerProvider.get();
         instance.playerManager = this.playerManagerProvider.get();
      }
   }

}
