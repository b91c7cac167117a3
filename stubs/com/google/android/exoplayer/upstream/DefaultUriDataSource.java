// Stand-in for ExoPlayer r1's DefaultUriDataSource (a media engine): reads local files and URLs.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultUriDataSource implements DataSource {
    private static final int TIMEOUT_MS = 8000;
    private final String userAgent;
    private InputStream input;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        // The context is ignored, so a content or asset URI fails here with MalformedURLException,
        // while ExoPlayer's class reads such URIs through the context.
        URL url = uri.getScheme() == null ? new File(uri.getPath()).toURI().toURL() : new URL(uri.toString());
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", userAgent);
        input = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        InputStream in = input;
        if (in == null) {
            throw new IOException("Closed");
        }
        return in.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            InputStream closing = input;
            input = null;
            closing.close();
        }
    }
}
