/*
 * Click listener that remembers one update and the UpdateCheckCallback it belongs to. On click, it
 * calls hideUpdate on that callback with the update, the dialog and the button index.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

import com.telvovia.stbemu.database.Update;

final class UpdateHideClickListener implements DialogInterface.OnClickListener {
    private final UpdateCheckCallback owner;
    private final Update update;

    private UpdateHideClickListener(final UpdateCheckCallback updateCheckCallback, final Update update) {
        owner = updateCheckCallback;
        this.update = update;
    }

    public static DialogInterface.OnClickListener create(final UpdateCheckCallback updateCheckCallback, final Update update) {
        return new UpdateHideClickListener(updateCheckCallback, update);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.hideUpdate(update, dialog, which);
    }
}
