/*
 * Tests the WebViewClient of the portal StbWebView through shouldInterceptRequest, with pages
 * served by a MockWebServer. HTML is returned with script blocks put in front of it, gzip bodies
 * are unpacked and image bytes are kept intact. POSTs and files outside a local portal's folder
 * are left to the WebView, and a refused connection leads to the error page. A portal redirect
 * reopens the window at the new address.
 */
package com.telvovia.stbemu.web;

import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.server;
import static com.telvovia.stbemu.web.PortalTestSupport.settle;
import static com.telvovia.stbemu.web.PortalTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.telvovia.stbemu.gui.WebViewManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class EmulatorWebViewClientTest {
    private MockWebServer server;
    private StbWebView view;
    private String page;
    /**
     * A fresh temporary folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = server();
        page = server.url("/portal/index.html").toString();
        // Opens the portal at a page of the mock server, so intercepted requests reach it.
        start(page);
        view = portal();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The client installed on the view, reached through its shadow.
     */
    private WebViewClient client() {
        return shadowOf(view).getWebViewClient();
    }

    @Test
    public void htmlComesBackWithTheScriptsInFrontAndTheFirmwareHeaders() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>portal</body></html>"));
        WebResourceResponse response = client().shouldInterceptRequest(view, page);

        String html = IOUtils.toString(response.getData());
        assertEquals("text/html", response.getMimeType());
        // The injected scripts come first. The page ends with the closing script tag, an empty
        // style block and then the server's HTML unchanged.
        assertTrue(html, html.startsWith("<script>\r\nconsole.log('JS_API');window.stb_injector"));
        assertTrue(html.contains("console.log('XMLHttpRequestHelper');javascript: (function () {"));
        assertTrue(html.contains("window['screen'] = {width:1280, height:720"));
        assertTrue(html.endsWith("</script>\r\n<style></style>\r\n<html><body>portal</body></html>"));

        RecordedRequest request = server.takeRequest();
        // The proxied request carries the view's user agent, its base URL as Referer and
        // gzip/deflate in Accept-Encoding, with no X-Requested-With header.
        assertEquals(view.getSettings().getUserAgentString(), request.getHeader("User-Agent"));
        assertEquals(view.baseUrl, request.getHeader("Referer"));
        assertEquals("gzip, deflate", request.getHeader("Accept-Encoding"));
        assertNull(request.getHeader("X-Requested-With"));
    }

    @Test
    public void gzipBodiesAreUnpackedAndOtherTypesPassUnchanged() throws Exception {
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(packed);
        gzip.write("body { color: red }".getBytes("UTF-8"));
        gzip.close();
        // The Content-Encoding header marks the body as gzip, and the client must hand back the
        // unpacked text.
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/css").setHeader("Content-Encoding", "gzip")
                .setBody(new Buffer().write(packed.toByteArray())));

        WebResourceResponse response = client().shouldInterceptRequest(view, server.url("/portal/style.css").toString());

        assertEquals("text/css", response.getMimeType());
        assertEquals("body { color: red }", IOUtils.toString(response.getData()));
    }

    @Test
    public void fileSchemeFixKeepsTheBytesOfImages() throws Exception {
        profile().setFixLocalFileScheme(true);
        profile().save();
        // A new view is built after saving the flag so that it picks up the file-scheme fix.
        StbWebView fixed = WebViewManager.createWebViewWithUrl(new URL(page));
        // The bytes include 0x89 and 0xff, which are not valid UTF-8, so a text round trip would
        // alter them.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff, (byte) 0xd8, 0};
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));

        WebResourceResponse response = shadowOf(fixed).getWebViewClient().shouldInterceptRequest(fixed, server.url("/portal/logo.png").toString());

        assertArrayEquals(png, IOUtils.toByteArray(response.getData()));
    }

    @Test
    public void postFromThePageIsLeftToTheWebView() throws Exception {
        // the WebView hands over a form's POST with its method and no body
        WebResourceRequest post = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getMethod") ? "POST" : Uri.parse(page));
        server.enqueue(new MockResponse().setBody("saved"));

        // A null result leaves the request to the WebView, so nothing reaches the server.
        assertNull(client().shouldInterceptRequest(view, post));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void localPortalGetsTheFilesOfItsFolderOnly() throws Exception {
        File root = tmp.getRoot();
        FileUtils.write(new File(root, "portal/app.js"), "start();", "UTF-8");
        FileUtils.write(new File(root, "notes.txt"), "notes", "UTF-8");
        String index = "file://" + root + "/portal/index.html";
        view.openWindow(new URL(index));
        client().onPageStarted(view, index, null);

        assertEquals("start();", IOUtils.toString(client().shouldInterceptRequest(view, "http://home/web/app.js").getData()));
        assertNull(client().shouldInterceptRequest(view, "file://" + root + "/notes.txt"));
    }

    @Test
    public void refusedConnectionShowsTheErrorPage() throws Exception {
        String url = server.url("/portal/index.html").toString();
        server.shutdown();

        // Stopping the server first makes the connection get refused. Intercepting then gives
        // null, and the reported error loads the bundled network error page.
        assertNull(client().shouldInterceptRequest(view, url));
        client().onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", url);

        assertEquals("file:///android_asset/pages/error/network_error.html?message=Connection error&buttons=[]",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void portalRedirectReopensTheWindowAtTheNewAddress() throws Exception {
        String moved = server.url("/portal/new/index.html").toString();
        // A 302 to a new address, then the HTML served there.
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", moved));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody("<html></html>"));

        client().shouldInterceptRequest(view, profile().getPortalUrl());
        // settle lets the reload after the redirect run before the loaded URL is checked.
        settle();

        assertEquals(moved, shadowOf(view).getLastLoadedUrl());
    }
}
