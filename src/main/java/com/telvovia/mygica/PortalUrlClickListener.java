package com.telvovia.mygica;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance serves every dialog. Each click goes to
 * EditPortalURLActionProvider.onDialogClick with the dialog and button index unchanged.
 */
final class PortalUrlClickListener implements DialogInterface.OnClickListener {
    private static final PortalUrlClickListener INSTANCE = new PortalUrlClickListener();

    private PortalUrlClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditPortalURLActionProvider.onDialogClick(dialog, which);
    }
}
