package com.telvovia.stbemu.prefs.fragments;

import javax.a.a_2;

import a.b_2;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.player.PlayerManager;

/**
 * Sets the fragment's two injected fields from providers. A provider is read again on every
 * injection.
 */
public final class SettingsFragment_MembersInjector implements b_2<ProfileSettingsFragment> {
   private final a_2<SettingsManager> sourceProvider;
   private final a_2<PlayerManager> storeProvider;

   public SettingsFragment_MembersInjector(a_2<SettingsManager> sourceProvider, a_2<PlayerManager> storeProvider) {
      // The asserts run only when assertions are on, so null providers usually get through until
      // injection.
      assert sourceProvider != null;
      this.sourceProvider = sourceProvider;
      assert storeProvider != null;
      this.storeProvider = storeProvider;
   }

   public static b_2<ProfileSettingsFragment> create(a_2<SettingsManager> sourceProvider, a_2<PlayerManager> storeProvider) {
      return new SettingsFragment_MembersInjector(sourceProvider, storeProvider);
   }

   @Override
   public void a(ProfileSettingsFragment instance) {
      // Fails fast here, so a null fragment is never partly injected.
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance.playbackController = this.sourceProvider.b();
         instance.playerFactory = this.storeProvider.b();
      }
   }

}
