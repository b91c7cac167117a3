/*
 * Writes files into a zip archive at a fixed path. open creates the file, addEntry copies one
 * input stream into a new entry, and close finishes the archive. open must come before addEntry,
 * which otherwise only logs an error and returns, and close does nothing when open was never
 * called.
 */
package com.telvovia.stbemu.zip;

import com.telvovia.stbemu.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipWriter {
    private static final Logger LOG = Logger.getLogger(ZipWriter.class);
    private String path;
    private ZipOutputStream zipStream = null;

    public ZipWriter(String path) {
        this.path = path;
    }

    public void open() throws FileNotFoundException {
        this.zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(this.path)));
    }

    public void close() throws IOException {
        if (this.zipStream != null) {
            this.zipStream.close();
        }
    }

    public void addEntry(String name, InputStream inputStream) throws IOException {
        if (this.zipStream == null) {
            LOG.error("Output stream not opened");
            return;
        }
        // Copies in 2048-byte chunks, and write uses only the count actually read, so a short last
        // chunk of, say, 500 bytes writes just those 500.
        byte[] buffer = new byte[2048];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 2048);
        // Entries are stored flat, under the file name only
        this.zipStream.putNextEntry(new ZipEntry(name.substring(name.lastIndexOf("/") + 1)));
        while (true) {
            int read = bufferedInputStream.read(buffer, 0, 2048);
            if (read == -1) {
                // Closing the wrapper also closes the caller's stream, so callers must not reuse
                // it after addEntry returns.
                bufferedInputStream.close();
                return;
            }
            this.zipStream.write(buffer, 0, read);
        }
    }
}
