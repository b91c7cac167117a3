/*
 * Preference click listener that asks the fragment to show the dialog for resetting the device id.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.preference.Preference;

final class ResetDeviceIdClickListener implements Preference.OnPreferenceClickListener {
   private final ProfileSettingsFragment fragment;

   private ResetDeviceIdClickListener(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Preference.OnPreferenceClickListener create(ProfileSettingsFragment fragment) {
      return new ResetDeviceIdClickListener(fragment);
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      // The fragment's result goes back to the framework, where true marks the click as handled
      // and stops further processing.
      return this.fragment.showResetDeviceIdDialog(preference);
   }
}
