package com.telvovia.stbemu;

import android.webkit.WebView;

import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.PlaybackController;
import com.telvovia.stbemu.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsPortal() {
        MainActivity activity = MainScreen.start();
        WebView webView = WebViewManager.getInstance().getTopWebView2();
        ShadowWebView shadow = shadowOf(webView);
        System.out.println("URL " + shadow.getLastLoadedUrl());
        System.out.println("dialog " + ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("gSTB " + shadow.getJavascriptInterface("gSTB"));
        System.out.println("title " + activity.mToolbar.getTitle());
    }
}
