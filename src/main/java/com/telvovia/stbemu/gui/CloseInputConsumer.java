package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Shared stateless instance that closes the input handler of each web view it is given.
 */
final class CloseInputConsumer implements Consumer<StbWebView> {

    private static final CloseInputConsumer INSTANCE = new CloseInputConsumer();

    private CloseInputConsumer() {
    }

    public static Consumer<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void accept(StbWebView webView) {
        WebViewManager.closeInput(webView);
    }
}
