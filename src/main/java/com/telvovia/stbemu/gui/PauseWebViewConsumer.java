package com.telvovia.stbemu.gui;

import com.a.a.a.b_2;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Shared stateless instance; for each web view it calls scaleWebView, nothing else.
 */
final class PauseWebViewConsumer implements b_2<StbWebView> {

    private static final PauseWebViewConsumer INSTANCE = new PauseWebViewConsumer();

    private PauseWebViewConsumer() {
    }

    public static b_2<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void a(StbWebView webView) {
        webView.scaleWebView();
    }
}
