/*
 * Per-view action for WebViewManager.destroyAll: each view goes to the manager's releaseWebView,
 * which cleans it, detaches it from the container and destroys it without refocusing.
 */
package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.web.StbWebView;

final class ReleaseWebViewConsumer implements Consumer<StbWebView> {

    private final WebViewManager manager;

    private ReleaseWebViewConsumer(final WebViewManager manager) {
        this.manager = manager;
    }

    public static Consumer<StbWebView> create(final WebViewManager manager) {
        return new ReleaseWebViewConsumer(manager);
    }

    @Override
    public void accept(StbWebView webView) {
        manager.releaseWebView(webView);
    }
}
