/*
 * Builds the shared OkHttp client: TLS through the default trust manager, an optional HTTP proxy
 * and disk cache taken from the profile and settings, redirect following, connection retry and
 * fixed timeouts. Any exception while building is rethrown wrapped in a RuntimeException. An added
 * interceptor compares the URL that was asked for with the one the final response came from. It
 * calls the RedirectListener only when the portal URL itself was redirected.
 */
package com.telvovia.stbemu.web;

import android.content.Context;
import android.os.NetworkOnMainThreadException;

import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HttpClientFactory {
    private static final Logger log = Logger.getLogger(HttpClientFactory.class);

    static OkHttpClient createClient(final Context context, final RedirectListener listener) {
        try {
            // Use the platform's default trust manager, which validates certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager from the factory serves both the SSL context and OkHttp's
            // certificate checks.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagerList = new TrustManager[]{trustManager};

            SSLContext sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null, trustManagerList, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslcontext.getSocketFactory();
            final SettingsManager manager = SettingsManager.getInstance();
            final DBSettings settings = manager.getSettings();
            final DBProfile profile = manager.getProfile();

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager);

            // Proxy host and port come from the profile only when it enables an HTTP proxy.
            if (profile.getUseHttpProxy()) {
                try {
                    Runnable r = () -> {
                        builder.proxy(new Proxy(
                                Proxy.Type.HTTP,
                                new InetSocketAddress(profile.getProxyHost(), profile.getProxyPort())
                        ));
                    };

                    try {
                        AppUtils.runOnUiThread(r);
                    } catch (NetworkOnMainThreadException e) {
                        r.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (settings.getNetworkEnableCache()) {
                // The setting counts KiB, so 51200 gives 52,428,800 bytes. A setting of 2,097,152
                // overflows to -2,147,483,648, which the check below turns into 0 and saves.
                int cacheSize = settings.getNetworkCacheSize() * 1024; // in bytes

                if (cacheSize < 0) {
                    settings.setNetworkCacheSize(0);
                    settings.save();

                    cacheSize = 0;
                }

                File httpCacheDirectory = new File(context.getCacheDir() + "/http");

                // A failed mkdirs is only logged, and the Cache is still built on that path.
                if (!httpCacheDirectory.exists()) {
                    if (!httpCacheDirectory.mkdirs()) {
                        log.error("Cannot create web cache directory " + httpCacheDirectory.getAbsolutePath());
                    }
                }

                log.info("Cache directory " + httpCacheDirectory.getAbsolutePath() + ", size: " + cacheSize + " bytes");

                // If the cache cannot be created, the user is warned, caching is switched off in
                // the saved settings, and the client is built without a cache.
                try {
                    builder.cache(new Cache(httpCacheDirectory, cacheSize));
                } catch (Exception e) {
                    e.printStackTrace();

                    AppUtils.showAlert(context, R.string.warning_title, R.string.error_cannot_create_network_cache_directory_message);

                    try {
                        settings.setNetworkEnableCache(false);
                        settings.save();
                    } catch (Exception ex) {
                        Crashlytics.getInstance().core.logException(ex);
                        ex.printStackTrace();
                    }
                }
            }

            // OkHttp follows redirects itself. An application interceptor sees only the final
            // response of each chain, so it can compare the first and last URLs.
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.addInterceptor((Interceptor.Chain chain) -> followRedirects(profile, listener, chain));

            builder.retryOnConnectionFailure(true);
            // 10 second timeouts
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);

            return builder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Response followRedirects(final DBProfile profile,
                                    final RedirectListener listener,
                                    final Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        URL currentUrl = response.request().url().url();
        URL requestedUrl = request.url().url();

        if (!requestedUrl.equals(currentUrl)) {
            if (requestedUrl.toString().equals(profile.getPortalUrl()) ||
                    requestedUrl.toString().equals(profile.getPortalUrl() + "/")) {
                try {
                    log.info("Redirecting to " + currentUrl);
                    listener.onRedirect(currentUrl);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Crashlytics.setString("portal_url", currentUrl.toString());
        }

        return response;
    }

    /**
     * Receives the final URL when a request for the portal URL ends somewhere else.
     */
    interface RedirectListener {
        void onRedirect(URL newUrl);
    }
}
