/*
 * Lazily builds the WebViewNotFoundException for one id; getWebView passes it to orElseThrow, so
 * the exception is only created when no stacked view matches that id.
 */
package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;

final class ExceptionSupplier implements Supplier<WebViewNotFoundException> {

    private final int webViewId;

    private ExceptionSupplier(final int webViewId) {
        this.webViewId = webViewId;
    }

    public static Supplier<WebViewNotFoundException> create(
            final int webViewId) {
        return new ExceptionSupplier(webViewId);
    }

    @Override
    public WebViewNotFoundException get() {
        return WebViewManager.createWebViewException(webViewId);
    }
}
