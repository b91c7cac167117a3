/*
 * Dialog button listener that forwards the dialog and the pressed button index to the fragment's
 * reset confirmation handler.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.DialogInterface;

final class ResetDeviceIdConfirmListener implements DialogInterface.OnClickListener {
   private final ProfileSettingsFragment fragment;

   private ResetDeviceIdConfirmListener(ProfileSettingsFragment fragment) {
      this.fragment = fragment;
   }

   public static DialogInterface.OnClickListener create(ProfileSettingsFragment fragment) {
      return new ResetDeviceIdConfirmListener(fragment);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // No button index is checked here, so any check on which button was pressed is left to the
      // fragment.
      this.fragment.onResetDeviceIdConfirmed(dialog, which);
   }
}
