package com.telvovia.stbemu.gui;

import com.a.a.a.d_2;
import com.telvovia.stbemu.web.StbWebView;

/**
 * Matches web views whose id equals the id given at creation.
 */
final class MatchIdPredicate implements d_2<StbWebView> {

    private final int webViewId;

    private MatchIdPredicate(final int webViewId) {
        this.webViewId = webViewId;
    }

    public static d_2<StbWebView> create(final int webViewId) {
        return new MatchIdPredicate(webViewId);
    }

    @Override
    public boolean a(final StbWebView webView) {
        return WebViewManager.matchesWebViewId(webViewId, webView);
    }
}
