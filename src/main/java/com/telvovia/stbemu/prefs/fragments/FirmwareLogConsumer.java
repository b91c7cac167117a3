/*
 * Stream consumer that passes each map entry to the fragment's firmware logging method, holding
 * only the fragment given to its factory.
 */
package com.telvovia.stbemu.prefs.fragments;

import java.util.Map;

import com.annimon.stream.function.Consumer;

final class FirmwareLogConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private FirmwareLogConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new FirmwareLogConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      // Values must be Map.Entry instances, or the cast throws.
      this.fragment.logFirmwareEntry((Map.Entry)value);
   }
}
