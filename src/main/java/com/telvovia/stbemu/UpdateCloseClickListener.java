/*
 * A shared, stateless click listener that forwards each dialog click, with its dialog and button
 * index, to UpdateCheckCallback.dismissDialog.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

final class UpdateCloseClickListener implements DialogInterface.OnClickListener {
    private static final UpdateCloseClickListener INSTANCE = new UpdateCloseClickListener();

    private UpdateCloseClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateCheckCallback.dismissDialog(dialog, which);
    }
}
