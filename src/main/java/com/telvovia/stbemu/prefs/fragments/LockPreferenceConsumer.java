/*
 * Stream consumer that asks the fragment to lock the preference named by each string it receives.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Consumer;

final class LockPreferenceConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private LockPreferenceConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new LockPreferenceConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      // Values must be strings; anything else fails the cast with ClassCastException.
      this.fragment.lockPreference((String)value);
   }
}
