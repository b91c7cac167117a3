/*
 * Click listener that forwards a click on the show-password control, with its view, to
 * StalkerLoginActivity.onShowPasswordToggled on the held activity.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class StalkerLoginShowPasswordClickListener implements View.OnClickListener {
  private final StalkerLoginActivity activity;

  private StalkerLoginShowPasswordClickListener(StalkerLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onShowPasswordToggled(view);
  }

  public static View.OnClickListener create(StalkerLoginActivity activity) {
    return new StalkerLoginShowPasswordClickListener(activity);
  }
}
