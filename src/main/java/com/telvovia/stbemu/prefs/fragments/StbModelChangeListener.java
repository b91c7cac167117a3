/*
 * Preference change listener that forwards a newly chosen model value to the fragment for
 * handling.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.preference.Preference;

final class StbModelChangeListener implements Preference.OnPreferenceChangeListener {
   private final ProfileSettingsFragment fragment;

   private StbModelChangeListener(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Preference.OnPreferenceChangeListener create(ProfileSettingsFragment fragment) {
      return new StbModelChangeListener(fragment);
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      // The fragment's result decides whether the framework stores the new value; false keeps the
      // old one.
      return this.fragment.onStbModelChanged(preference, newValue);
   }
}
