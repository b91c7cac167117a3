/*
 * A shared, stateless dialog click listener that hands every click, with its dialog and button
 * index, to MainActivity.exitApp.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

final class MainActivityStaticClickListener implements DialogInterface.OnClickListener {
    private static final MainActivityStaticClickListener INSTANCE = new MainActivityStaticClickListener();

    private MainActivityStaticClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.exitApp(dialog, which);
    }
}
