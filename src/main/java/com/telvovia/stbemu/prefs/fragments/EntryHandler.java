package com.telvovia.stbemu.prefs.fragments;

import java.util.Map;

import com.a.a.a.b_2;

/**
 * Hands each map entry to the fragment for logging. It holds the fragment, so the fragment lives
 * as long as this does.
 */
final class EntryHandler implements b_2 {
   private final ProfileSettingsFragment fragment;

   private EntryHandler(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static b_2 create(ProfileSettingsFragment fragment) {
      return new EntryHandler(fragment);
   }

   @Override
   public void a(Object value) {
      this.fragment.logFirmwareEntry((Map.Entry)value);
   }
}
