/*
 * Stream consumer that passes each model registry entry, together with two lists the caller owns,
 * to a static fragment helper.
 */
package com.telvovia.stbemu.prefs.fragments;

import java.util.List;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;

final class ModelEntryConsumer implements Consumer {
   /**
    * Both lists are held by reference, so the helper's changes appear in the caller's lists across
    * all calls.
    */
   private final List items;
   private final List extras;

   private ModelEntryConsumer(List items, List extras) {
      this.items = items;
      this.extras = extras;
   }

   public static Consumer create(List items, List extras) {
      return new ModelEntryConsumer(items, extras);
   }

   @Override
   public void accept(Object value) {
      ProfileSettingsFragment.addModelEntry(this.items, this.extras, (ProfileRegistry)value);
   }
}
