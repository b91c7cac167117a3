// Stand-in for ExoPlayer r1's Cue (a media engine): a subtitle cue; none is decoded here.
package com.google.android.exoplayer.text;

public class Cue {
}
