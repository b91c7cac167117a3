/*
 * A single listener instance is shared by every caller of getInstance, which works because it
 * keeps no per-dialog state; each click is forwarded with its dialog and button index unchanged.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

/**
 * Shared stateless click listener that hands every click to
 * UpdateCheckCallback.dismissErrorDialog.
 */
final class UpdateErrorClickListener implements DialogInterface.OnClickListener {
    private static final UpdateErrorClickListener INSTANCE = new UpdateErrorClickListener();

    private UpdateErrorClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        UpdateCheckCallback.dismissErrorDialog(dialog, which);
    }
}
