package com.telvovia.stbemu.prefs.fragments;

import android.view.View;

/**
 * Click listener that sends the add-profile button click to the profiles fragment.
 */
final class ProfilesClickListener implements View.OnClickListener {
   private final ProfilesFragment fragment;

   private ProfilesClickListener(ProfilesFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(ProfilesFragment fragment) {
      return new ProfilesClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onAddProfileClick(view);
   }
}
