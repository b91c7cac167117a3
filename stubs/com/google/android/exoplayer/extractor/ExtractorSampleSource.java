// Stand-in for ExoPlayer r1's ExtractorSampleSource (a media engine): loads the media through its data
// source and extracts nothing; its bytes last as long as they take at a nominal 2 Mbit/s.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

public final class ExtractorSampleSource implements SampleSource, SampleSource.SampleSourceReader {
    private static final long BYTES_PER_SECOND = 250000;
    private final Uri uri;
    private final DataSource dataSource;
    private final byte[] buffer;
    private boolean opened;
    private long length;
    private long loadedBytes;
    private boolean loaded;
    private IOException error;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.buffer = new byte[Math.min(requestedBufferSize, 64 * 1024)];
    }

    @Override
    public SampleSourceReader register() {
        return this;
    }

    @Override
    public synchronized boolean prepare(long positionUs) throws IOException {
        if (!opened) {
            length = dataSource.open(new DataSpec(uri));
            opened = true;
        }
        return true;
    }

    @Override
    public boolean continueBuffering(int track, long positionUs) {
        if (!loaded && error == null) {
            try {
                // Reads raw bytes and parses none of them, so no track or format is ever found.
                int count = dataSource.read(buffer, 0, buffer.length);
                loaded = count == -1;
                loadedBytes += Math.max(count, 0);
            } catch (IOException e) {
                error = e;
            }
        }
        return loaded;
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    @Override
    public long getBufferedPositionUs() {
        // Counts bytes read at 250000 a second, so 500000 bytes give 2000000 microseconds, unlike
        // ExoPlayer r1, which reports the latest extracted sample time.
        return loaded ? TrackRenderer.END_OF_TRACK_US : loadedBytes * 1000000 / BYTES_PER_SECOND;
    }

    @Override
    public long getDurationUs() {
        long bytes = length > 0 ? length : loaded ? Math.max(loadedBytes, 1) : 0;
        return bytes > 0 ? Math.max(bytes * 1000000 / BYTES_PER_SECOND, 1000) : TrackRenderer.UNKNOWN_TIME_US;
    }

    @Override
    public synchronized void release() {
        if (opened) {
            opened = false;
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
        }
    }
}
