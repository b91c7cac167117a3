// Stand-in for ExoPlayer r1's DataSource (a media engine): reads the bytes of a media URI.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;

    /** The count of bytes read, or -1 (C.RESULT_END_OF_INPUT) at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;
}
