package com.telvovia.stbemu.services;

import com.telvovia.stbemu.util.logging.Logger;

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
    BufferedInputStream input;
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
            output = new FileOutputStream(fileName);
            org.apache.a.b.b_2.a(input, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            task.errorCode = -11;
            task.state = 3;
        } catch (IOException e) {
            task.errorCode = -8;
            task.state = 3;
            e.printStackTrace();
        }
    }
}
