/*
 * Runnable that WebViewManager.removeWebViewById posts to the UI thread; running it hands the
 * captured view to the manager's destroyWebView, which refocuses the remaining top view and tears
 * this one down.
 */
package com.telvovia.stbemu.gui;

import com.telvovia.stbemu.web.StbWebView;

final class DestroyWebViewTask implements Runnable {

    private final WebViewManager manager;
    private final StbWebView webView;

    private DestroyWebViewTask(final WebViewManager manager, final StbWebView webView) {
        this.manager = manager;
        this.webView = webView;
    }

    public static Runnable create(final WebViewManager manager, final StbWebView webView) {
        return new DestroyWebViewTask(manager, webView);
    }

    @Override
    public void run() {
        manager.destroyWebView(webView);
    }
}
