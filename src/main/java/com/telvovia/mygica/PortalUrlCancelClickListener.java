/*
 * A single shared dialog click listener that forwards every click, along with its dialog and
 * button index, to EditPortalURLActionProvider.onDialogClick.
 */
package com.telvovia.mygica;

import android.content.DialogInterface;

final class PortalUrlCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so this one instance can serve any number of dialogs.
     */
    private static final PortalUrlCancelClickListener INSTANCE = new PortalUrlCancelClickListener();

    private PortalUrlCancelClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditPortalURLActionProvider.onDialogClick(dialog, which);
    }
}
