/*
 * Click listener that forwards a cancel-button click, with its view, to
 * NewKeymapActivity.onCancelClicked on the activity held at creation.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class NewKeymapCancelClickListener implements View.OnClickListener {
  private final NewKeymapActivity activity;

  private NewKeymapCancelClickListener(NewKeymapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onCancelClicked(view);
  }

  public static View.OnClickListener create(NewKeymapActivity activity) {
    return new NewKeymapCancelClickListener(activity);
  }
}
