package com.telvovia.stbemu.prefs.fragments;

import java.util.List;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

/**
 * Appends each user agent to the two lists it was built with, through the fragment's static
 * helper.
 */
final class FirmwareListAdapter implements Consumer {
   private final List items;
   private final List extras;

   private FirmwareListAdapter(List items, List extras) {
      this.items = items;
      this.extras = extras;
   }

   public static Consumer create(List items, List extras) {
      return new FirmwareListAdapter(items, extras);
   }

   @Override
   public void accept(Object value) {
      // The lists are held by reference, so the helper's changes land in the caller's lists.
      ProfileSettingsFragment.addUserAgentEntry(this.items, this.extras, (ProfileRegistry.UserAgent)value);
   }
}
