/*
 * Stream consumer that sends each profile registry value to the fragment's model logging method.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

final class StbModelLogConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private StbModelLogConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new StbModelLogConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      // Values must be ProfileRegistry instances, or the cast throws.
      this.fragment.logStbModel((ProfileRegistry)value);
   }
}
