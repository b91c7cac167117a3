/*
 * Dialog button listener that passes the held AlertDialog, the dialog interface and the pressed
 * button to the static NewKeymapActivity.dismissDialog.
 */
package com.telvovia.stbemu.gui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;


final class NewKeymapDeleteCancelClickListener implements DialogInterface.OnClickListener {
  private final AlertDialog dialog;

  private NewKeymapDeleteCancelClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    // Being static, this call needs no activity instance, only the dialog captured in create.
    NewKeymapActivity.dismissDialog(this.dialog, dialogInterface, which);
  }

  public static DialogInterface.OnClickListener create(AlertDialog dialog) {
    return new NewKeymapDeleteCancelClickListener(dialog);
  }
}
