/*
 * Stateless dialog button handler shared as one instance; each click forwards the dialog and the
 * pressed button index to a static fragment helper.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
   private static final DialogCancelListener INSTANCE = new DialogCancelListener();

   private DialogCancelListener() {
   }

   public static DialogInterface.OnClickListener getInstance() {
      return INSTANCE;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ProfileSettingsFragment.dismissDialog(dialog, which);
   }
}
