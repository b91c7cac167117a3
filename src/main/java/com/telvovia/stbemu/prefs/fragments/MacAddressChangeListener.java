/*
 * Preference change listener that lets the fragment decide whether a new MAC address value is
 * accepted.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.preference.Preference;

final class MacAddressChangeListener implements Preference.OnPreferenceChangeListener {
   private final ProfileSettingsFragment fragment;

   private MacAddressChangeListener(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Preference.OnPreferenceChangeListener create(ProfileSettingsFragment fragment) {
      return new MacAddressChangeListener(fragment);
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      // The fragment's boolean is returned as is, so false makes the preference framework keep the
      // stored value.
      return this.fragment.onMacAddressChanged(preference, newValue);
   }
}
