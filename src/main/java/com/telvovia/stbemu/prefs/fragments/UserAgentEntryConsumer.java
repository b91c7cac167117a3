/*
 * Stream consumer that passes each user agent, plus two caller-owned lists, to a static fragment
 * helper.
 */
package com.telvovia.stbemu.prefs.fragments;

import java.util.List;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

final class UserAgentEntryConsumer implements Consumer {
   /**
    * Held by reference across calls, so one instance collects entries from a whole stream into the
    * caller's lists.
    */
   private final List items;
   private final List extras;

   private UserAgentEntryConsumer(List items, List extras) {
      this.items = items;
      this.extras = extras;
   }

   public static Consumer create(List items, List extras) {
      return new UserAgentEntryConsumer(items, extras);
   }

   @Override
   public void accept(Object value) {
      ProfileSettingsFragment.addUserAgentEntry(this.items, this.extras, (ProfileRegistry.UserAgent)value);
   }
}
