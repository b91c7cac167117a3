package com.telvovia.stbemu.prefs.fragments;

import com.a.a.a.b_2;

/**
 * Removes, from the fragment, the preference addressed by each path array it receives.
 */
final class StringArrayConsumer implements b_2 {
   private final ProfileSettingsFragment fragment;

   private StringArrayConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static b_2 create(ProfileSettingsFragment fragment) {
      return new StringArrayConsumer(fragment);
   }

   @Override
   public void a(Object value) {
      ProfileSettingsFragment.removePreferencePath(this.fragment, (String[])value);
   }
}
