/*
 * Stream filter keeping views whose id equals the captured id, delegating the comparison to
 * WebViewManager.matchesWebViewId; getWebView uses it to find a view in the stack.
 */
package com.telvovia.stbemu.gui;

import com.annimon.stream.function.Predicate;
import com.telvovia.stbemu.web.StbWebView;

final class MatchIdPredicate implements Predicate<StbWebView> {

    private final int webViewId;

    private MatchIdPredicate(final int webViewId) {
        this.webViewId = webViewId;
    }

    public static Predicate<StbWebView> create(final int webViewId) {
        return new MatchIdPredicate(webViewId);
    }

    @Override
    public boolean test(final StbWebView webView) {
        return WebViewManager.matchesWebViewId(webViewId, webView);
    }
}
