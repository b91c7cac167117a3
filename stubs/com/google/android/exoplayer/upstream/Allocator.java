// Stand-in for ExoPlayer r1's Allocator (a media engine): sample buffers, unused as nothing is decoded.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
