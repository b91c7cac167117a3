/*
 * Stream consumer that hands each map entry, with two caller-owned lists, to a static fragment
 * helper for resolution entries.
 */
package com.telvovia.stbemu.prefs.fragments;

import java.util.List;
import java.util.Map;

import com.annimon.stream.function.Consumer;

final class ResolutionEntryConsumer implements Consumer {
   private final List items;
   private final List extras;

   private ResolutionEntryConsumer(List items, List extras) {
      this.items = items;
      this.extras = extras;
   }

   public static Consumer create(List items, List extras) {
      return new ResolutionEntryConsumer(items, extras);
   }

   @Override
   public void accept(Object value) {
      // Both lists are shared across every call, so one consumer instance gathers the entries of a
      // whole stream.
      ProfileSettingsFragment.addResolutionEntry(this.items, this.extras, (Map.Entry)value);
   }
}
