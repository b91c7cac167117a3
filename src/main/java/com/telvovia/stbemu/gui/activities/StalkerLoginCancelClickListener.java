/*
 * Click listener that forwards a cancel-button click, with its view, to
 * StalkerLoginActivity.onCancelClicked on the activity held at creation.
 */
package com.telvovia.stbemu.gui.activities;

import android.view.View;


final class StalkerLoginCancelClickListener implements View.OnClickListener {
  private final StalkerLoginActivity activity;

  private StalkerLoginCancelClickListener(StalkerLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onCancelClicked(view);
  }

  public static View.OnClickListener create(StalkerLoginActivity activity) {
    return new StalkerLoginCancelClickListener(activity);
  }
}
