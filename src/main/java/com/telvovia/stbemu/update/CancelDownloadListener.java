/*
 * Cancel-button handler for the download progress dialog. It holds the worker thread and target
 * file of one download and passes them, with the clicked dialog and button, to
 * UpdateManager.cancelDownload.
 */
package com.telvovia.stbemu.update;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    private final UpdateManager owner;
    private final Thread thread;
    private final String path;

    private CancelDownloadListener(UpdateManager owner, Thread thread, String path) {
        this.owner = owner;
        this.thread = thread;
        this.path = path;
    }

    public static DialogInterface.OnClickListener create(UpdateManager owner, Thread thread, String path) {
        return new CancelDownloadListener(owner, thread, path);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancelDownload(thread, path, dialog, which);
    }
}
