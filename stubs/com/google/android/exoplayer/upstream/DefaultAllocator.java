// Stand-in for ExoPlayer r1's DefaultAllocator (a media engine): sample buffers, unused as nothing is decoded.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
