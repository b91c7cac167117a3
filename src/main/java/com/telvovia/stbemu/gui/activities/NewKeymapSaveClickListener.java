/*
 * Click listener that forwards a save-button click, with its view, to
 * NewKeymapActivity.onSaveClicked on the held activity.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class NewKeymapSaveClickListener implements View.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapSaveClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onSaveClicked(view);
  }

  public static View.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapSaveClickListener(activity);
  }
}
