/*
 * Click listener bound to one MainActivity that calls its initialize method on any click, without
 * using which dialog or button was clicked.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

final class ReloadPortalClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private ReloadPortalClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity) {
        return new ReloadPortalClickListener(mainActivity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.initialize();
    }
}
