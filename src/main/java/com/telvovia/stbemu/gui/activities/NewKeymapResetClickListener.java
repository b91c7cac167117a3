/*
 * Click listener that forwards a reset-button click, with its view, to
 * NewKeymapActivity.onResetClicked on the held activity.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class NewKeymapResetClickListener implements View.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapResetClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onResetClicked(view);
  }

  public static View.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapResetClickListener(activity);
  }
}
