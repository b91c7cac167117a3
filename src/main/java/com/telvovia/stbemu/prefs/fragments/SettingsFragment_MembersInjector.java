package com.telvovia.stbemu.prefs.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.player.PlayerManager;

/**
 * Sets the fragment's two injected fields from providers. A provider is read again on every
 * injection.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<ProfileSettingsFragment> {
   private final Provider<SettingsManager> sourceProvider;
   private final Provider<PlayerManager> storeProvider;

   public SettingsFragment_MembersInjector(Provider<SettingsManager> sourceProvider, Provider<PlayerManager> storeProvider) {
      // The asserts run only when assertions are on, so null providers usually get through until
      // injection.
      assert sourceProvider != null;
      this.sourceProvider = sourceProvider;
      assert storeProvider != null;
      this.storeProvider = storeProvider;
   }

   public static MembersInjector<ProfileSettingsFragment> create(Provider<SettingsManager> sourceProvider, Provider<PlayerManager> storeProvider) {
      return new SettingsFragment_MembersInjector(sourceProvider, storeProvider);
   }

   @Override
   public void injectMembers(ProfileSettingsFragment instance) {
      // Fails fast here, so a null fragment is never partly injected.
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance.playbackController = this.sourceProvider.get();
         instance.playerFactory = this.storeProvider.get();
      }
   }

}
