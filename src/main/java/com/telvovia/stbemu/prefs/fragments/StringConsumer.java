package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Consumer;

/**
 * Passes each string key to the fragment so that preference gets locked.
 */
final class StringConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private StringConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new StringConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      this.fragment.lockPreference((String)value);
   }
}
