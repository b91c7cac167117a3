// Stand-in for ExoPlayer r1's Id3Frame (a media engine): an ID3 frame of the stream's metadata.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
