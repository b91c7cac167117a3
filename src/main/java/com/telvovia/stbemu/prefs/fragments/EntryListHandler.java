package com.telvovia.stbemu.prefs.fragments;

import java.util.List;
import java.util.Map;

import com.a.a.a.b_2;

/**
 * Adds each map entry as a resolution item to the two shared lists it captured when created.
 */
final class EntryListHandler implements b_2 {
   private final List items;
   private final List extras;

   private EntryListHandler(List items, List extras) {
      this.items = items;
      this.extras = extras;
   }

   public static b_2 create(List items, List extras) {
      return new EntryListHandler(items, extras);
   }

   @Override
   public void a(Object value) {
      // Each call mutates the captured lists in place, and nothing is copied.
      ProfileSettingsFragment.addResolutionEntry(this.items, this.extras, (Map.Entry)value);
   }
}
