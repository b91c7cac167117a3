package com.telvovia.stbemu.gui;

import com.a.a.a.e_2;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;

/**
 * Supplies a WebViewNotFoundException for the id given at creation; it is only built when a lookup
 * finds nothing.
 */
final class ExceptionSupplier implements e_2<WebViewNotFoundException> {

    private final int webViewId;

    private ExceptionSupplier(final int webViewId) {
        this.webViewId = webViewId;
    }

    public static e_2<WebViewNotFoundException> create(
            final int webViewId) {
        return new ExceptionSupplier(webViewId);
    }

    @Override
    public WebViewNotFoundException b() {
        return WebViewManager.createWebViewException(webViewId);
    }
}
