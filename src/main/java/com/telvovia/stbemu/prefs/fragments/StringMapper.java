package com.telvovia.stbemu.prefs.fragments;

import com.a.a.a.c_2;

/**
 * Stateless mapper from a path string to the array the fragment splits it into, so one instance is
 * shared.
 */
final class StringMapper implements c_2 {
   private static final StringMapper INSTANCE = new StringMapper();

   private StringMapper() {
   }

   public static c_2 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object a(Object value) {
      return ProfileSettingsFragment.splitPath((String)value);
   }
}
