/*
 * Click listener that remembers one update and the UpdateCheckCallback it belongs to. On click, it
 * calls installUpdate on that callback with the update, the dialog and the button index.
 */
package com.telvovia.stbemu;

import android.content.DialogInterface;

import com.telvovia.stbemu.database.Update;

final class UpdateInstallClickListener implements DialogInterface.OnClickListener {
    private final UpdateCheckCallback owner;
    private final Update update;

    private UpdateInstallClickListener(UpdateCheckCallback updateCheckCallback, Update update) {
        owner = updateCheckCallback;
        this.update = update;
    }

    public static DialogInterface.OnClickListener create(UpdateCheckCallback updateCheckCallback, Update update) {
        return new UpdateInstallClickListener(updateCheckCallback, update);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.installUpdate(update, dialog, which);
    }
}
