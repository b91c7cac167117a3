/*
 * Click listener that forwards an OK-button click, with its view, to
 * StalkerLoginActivity.onOkClicked on the activity held at creation.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class StalkerLoginOkClickListener implements View.OnClickListener {
  private final StalkerLoginActivity activity;

  private StalkerLoginOkClickListener(StalkerLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onOkClicked(view);
  }

  public static View.OnClickListener create(StalkerLoginActivity activity) {
    return new StalkerLoginOkClickListener(activity);
  }
}
