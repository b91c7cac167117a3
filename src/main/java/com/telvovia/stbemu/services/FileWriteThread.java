package com.telvovia.stbemu.services;

import com.telvovia.stbemu.util.logging.Logger;

import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Copies the stream at url into fileName on its own thread. On failure it sets the task's state to
 * 3, with errorCode -11 for FileNotFoundException and -8 for any other IOException.
 */
class FileWriteThread extends Thread {
    private static final Logger log = Logger.getLogger(FileWriteThread.class);

    String fileName;
    String url;
    RecordTask task;
    volatile BufferedInputStream input;
    FileOutputStream output;

    public FileWriteThread(RecordTask task, String url, String fileName) {
        setName("FileWriteThread");
        this.task = task;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            log.info("Writing file from stream...");
            input = new BufferedInputStream(new URL(url).openStream());
            // A stop that came while the stream was opening found no source to close.
            if (isInterrupted()) {
                return;
            }
            output = new FileOutputStream(fileName);
            IOUtils.copy(input, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            task.errorCode = -11;
            task.state = 3;
        } catch (IOException e) {
            // Closing the source in interrupt() ends the copy with an IOException that is no error.
            if (isInterrupted()) {
                return;
            }
            task.errorCode = -8;
            task.state = 3;
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * A blocking read does not see the interrupt flag, so the source is closed as well.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        IOUtils.closeQuietly(input);
    }
}
