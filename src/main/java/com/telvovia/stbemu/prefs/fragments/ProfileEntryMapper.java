/*
 * Stream mapping function that turns each database profile into whatever entry object the fragment
 * builds for it.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Function;
import com.telvovia.stbemu.database.DBProfile;

final class ProfileEntryMapper implements Function {
   private final ProfileSettingsFragment fragment;

   private ProfileEntryMapper(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Function create(ProfileSettingsFragment fragment) {
      return new ProfileEntryMapper(fragment);
   }

   @Override
   public Object apply(Object value) {
      // The result is typed as Object, so callers cast it; a non-profile input fails this cast.
      return this.fragment.createProfileEntry((DBProfile)value);
   }
}
