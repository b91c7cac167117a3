// Stand-in for ExoPlayer r1's DataSpec (a media engine): the URI a data source is opened on.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
