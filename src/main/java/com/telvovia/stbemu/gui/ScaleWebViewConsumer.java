/*
 * Stateless shared consumer that WebViewManager.scaleAll applies to every stacked view, calling
 * scaleWebView on each; get always returns the one instance.
 */
package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Consumer;
import com.telvovia.stbemu.web.StbWebView;

final class ScaleWebViewConsumer implements Consumer<StbWebView> {

    private static final ScaleWebViewConsumer INSTANCE = new ScaleWebViewConsumer();

    private ScaleWebViewConsumer() {
    }

    public static Consumer<StbWebView> get() {
        return INSTANCE;
    }

    @Override
    public void accept(StbWebView webView) {
        webView.scaleWebView();
    }
}
