package com.telvovia.stbemu.prefs.fragments;

import com.a.a.a.b_2;

/**
 * Passes each string key to the fragment so that preference gets locked.
 */
final class StringConsumer implements b_2 {
   private final ProfileSettingsFragment fragment;

   private StringConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static b_2 create(ProfileSettingsFragment fragment) {
      return new StringConsumer(fragment);
   }

   @Override
   public void a(Object value) {
      this.fragment.lockPreference((String)value);
   }
}
