/*
 * Stream consumer that reports each user agent from the profile registry to the fragment's
 * selection handler.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

final class SelectUserAgentConsumer implements Consumer {
   private final ProfileSettingsFragment fragment;

   private SelectUserAgentConsumer(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(ProfileSettingsFragment fragment) {
      return new SelectUserAgentConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      // Called once per stream element, so an empty stream makes no selection call at all.
      this.fragment.onUserAgentSelected((ProfileRegistry.UserAgent)value);
   }
}
