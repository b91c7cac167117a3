package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Shared stateless instance that makes the input handler of each web view it is given reload its
 * key lists.
 */
final class UpdateKeyListsConsumer implements Consumer<StbWebView> {

    private static final UpdateKeyListsConsumer INSTANCE = new UpdateKeyListsConsumer();

    private UpdateKeyListsConsumer() {
    }

    /**
     * Always returns the one shared instance, which keeps no state of its own.
     */
    public static Consumer<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void accept(StbWebView webView) {
        WebViewManager.updateKeyLists(webView);
    }
}
