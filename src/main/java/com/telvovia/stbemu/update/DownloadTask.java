/*
 * A Runnable that carries the arguments of one download, so the download can run on its own
 * thread. Calling run performs the whole download synchronously through UpdateManager.downloadFile
 * on whichever thread executes it.
 */
package com.telvovia.stbemu.update;

final class DownloadTask implements Runnable {

    private final String path;
    private final String outputPath;
    private final UpdateManager.DownloadListener listener;
    private final boolean notifyOnFinish;

    private DownloadTask(String path,
                         String outputPath,
                         UpdateManager.DownloadListener listener,
                         boolean notifyOnFinish) {
        this.path = path;
        this.outputPath = outputPath;
        this.listener = listener;
        this.notifyOnFinish = notifyOnFinish;
    }

    public static Runnable create(String path,
                                  String outputPath,
                                  UpdateManager.DownloadListener listener,
                                  boolean notifyOnFinish) {
        return new DownloadTask(path, outputPath, listener, notifyOnFinish);
    }

    @Override
    public void run() {
        // The stored flag goes in as downloadFile's install argument, and downloadFile hands it
        // unchanged to listener.onFinished.
        UpdateManager.downloadFile(path, outputPath, listener, notifyOnFinish);
    }
}
