/*
 * Gathers static helpers used across the app: reaching the current activity or the application,
 * showing toasts and dialogs on the main thread, reading raw resources, assets and streams as
 * UTF-8 text, tidying URL paths, reading device facts, managing the platform HTTP response cache,
 * and starting the app's own screens with intents. Most helpers get their context from
 * App.getInstance(), either directly or through getContext(), which prefers the current activity
 * and falls back to the application. That fallback is why every intent started through it carries
 * FLAG_ACTIVITY_NEW_TASK. Each dialog and toast goes through runOnUiThread, so callers may use
 * them from any thread.
 */
package com.telvovia.stbemu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.util.logging.Logger;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Static helpers shared by the whole app: the current activity, messages, resources, device facts,
 * the HTTP cache and starting the app's screens.
 */
public final class AppUtils {
    private static final Logger LOG = Logger.getLogger(AppUtils.class);
    /**
     * Upper bound for the HTTP response cache: 10 * 1024 * 1024 bytes, that is 10 MiB.
     */
    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    private AppUtils() {
    }

    public static AppCompatActivity getCurrentActivity() {
        return App.getInstance().getCurrentActivity();
    }

    /** The current activity, or the application when no activity is set. */
    private static Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : App.getInstance();
    }

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    /**
     * On the main thread the runnable runs at once, before this method returns; from any other
     * thread it is posted to the main looper, so this method returns before the runnable has run.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void logMessage(String message) {
        LOG.info(message);
    }

    public static void showToast(final Context context, final String message) {
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    /** Shows a short progress note. */
    public static void showProgress(Activity activity, String message) {
        showToast(activity != null ? activity : App.getInstance(), message);
    }

    public static void showMessage(String message) {
        // The cast to String picks showMessage(String, String) over showMessage(Activity, String);
        // without it the null would be ambiguous between the two.
        showMessage((String) null, message);
    }

    public static void showMessage(Activity activity, String message) {
        showDialog(activity, null, message, true);
    }

    public static void showMessage(String title, String message) {
        Activity activity = getCurrentActivity();
        // With no activity there is no window for a dialog, so the message falls back to a toast
        // and the title is dropped.
        if (activity == null) {
            showToast(App.getInstance(), message);
        } else {
            showDialog(activity, title, message, true);
        }
    }

    public static void showAlert(Activity activity, String message) {
        showDialog(activity, null, message, true);
    }

    public static void showAlert(Context context, int titleId, int messageId) {
        showDialog(context, titleId, messageId, true);
    }

    public static void showDialog(Context context, int titleId, int messageId, boolean cancelable) {
        showDialog(context, context.getString(titleId), context.getString(messageId), cancelable);
    }

    /** An alert with one OK button; shown on the UI thread. */
    public static void showDialog(final Context context, final String title, final String message,
                                  final boolean cancelable) {
        runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    public static String readStreamToString(InputStream inputStream) throws IOException {
        // The stream is closed in the finally block, even when reading fails, so callers hand
        // ownership of the stream to this method.
        try {
            return IOUtils.toString(inputStream, "UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /** The text of a raw resource, or "" if it cannot be read. */
    public static String readRawResource(int resId) {
        try {
            return readStreamToString(App.getAppResources().openRawResource(resId));
        } catch (IOException e) {
            LOG.error("Cannot read raw resource " + resId + ": " + e);
            return "";
        }
    }

    /** The text of an asset file, or "" if it cannot be read. */
    public static String readAssetFile(String fileName) {
        try {
            return readStreamToString(App.getInstance().getAssets().open(fileName));
        } catch (IOException e) {
            LOG.error("Cannot read asset " + fileName + ": " + e);
            return "";
        }
    }

    public static InputStream wrapGzipStream(InputStream inputStream) throws IOException {
        return new GZIPInputStream(inputStream);
    }

    /** Resolves "." and ".." segments and doubled slashes in the path of a URL. */
    public static String normalizePath(String url) {
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        // A URL with no slash after the host has no path to normalize.
        if (pathStart < 0) {
            return url;
        }
        LinkedList<String> segments = new LinkedList<>();
        // The limit -1 keeps a trailing empty part, so "a/" still ends in a slash after the join.
        String[] parts = url.substring(pathStart + 1).split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            boolean last = i == parts.length - 1;
            if (parts[i].equals("..")) {
                // A ".." at the top of the path has nothing to pop and is simply dropped.
                if (!segments.isEmpty()) {
                    segments.removeLast();
                }
            } else if (!parts[i].equals(".") && (!parts[i].isEmpty() || last)) {
                segments.add(parts[i]);
            }
            if (last && (parts[i].equals(".") || parts[i].equals(".."))) {
                segments.add("");
            }
        }
        return url.substring(0, pathStart) + "/" + TextUtils.join("/", segments);
    }

    public static Object getFieldValue(Field field, Object object) throws IllegalAccessException {
        // setAccessible lets private fields be read; it stays set on this Field object after the
        // call.
        field.setAccessible(true);
        return field.get(object);
    }

    /** The portal URL that playback was started with, or null before the start. */
    public static String getCurrentPortalUrl() {
        return PlaybackController.getInstance().getUrl();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The surrounding double quotes of the SSID are removed. A missing WifiManager gives "".
        return wifi == null ? "" : wifi.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** 0 = phone, 1 = tablet, 2 = TV. */
    public static int getDeviceType() {
        Context context = App.getInstance();
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The television check comes first, because a TV also reports a large screen layout and
        // would otherwise be taken for a tablet.
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return 2;
        }
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and extra-large layouts count as tablets; small, normal and undefined sizes count
        // as phones.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    /** The real size of the default display, system bars included. */
    public static DisplayMetrics getBestDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static boolean hasNavigationBar(WindowManager windowManager) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        windowManager.getDefaultDisplay().getMetrics(usable);
        // Any width or height taken away from the usable area by a system bar counts as a
        // navigation bar.
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    public static String formatByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, negatives included, are printed as plain bytes.
        if (bytes < unit) {
            return bytes + " B";
        }
        // Example: 1536 bytes with si false gives exp = floor(log 1536 / log 1024) = 1, prefix
        // "Ki" and "1.5 KiB"; 1500 with si true gives "1.5 kB". Even Long.MAX_VALUE keeps exp at 6
        // or below, within the six prefix letters.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    public static void enableHttpCache() {
        try {
            File dir = new File(App.getInstance().getCacheDir(), "http");
            // A failed installation is only logged, and HTTP requests then go uncached.
            HttpResponseCache.install(dir, HTTP_CACHE_SIZE);
        } catch (IOException e) {
            LOG.error("HTTP response cache installation failed: " + e);
        }
    }

    public static void flushHttpCache() {
        // Does nothing when no cache was installed.
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }

    public static void notifyBackupManager(Context context) {
        new BackupManager(context).dataChanged();
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because getContext() may return the application, which can only start
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static void showSettings() {
        Intent intent = new Intent(getContext(), AppSettings.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Brings the main screen to the front and makes it reload the portal ("action" = "init"). */
    public static void reloadPortal() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("action", "init");
        // CLEAR_TOP with SINGLE_TOP hands the intent to the MainActivity that is already running,
        // by way of onNewIntent, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    /** Starts the main screen in a new task, so that settings such as the language apply anew. */
    public static void restartApp() {
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        // CLEAR_TASK finishes every activity of the existing task before the new main screen
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getInstance().startActivity(intent);
    }

    public static void exitApp() {
        // finishAffinity closes this activity and the ones below it in the task; with no current
        // activity nothing happens.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
