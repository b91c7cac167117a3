/*
 * Stateless function, shared as one instance, that maps each string to the result of the
 * fragment's static path splitter.
 */
package com.telvovia.stbemu.prefs.fragments;

import com.annimon.stream.function.Function;

final class SplitPathMapper implements Function {
   private static final SplitPathMapper INSTANCE = new SplitPathMapper();

   private SplitPathMapper() {
   }

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object value) {
      return ProfileSettingsFragment.splitPath((String)value);
   }
}
