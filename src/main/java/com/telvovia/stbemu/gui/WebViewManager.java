/*
 * Keeps one process-wide registry of emulator web views as a stack whose top is the focused view.
 * createWebViewWithUrl numbers each view from a counter, adds it to the container given through
 * setContainer (which must be called first, since the container is used unchecked) and pushes it;
 * lookups scan the stack by id. Removal takes a view off the stack at once and defers teardown to
 * the UI thread, while destroyAll releases everything and restarts numbering.
 */
package com.telvovia.stbemu.gui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.EmulatorWebChromeClient;
import com.telvovia.stbemu.web.EmulatorWebViewClient;
import com.telvovia.stbemu.web.StbWebView;

import java.net.URL;
import java.util.List;
import java.util.Stack;

public class WebViewManager {

    public static final Logger LOG = Logger.getLogger(WebViewManager.class);

    private static volatile WebViewManager instance;
    private FrameLayout container;
    /**
     * Push order doubles as focus order: peek is the current top view, and setTopWebViewById moves
     * a view to the top by removing and re-pushing it.
     */
    private final Stack<StbWebView> webViewStack;
    private int webViewIdCounter;

    private WebViewManager(Context context) {
        this.webViewIdCounter = 0;
        webViewStack = new Stack<>();
    }

    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null)
                    instance = new WebViewManager(App.getInstance());
            }
        }
        return instance;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    private void resetWebViewIdCounter() {
        webViewIdCounter = 0;
    }

    /**
     * Pre-increment, so the first id after construction or destroyAll is 1, the id getMainWebView
     * looks up; later ids are 2, 3 and so on.
     */
    private int nextWebViewId() {
        return ++webViewIdCounter;
    }

    public StbWebView getMainWebView() throws WebViewNotFoundException {
        return getWebView(1);
    }

    public StbWebView getWebView(final int webViewId) throws WebViewNotFoundException {
        // Stream.of walks the stack from the bottom, so findFirst returns the earliest pushed view
        // with this id; the supplier builds the exception only when none matches.
        return Stream.of(webViewStack).filter(MatchIdPredicate.create(webViewId)).findFirst()
                .orElseThrow(ExceptionSupplier.create(webViewId));
    }

    static boolean matchesWebViewId(int webViewId, StbWebView webView) {
        return webView.getWebViewId() == webViewId;
    }

    static WebViewNotFoundException createWebViewException(int webViewId) {
        return new WebViewNotFoundException(webViewId);
    }

    private void pushWebView(final StbWebView newWebView) {
        webViewStack.push(newWebView);
    }

    public void removeWebView(StbWebView webView) {
        removeWebViewById(webView.getWebViewId());
    }

    public void removeWebViewById(int webViewId) {
        try {
            StbWebView webView = getWebView(webViewId);
            // The view leaves the stack immediately, so a following getTopWebView already sees the
            // new top, while the detach and destroy wait for the UI thread.
            webViewStack.remove(webView);

            AppUtils.runOnUiThread(DestroyWebViewTask.create(this, webView));
        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void destroyWebView(StbWebView webView) {
        // This runs after the removal, so peek is the view now on top; re-setting it brings it to
        // the front and focuses it before the old view is detached. An empty stack skips
        // refocusing.
        if (!webViewStack.empty()) {
            setTopWebView(webViewStack.peek());
        }

        webView.clean();
        LOG.debug("Removing WebView from activity");
        container.removeView(webView);
        LOG.debug("Destroying WebView...");
        webView.destroy();
    }

    /**
     * onResume and showKeyboard call this, so both throw when no view is stacked.
     */
    public StbWebView getTopWebView() {
        if (webViewStack.empty()) {
            throw new IllegalStateException("getTopWebView(): Web view stack is empty!");
        }
        return webViewStack.peek();
    }

    public void setTopWebView(StbWebView webView) {
        setTopWebViewById(webView.getWebViewId());
    }

    private void setTopWebViewById(int webViewId) {
        LOG.debug("setTopWebView: " + webViewId);

        try {
            StbWebView newTopWebView = getWebView(webViewId);

            // Example: stack 1,2,3 with id 1 becomes 2,3,1; choosing the current top leaves the
            // order unchanged.
            synchronized (webViewStack) {
                if (webViewStack.contains(newTopWebView)) {
                    webViewStack.remove(newTopWebView);
                }
                webViewStack.push(newTopWebView);
            }

            newTopWebView.bringToFront();
            newTopWebView.requestFocus();
            newTopWebView.forceLayout();

        } catch (WebViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        LOG.debug("onPause()");
    }

    public void onResume() {
        LOG.debug("onResume()");
        getTopWebView().bringToFront();
        getTopWebView().requestFocus();
    }

    public void scaleAll() {
        Stream.of(webViewStack).forEach(ScaleWebViewConsumer.get());
    }

    /**
     * Unlike removeWebView, each view is released directly with no refocusing, then the stack is
     * emptied and numbering restarts at 1.
     */
    public void destroyAll() {
        Stream.of(webViewStack).forEach(ReleaseWebViewConsumer.create(this));
        webViewStack.clear();
        resetWebViewIdCounter();
    }

    final void releaseWebView(StbWebView webView) {
        webView.clean();
        container.removeView(webView);
        webView.destroy();
    }

    public static StbWebView createWebView() {
        return createWebViewWithUrl(null);
    }

    public static StbWebView createWebViewWithUrl(URL url) {
        android.support.v4.app.FragmentActivity currentActivity = AppUtils.getCurrentActivity();
        final StbWebView newWebView = new StbWebView(currentActivity);
        newWebView.setWebViewId(getInstance().nextWebViewId());
        LOG.debug("==== CREATE WEB VIEW, ID: " + newWebView.getWebViewId() + " ====");

        RelativeLayout.LayoutParams webViewLayoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        // Index -1 appends the view as the container's last child, so it draws above earlier
        // views; it is pushed right after, becoming the new top.
        getInstance().container.addView(newWebView, -1, webViewLayoutParams);
        getInstance().pushWebView(newWebView);
        newWebView.setWebChromeClient(new EmulatorWebChromeClient(newWebView));
        newWebView.setWebViewClient(new EmulatorWebViewClient(newWebView, currentActivity));

        WebSettings webSettings = newWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        newWebView.openWindow(url);
        return newWebView;
    }

    /**
     * Returns the live stack rather than a copy, so changes made through this list alter the
     * manager's state.
     */
    public List<StbWebView> getWebViews() {
        return webViewStack;
    }

    public void showKeyboard(boolean addDecoy) {
        LOG.debug("showKeyboard()");
        getTopWebView().showKeyboard(addDecoy);
    }

    public void updateAllKeyLists() {
        Stream.of(webViewStack).forEach(UpdateKeyListsConsumer.get());
    }

    static void updateKeyLists(StbWebView webView) {
        webView.getInputHandler().updateKeyLists();
    }
}
