// Stand-in for ExoPlayer r1's MediaFormat (a media engine): the fields of a track's format.
package com.google.android.exoplayer;

public class MediaFormat {
    public String trackId;
    public String mimeType;
    public int bitrate = -1;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public String language;
    public boolean adaptive;
}
