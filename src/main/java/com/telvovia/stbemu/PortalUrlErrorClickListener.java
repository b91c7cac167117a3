/*
 * A shared, stateless click listener that passes each dialog click to MainActivity.dismissDialog;
 * getInstance returns the same object every time.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

final class PortalUrlErrorClickListener implements DialogInterface.OnClickListener {
    private static final PortalUrlErrorClickListener INSTANCE = new PortalUrlErrorClickListener();

    private PortalUrlErrorClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.dismissDialog(dialog, which);
    }
}
