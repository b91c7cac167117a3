package com.telvovia.stbemu.player;

import static org.robolectric.Shadows.shadowOf;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.web.StbWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StbWebView web = WebViewManager.getInstance().getMainWebView();
        System.out.println("APP " + App.getInstance() + " web " + web);
        System.out.println("gSTB " + shadowOf(web).getJavascriptInterface("gSTB"));
        System.out.println("pvr " + shadowOf(web).getJavascriptInterface("pvrManager"));
        System.out.println("url " + shadowOf(web).getLastLoadedUrl());
        System.out.println("upnp " + a.getUpnpService());
    }
}
