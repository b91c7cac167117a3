package com.telvovia.stbemu.gui;

import com.a.a.a.b_2;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Releases each web view through its manager, which cleans it, detaches it from the container and
 * destroys it.
 */
final class ReleaseWebViewConsumer implements b_2<StbWebView> {

    private final WebViewManager manager;

    private ReleaseWebViewConsumer(final WebViewManager manager) {
        this.manager = manager;
    }

    public static b_2<StbWebView> create(final WebViewManager manager) {
        return new ReleaseWebViewConsumer(manager);
    }

    @Override
    public void a(StbWebView webView) {
        manager.releaseWebView(webView);
    }
}
