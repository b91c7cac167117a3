package com.telvovia.stbemu.gui.activities;


/**
 * Captures the message when it is created, so run() later shows that same text through
 * setErrorMessage.
 */
final class StalkerLoginMessageRunnable implements Runnable {
  private final StalkerLoginActivity activity;

  private final String message;

  private StalkerLoginMessageRunnable(StalkerLoginActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    this.activity.setErrorMessage(this.message);
  }

  public static Runnable create(StalkerLoginActivity activity, String message) {
    return new StalkerLoginMessageRunnable(activity, message);
  }
}
