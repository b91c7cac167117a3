/*
 * Starts the main screen on a 960 by 540 dp landscape mdpi screen and prints several things to
 * standard output: the toolbar title, the visible menu titles, the drawer rows, the loaded portal
 * URL, the JavaScript object names and the device-check message. It then draws the window's decor
 * view into a bitmap and writes it as a PNG file. NATIVE graphics mode makes Robolectric really
 * render the views, so the saved image shows the drawn screen.
 */
package com.telvovia.stbemu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and prints what its main screen holds; saves the screen as a PNG
 * (system property start.png, default start-screen.png). Run by the README's "Start" command; not
 * part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainScreen.start();
        // Runs the work that startup posted to the main looper, so the menu, drawer and dialog are
        // in place before they are read.
        ShadowLooper.idleMainLooper();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar title: " + toolbar.getTitle());
        Menu menu = toolbar.getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Only visible items are listed; hidden menu items are skipped.
            if (menu.getItem(i).isVisible()) {
                entries.add(menu.getItem(i).getTitle().toString());
            }
        }
        System.out.println("Menu entries: " + entries);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        entries.clear();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, with no recycled view, because the
            // ListView itself may not have laid out every row.
            View row = drawer.getAdapter().getView(i, null, drawer);
            entries.add(((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString());
        }
        System.out.println("Drawer entries: " + entries);
        StbWebView webView = WebViewManager.getInstance().getTopWebView();
        System.out.println("Portal URL loaded: " + shadowOf(webView).getLastLoadedUrl());
        // The shadow keeps its JavaScript interfaces in a private map, so the field is read by
        // reflection; the TreeSet prints the names in sorted order.
        Map<String, Object> objects = ReflectionHelpers.getField(shadowOf(webView), "javascriptInterfaces");
        System.out.println("JS objects: " + new TreeSet<>(objects.keySet()));
        System.out.println("Device check: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("start.png", "start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
