package com.telvovia.stbemu.prefs.fragments;

import com.a.a.a.b_2;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Hands each ProfileRegistry to the fragment so the model gets logged.
 */
final class FirmwareConsumer implements b_2 {
   private final ProfileSettingsFragment fragment;

   private FirmwareConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static b_2 create(ProfileSettingsFragment fragment) {
      return new FirmwareConsumer(fragment);
   }

   @Override
   public void a(Object value) {
      this.fragment.logStbModel((ProfileRegistry)value);
   }
}
