/*
 * Click listener that forwards a delete-button click, with its view, to
 * NewKeymapActivity.onDeleteClicked on the held activity.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class NewKeymapDeleteClickListener implements View.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapDeleteClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onDeleteClicked(view);
  }

  public static View.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapDeleteClickListener(activity);
  }
}
