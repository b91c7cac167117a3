package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Shared stateless instance; for each web view it calls scaleWebView, nothing else.
 */
final class PauseWebViewConsumer implements Consumer<StbWebView> {

    private static final PauseWebViewConsumer INSTANCE = new PauseWebViewConsumer();

    private PauseWebViewConsumer() {
    }

    public static Consumer<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void accept(StbWebView webView) {
        webView.scaleWebView();
    }
}
