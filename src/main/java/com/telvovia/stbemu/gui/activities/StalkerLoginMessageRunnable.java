package com.telvovia.stbemu.gui.activities;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures the message when it is created, so run() later shows that same text through
 * showErrorOnUiThread.
 */
final class StalkerLoginMessageRunnable implements Runnable {
  private final StalkerLoginActivity activity;

  private final String message;

  private StalkerLoginMessageRunnable(StalkerLoginActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    this.activity.showErrorOnUiThread(this.message);
  }

  public static Runnable create(StalkerLoginActivity activity, String message) {
    return new StalkerLoginMessageRunnable(activity, message);
  }
}
