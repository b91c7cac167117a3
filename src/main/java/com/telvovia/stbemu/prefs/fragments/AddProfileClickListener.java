/*
 * Adapts a view click into a call on the profiles fragment, passing the clicked view through
 * unchanged; the static factory is the only way to build one.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.view.View;

final class AddProfileClickListener implements View.OnClickListener {
   private final ProfilesFragment fragment;

   private AddProfileClickListener(ProfilesFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(ProfilesFragment fragment) {
      return new AddProfileClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onAddProfileClick(view);
   }
}
