/*
 * Stream consumer that removes a preference for each path given as a string array, passing the
 * fragment to a static helper.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Consumer;

final class RemovePreferenceConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private RemovePreferenceConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new RemovePreferenceConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      // Values must be String[]; any other type throws ClassCastException.
      ProfileSettingsFragment.removePreferencePath(this.fragment, (String[])value);
   }
}
