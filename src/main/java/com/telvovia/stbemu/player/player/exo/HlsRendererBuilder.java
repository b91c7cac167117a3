// Stand-in: the library's HLS stack (playlist and chunk loading) is not rebuilt; the playlist URL
// is read as one source, like any other stream.
package com.telvovia.stbemu.player.player.exo;

import android.content.Context;
import android.net.Uri;

public class HlsRendererBuilder extends ExtractorRendererBuilder {
    public HlsRendererBuilder(Context context, String userAgent, String url) {
        // The playlist URL is handed to the extractor as if it were the media itself.
        super(context, userAgent, Uri.parse(url));
    }
}
