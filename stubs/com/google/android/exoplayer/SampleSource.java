// Stand-in for ExoPlayer r1's SampleSource (a media engine): the source a renderer reads from.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    SampleSourceReader register();

    interface SampleSourceReader {
        /** Opens the source; an unreadable one throws. */
        boolean prepare(long positionUs) throws IOException;

        /** Loads the next part of the source. */
        boolean continueBuffering(int track, long positionUs);

        void maybeThrowError() throws IOException;

        /** TrackRenderer.END_OF_TRACK_US once the whole source has been loaded. */
        long getBufferedPositionUs();

        /** Stand-in only: the source's length in time, or TrackRenderer.UNKNOWN_TIME_US. */
        long getDurationUs();

        void release();
    }
}
