/*
 * Predicate that checks map entries against one fixed name, leaving the comparison to a static
 * fragment helper.
 */
package com.telvovia.stbemu.prefs.fragments;

import java.util.Map;

import com.annimon.stream.function.Predicate;

final class EntryNameFilter implements Predicate {
   private final String name;

   private EntryNameFilter(String name) {
      this.name = name;
   }

   public static Predicate create(String name) {
      return new EntryNameFilter(name);
   }

   @Override
   public boolean test(Object value) {
      // Any value that is not a Map.Entry fails this cast with ClassCastException.
      return ProfileSettingsFragment.isEntryWithKey(this.name, (Map.Entry)value);
   }
}
