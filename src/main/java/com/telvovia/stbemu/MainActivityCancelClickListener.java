package com.telvovia.stbemu;

import android.content.DialogInterface;

/**
 * Stateless shared instance. A click calls MainActivity.dismissDialog with the dialog and button
 * index.
 */
final class MainActivityCancelClickListener implements DialogInterface.OnClickListener {
    private static final MainActivityCancelClickListener INSTANCE = new MainActivityCancelClickListener();

    private MainActivityCancelClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.dismissDialog(dialog, which);
    }
}
