/*
 * Dialog button listener that hands the confirming button press, with its dialog and button index,
 * to NewKeymapActivity.onDeleteConfirmed.
 */
package com.telvovia.stbemu.gui.activities;

import android.content.DialogInterface;


final class NewKeymapDeleteOkClickListener implements DialogInterface.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapDeleteOkClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    this.activity.onDeleteConfirmed(dialogInterface, which);
  }

  public static DialogInterface.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapDeleteOkClickListener(activity);
  }
}
