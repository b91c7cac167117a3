// Stand-in: the library's DASH stack (manifest, chunk and DRM session loading) is not rebuilt; the
// manifest URL is read as one source, like any other stream, and the DRM callback is kept unused.
package com.telvovia.stbemu.player.player.exo;

import android.content.Context;
import android.net.Uri;

public class DashRendererBuilder extends ExtractorRendererBuilder {
    final DashDrmCallback drmCallback;

    public DashRendererBuilder(Context context, String userAgent, String url, DashDrmCallback drmCallback) {
        // Uri.parse does not validate, so a malformed manifest URL only fails once loading starts.
        super(context, userAgent, Uri.parse(url));
        this.drmCallback = drmCallback;
    }
}
