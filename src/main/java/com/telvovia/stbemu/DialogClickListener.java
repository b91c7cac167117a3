package com.telvovia.stbemu;

import android.content.DialogInterface;

/**
 * Shared stateless click listener that hands every click to
 * UpdateCheckCallback.dismissErrorDialog.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    private static final DialogClickListener INSTANCE = new DialogClickListener();

    private DialogClickListener() {
    }

    /**
     * Always returns the same instance, so callers need not allocate one per dialog.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        UpdateCheckCallback.dismissErrorDialog(dialogInterface, i);
    }
}
