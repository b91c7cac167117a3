package com.telvovia.stbemu.gui;

import com.a.a.a.b_2;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Shared stateless instance that closes the input handler of each web view it is given.
 */
final class CloseInputConsumer implements b_2<StbWebView> {

    private static final CloseInputConsumer INSTANCE = new CloseInputConsumer();

    private CloseInputConsumer() {
    }

    public static b_2<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void a(StbWebView webView) {
        WebViewManager.closeInput(webView);
    }
}
