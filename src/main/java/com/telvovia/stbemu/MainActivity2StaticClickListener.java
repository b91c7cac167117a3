package com.telvovia.stbemu;

import android.content.DialogInterface;

/**
 * Stateless shared instance. A click calls UpdateCheckCallback.dismissDialog with the dialog and
 * button index.
 */
final class MainActivity2StaticClickListener implements DialogInterface.OnClickListener {
    private static final MainActivity2StaticClickListener INSTANCE = new MainActivity2StaticClickListener();

    private MainActivity2StaticClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateCheckCallback.dismissDialog(dialog, which);
    }
}
