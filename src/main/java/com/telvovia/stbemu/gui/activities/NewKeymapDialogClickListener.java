package com.telvovia.stbemu.gui.activities;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Sends a dialog button press to NewKeymapActivity.onDeleteConfirmed, along with the dialog and
 * which button was pressed.
 */
final class NewKeymapDialogClickListener implements DialogInterface.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapDialogClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialogInterface, int which) {
    this.activity.onDeleteConfirmed(dialogInterface, which);
  }

  public static DialogInterface.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapDialogClickListener(activity);
  }
}
