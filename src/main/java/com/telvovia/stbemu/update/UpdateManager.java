/*
 * Keeps the app's update catalogue and carries an update from lookup to install. checkUpdates
 * saves the check time, asks UpdatesApi for the update list, upserts that list into the database
 * through storeUpdates, and then tells every registered UpdateCallback. getUpdates reads back the
 * newer rows that are not ignored. startUpdate fetches a download URL by hash, records the target
 * APK path in the "update" preferences, downloads on a worker thread (optionally behind a
 * cancellable progress dialog) and, once the download completes, opens the system package
 * installer. One shared instance injects updateApi and dataStore first, then deletes any APK
 * recorded by an earlier run.
 */
package com.telvovia.stbemu.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.api.updates.LocalizedText;
import com.telvovia.stbemu.api.updates.UpdateCheckResponse;
import com.telvovia.stbemu.api.updates.UpdateInfo;
import com.telvovia.stbemu.api.updates.UpdateUrlResponse;
import com.telvovia.stbemu.api.updates.UpdatesApi;
import com.telvovia.stbemu.database.DBUpdateDao;
import com.telvovia.stbemu.database.DBUpdateNewsDao;
import com.telvovia.stbemu.database.Update;
import com.telvovia.stbemu.database.UpdateNews;
import com.telvovia.stbemu.database.UpdateSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SimpleTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {
    public static final Logger LOG = Logger.getLogger(UpdateManager.class);
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a manager that is only partly built.
     */
    private static volatile UpdateManager instance;

    /**
     * Registered callbacks. Every read and write holds this set's own lock, and a HashSet ignores
     * a second add of the same callback.
     */
    private final Set<UpdateCallback> listeners = new HashSet<>();
    /**
     * Private "update" preferences. The "temp-apk-name" entry names the APK last downloaded, so
     * the next construction can remove that file.
     */
    private SharedPreferences preferences = App.getInstance().getSharedPreferences("update", Context.MODE_PRIVATE);
    /**
     * Public Downloads directory, resolved once when the class loads. Every APK path built by
     * resolveApkPath lies directly inside it.
     */
    private static final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

    protected UpdatesApi updateApi;
    protected DatabaseAccess dataStore;

    /**
     * Progress sink for downloadFile. All four methods are called on the thread that runs
     * downloadFile, which for startDownload is a new worker thread.
     */
    protected interface DownloadListener {
        void onProgress(long total);
        /**
         * The boolean is the install flag passed to the download unchanged. In downloadListener, a
         * false value is what launches the installer.
         */
        void onFinished(String path, boolean update);
        void onFileSize(long max);
        void onFailure(int code, String msg);
    }

    /**
     * Default listener for update downloads. It only logs progress and failures, and it starts the
     * installer when onFinished gets false, the value requestUpdateLink passes in both of its
     * branches.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onFinished(String path, boolean update) {
            if (!update) {
                installApk(path);
            }
        }

        @Override
        public void onProgress(long total) {
            LOG.debug("Progress changed: " + total);
        }

        @Override
        public void onFileSize(long max) {
            LOG.debug("Got apk file size: " + max);
        }

        @Override
        public void onFailure(int code, String msg) {
            LOG.debug("Failed! Code: " + code + ", msg: " + msg);
        }
    };

    /**
     * Injection must come first, because nothing else here sets updateApi or dataStore. Cleanup
     * then runs once per process, since getInstance builds the singleton only once.
     */
    private UpdateManager() {
        App.getAppComponent().inject(this);
        cleanTemporaryData();
    }

    /**
     * The unsynchronized test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from building two managers.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the APK recorded by a previous download. The record is cleared only after a
     * successful delete, so a file that could not be removed is tried again at the next start.
     */
    private void cleanTemporaryData() {
        LOG.debug("cleanTemporaryData()");

        File tmpApkName = new File(preferences.getString("temp-apk-name", ""));
        if (tmpApkName.exists()) {
            if (tmpApkName.delete()) {
                preferences.edit().putString("temp-apk-name", "").apply();
            } else {
                LOG.error("Cannot remote temporary apk file!");
            }
        }
    }

    /**
     * Picks the language for update texts. It starts from the app setting, or from the system
     * language when the setting is "default", and keeps the result only if it is en, ru or uk;
     * anything else becomes en. For example, "default" on a German system gives "de", which
     * matches none of the three, so the result is "en".
     */
    public static String getUpdateLanguage() {
        String lang = SettingsManager.getInstance().getSettings().getAppLanguage();

        String[] knownLanguages = new String[] { "en", "ru", "uk" };
        if (lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        // Filtering the fixed array by equality keeps at most one element, so findFirst yields
        // lang itself whenever lang is supported.
        return (String) com.annimon.stream.Stream.of(knownLanguages).filter(StringMatchPredicate.of(lang)).findFirst().orElse("en");
    }

    /**
     * Evaluated as value.equals(expected), so value must not be null, while expected may be.
     */
    static boolean isSameString(String expected, String value) {
        return value.equals(expected);
    }

    /**
     * Sends the request without blocking: the call is enqueued, and its result arrives later
     * through the callback below.
     */
    public void checkUpdates() {
        LOG.debug("checkUpdates()");

        // Here we need to store last update check timestamp anyway
        UpdateSettings updateSettings = SettingsManager.getInstance().getUpdateSettings();
        updateSettings.setLastCheckTimestamp(System.currentTimeMillis());
        updateSettings.save();

        String platform;
        // Build-time target architecture
        String abi = "armv7";

        // abi is fixed to "armv7", so this switch always yields "armeabi-v7a". The other branches
        // map x86 to itself and anything else to "any".
        switch (abi) {
            case "armv7":
                platform = "armeabi-v7a";
                break;
            case "x86":
                platform = "x86";
                break;
            default:
                platform = "any";
        }

        final String packageName = "com.mygica.stbemu";

        // The numeric argument is the same constant that getUpdates uses as its lower version
        // bound.
        updateApi.checkUpdate(10080522, packageName, platform, "").enqueue(new Callback<UpdateCheckResponse>() {
            @Override
            public void onResponse(Call<UpdateCheckResponse> call, Response<UpdateCheckResponse> response) {
                if (!response.isSuccessful()) {
                    // An error status carries no update list: it is reported as a failed check.
                    onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                UpdateCheckResponse update = response.body();
                // Runs before the listeners, so when storing succeeds, a callback that calls
                // getUpdates already sees the new rows. For a null body, storeUpdates returns
                // early, and the listeners still receive that null.
                storeUpdates(response.body());

                // Notify listeners
                try {
                    // Callbacks run while the lock is held. A callback that calls addListener or
                    // removeListener re-enters the same lock, which Java allows, and its change
                    // affects only the set, not the copy being walked.
                    synchronized (listeners) {
                        // a copy, as a callback may remove itself and the others must still be told
                        Iterator<UpdateCallback> i = new ArrayList<>(listeners).iterator();
                        while (i.hasNext()) {
                            UpdateCallback cb = i.next();
                            cb.onUpdateComplete(update);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                }
            }

            @Override
            public void onFailure(Call<UpdateCheckResponse> call, Throwable t) {
                // Also reached from onResponse for non-success statuses, so listeners get
                // onUpdateError for both network errors and HTTP errors.
                LOG.debug("checkUpdates::onFailure: " + t);

                try {
                    synchronized (listeners) {
                        // a copy, as a callback may remove itself and the others must still be told
                        Iterator<UpdateCallback> i = new ArrayList<>(listeners).iterator();
                        while (i.hasNext()) {
                            UpdateCallback callback = i.next();
                            callback.onUpdateError(t);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    Crashlytics.logException(e);
                }
            }
        });
    }

    /**
     * Mirrors the server list into the database in one transaction. Rows whose hash is absent from
     * the response are deleted, each listed update is inserted or refreshed, and its per-language
     * news texts are upserted. Any exception is logged; setTransactionSuccessful is then skipped,
     * so endTransaction rolls every change back.
     */
    protected void storeUpdates(UpdateCheckResponse update) {
        if (update == null) {
            LOG.error("Update data is NULL");
            return;
        }

        SQLiteDatabase db = App.getDatabaseService().getDatabase();

        // Without an open database nothing is stored, and callers are not told.
        if (db == null) {
            return;
        }

        try {
            db.beginTransaction();

            List<String> updateKeys = null;

            // If building the key list throws NullPointerException, an empty key list is used
            // instead.
            try {
                updateKeys = (List<String>) com.annimon.stream.Stream.of(update.updates).map(UpdateKeyExtractor.instance()).collect(com.annimon.stream.Collectors.toList());
            } catch (NullPointerException e) {
                updateKeys = new ArrayList<>();
            }

            // Rows whose hash is not among the new keys are deleted before the upserts, so the
            // table ends up holding only what the server listed.
            List<Update> conflicting = dataStore.queryAll(Update.class, DBUpdateDao.Properties.Hash.notIn(updateKeys));
            dataStore.deleteEntities(conflicting);

            // If update.updates is null, this loop throws, and the outer catch rolls the deletion
            // above back.
            for (UpdateInfo info : update.updates) {
                // Platforms are stored as one comma-joined string, so [armeabi-v7a, x86] becomes
                // "armeabi-v7a,x86". That exact string is part of the lookup key below, so the
                // same platforms in another order count as a different row.
                String platformList = TextUtils.join(",", info.platforms);

                // An existing row is identified by version id, flavor and platform string
                // together, not by hash.
                Update updateEntity = dataStore.queryFirst(
                        Update.class,
                        DBUpdateDao.Properties.VersionId.eq(info.versionId),
                        DBUpdateDao.Properties.Flavor.eq(info.flavor),
                        DBUpdateDao.Properties.Platforms.eq(platformList));

                if (updateEntity == null) {
                    updateEntity = new Update();
                    updateEntity.setVersionId(info.versionId);
                    updateEntity.setVersionName(info.versionName);
                    updateEntity.setFlavor(info.flavor);
                    updateEntity.setPlatforms(platformList);
                    updateEntity.setUpdateSize(info.size);
                    updateEntity.setHash(info.hash);
                    // New rows start visible. The update branch below leaves isIgnored untouched,
                    // so an update marked as ignored stays ignored after later checks.
                    updateEntity.setIsIgnored(false);

                    dataStore.saveEntity(updateEntity);
                } else {
                    // Update entity if it exists
                    updateEntity.setVersionId(info.versionId);
                    updateEntity.setVersionName(info.versionName);
                    updateEntity.setFlavor(info.flavor);
                    updateEntity.setPlatforms(platformList);
                    updateEntity.setUpdateSize(info.size);
                    updateEntity.setHash(info.hash);
                    dataStore.updateEntity(updateEntity);
                }

                // News rows are keyed by the update's id and language, so each language keeps one
                // text per update, and a repeated check overwrites that text.
                for (LocalizedText news : info.news) {
                    UpdateNews updateNewsEntity = App.getDatabaseService().queryFirst(UpdateNews.class,
                            DBUpdateNewsDao.Properties.UpdateId.eq(updateEntity.getId()),
                            DBUpdateNewsDao.Properties.Lang.eq(news.lang));

                    if (updateNewsEntity == null) {
                        updateNewsEntity = new UpdateNews();
                        updateNewsEntity.setDBUpdate(updateEntity);
                        updateNewsEntity.setLang(news.lang);
                        updateNewsEntity.setText(news.text);

                        dataStore.saveEntity(updateNewsEntity);
                    } else {
                        updateNewsEntity.setText(news.text);
                        dataStore.updateEntity(updateNewsEntity);
                    }
                }
            }

            // Reached only when every step above ran without throwing. It is what makes
            // endTransaction commit instead of roll back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The hash is the identity by which storeUpdates keeps or deletes stored rows, and
     * requestUpdateLink sends an entity's hash to fetch its download URL.
     */
    static String getUpdateKey(UpdateInfo info) {
        return info.hash;
    }

    /**
     * Lists updates newer than this build. A row qualifies when its version id is above the same
     * constant checkUpdates sends, its flavor equals the fixed package string, and it is not
     * ignored; results are sorted by DescendingVersionComparator. The method is static and reads
     * through App's database service.
     */
    public static List<Update> getUpdates() {
        List<Update> updates = App.getDatabaseService().queryAll(
                Update.class,
                DBUpdateDao.Properties.VersionId.gt(10080522),
                DBUpdateDao.Properties.Flavor.eq("com.mygica.stbemu"),
                DBUpdateDao.Properties.IsIgnored.eq(false));
        Collections.sort(updates, DescendingVersionComparator.instance());

        return updates;
    }

    /**
     * Orders by version name, descending, through plain string comparison. With "2.0" and "1.9",
     * "1.9".compareTo("2.0") is negative, so "2.0" comes first. Names are compared character by
     * character, so "1.9" ranks ahead of "1.10".
     */
    static int compareUpdates(Update lhs, Update rhs) {
        return rhs.getVersionName().compareTo(lhs.getVersionName());
    }

    public void addListener(UpdateCallback cb) {
        synchronized (listeners) {
            // Adding the same callback twice keeps one entry, so it is notified once per check.
            listeners.add(cb);
        }
    }

    public void removeListener(UpdateCallback cb) {
        synchronized (listeners) {
            listeners.remove(cb);
        }
    }

    /**
     * Computes and saves the next automatic check: the nearest chosen weekday whose check time is
     * still ahead, at that time of day. daysToInstall is a colon-separated list of integers
     * compared with Calendar.DAY_OF_WEEK; an entry that is not an integer throws
     * NumberFormatException out of this method. timeToInstall is "HH:mm".
     */
    @SuppressLint("SimpleDateFormat")
    public static Calendar scheduleUpdateCheck() {
        UpdateSettings settings = SettingsManager.getInstance().getUpdateSettings();
        Locale defaultLocale = App.getAppResources().getConfiguration().locale;

        // Parse user's list of week days
        String[] weekDays = settings.getDaysToInstall().split(":");

        SimpleDateFormat dtFormat = new SimpleDateFormat("HH:mm");
        // Parsing in UTC with no date turns "HH:mm" into milliseconds after midnight. For example,
        // "03:30" gives 12,600,000, which is then compared with the local clock time and added to
        // local midnight.
        dtFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        Date time;

        try {
            time = dtFormat.parse(settings.getTimeToInstall());
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time falls back to the current instant.
            time = new Date();
        }

        LOG.debug("Parsed time " + time + ", ms " + time.getTime() + ", required " + settings.getTimeToInstall());

        Calendar calendar = Calendar.getInstance(defaultLocale);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // 7 means the same weekday next week, the largest gap any entry can produce, so the loop
        // can only lower it.
        int diff = 7;
        // Today counts only while its check time is still ahead; else its next turn is in a week.
        boolean todayPassed = calendar.get(Calendar.HOUR_OF_DAY) * 3600000L + calendar.get(Calendar.MINUTE) * 60000L
                + calendar.get(Calendar.SECOND) * 1000L >= time.getTime();

        for (String selectedDateTxt : weekDays) {
            LOG.debug("Check day " + selectedDateTxt);
            int selectedDateInt = Integer.parseInt(selectedDateTxt);
            // Days forward to the chosen weekday, from 0 to 6. With today Wednesday (4) and Monday
            // (2) chosen, (2 - 4 + 7) % 7 = 5. Today itself gives 0, which becomes 7 once its time
            // has passed.
            int diffNext = (selectedDateInt - day + 7) % 7;
            if (diffNext == 0 && todayPassed) {
                diffNext = 7;
            }

            // Keeps the smallest gap, so the earliest upcoming chosen day wins.
            if (diff > diffNext) {
                LOG.debug("next diff " + diffNext);
                diff = diffNext;
            }
        }

        if (diff < 0) {
            diff = 7 + diff;
        }

        LOG.debug("Diff: " + diff);

        // Cloned, so the shift starts from the same instant that day and todayPassed came from.
        // The alarm is the chosen day's local midnight plus the parsed offset, for example 03:30
        // on that day.
        Calendar alarmTime = (Calendar)calendar.clone();
        alarmTime.add(Calendar.DAY_OF_WEEK, diff);
        alarmTime.set(Calendar.HOUR_OF_DAY, 0);
        alarmTime.set(Calendar.MINUTE, 0);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.add(Calendar.MILLISECOND, (int) time.getTime());

        // An alarm that still lands in the past is pushed on by one week.
        if (alarmTime.getTimeInMillis() < System.currentTimeMillis()) {
            alarmTime.add(Calendar.DAY_OF_WEEK, 7);
        }

        LOG.debug("Scheduling at " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z").format(alarmTime.getTime()));
        LOG.debug("Time " + (int)time.getTime());

        // The result is saved as the next check time and also returned.
        settings.setNextCheckTimestamp(alarmTime.getTimeInMillis());
        settings.save();

        return alarmTime;
    }

    /**
     * Installing an update takes one of two paths. With installOnFinish and a non-null context, a
     * cancellable progress dialog is shown; otherwise the download runs without UI. A completed
     * download starts the installer either way.
     */
    public void startUpdate(Context context, Update apk, boolean installOnFinish) {
        requestUpdateLink(context, apk, installOnFinish);
    }

    /**
     * Starts the installer from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because there is no calling activity task. The APK is passed as a file URI.
     */
    public void installApk(String path) {
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promptInstall.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        App.getInstance().startActivity(promptInstall);
    }

    /**
     * Fetches a download URL for the update's hash, then downloads the APK into the Downloads
     * directory as <hash>.apk.
     */
    private void requestUpdateLink(Context context, Update update, boolean installOnFinish) {
        LOG.debug("updateUpdateLink: " + update);
        SettingsManager.getInstance().getUpdateSettings().setLastCheckTimestamp(System.currentTimeMillis());

        updateApi.getUpdateUrl(update.getHash()).enqueue(new Callback<UpdateUrlResponse>() {
            @Override
            public void onResponse(Call<UpdateUrlResponse> call, Response<UpdateUrlResponse> response) {
                UpdateUrlResponse updateUrl = response.body();

                if (updateUrl != null && updateUrl.data != null && updateUrl.data.url != null) {
                    // The hash becomes the file name, so the path is checked to stay inside the
                    // Downloads directory before anything is written.
                    String pathName = resolveApkPath(update.getHash());
                    if (pathName == null) {
                        LOG.error("Invalid update package name!");
                        return;
                    }

                    // Save actual apk name
                    preferences.edit().putString("temp-apk-name", pathName).apply();

                    // Both branches pass false as the install flag, which is what makes
                    // downloadListener.onFinished start the installer.
                    if (context != null && installOnFinish) {
                        downloadWithProgress(context, updateUrl.data.url, pathName, false, downloadListener);
                    } else {
                        startDownload(updateUrl.data.url, pathName, false, downloadListener);
                    }
                } else {
                    LOG.error("Cannot get update URL!");
                }
            }

            @Override
            public void onFailure(Call<UpdateUrlResponse> call, Throwable t) {
                LOG.debug("checkUpdates::onFailure: " + t);
                // context must be an Activity or null here; a null context skips the alert.
                Activity act = (Activity) context;

                if (act != null) {
                    AppUtils.showAlert(act,
                        act.getString(R.string.app_update_cannot_install));
                }
            }
        });
    }

    /**
     * Builds <Downloads>/<hash>.apk and returns it only when its canonical parent is the canonical
     * Downloads directory itself. A hash containing a separator or "..", such as "../x" or "a/b",
     * therefore yields null, and so does an IOException while canonicalizing.
     */
    private static String resolveApkPath(String hash) {
        String fileName = hash + ".apk";
        try {
            File baseDir = new File(downloadDir).getCanonicalFile();
            File apkFile = new File(baseDir, fileName).getCanonicalFile();
            if (baseDir.equals(apkFile.getParentFile())) {
                // The returned path is built from the unresolved directory string, not from the
                // canonical file.
                return downloadDir + "/" + fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads url to outputPath synchronously on the calling thread, reporting size, cumulative
     * progress and outcome through listener. onFinished fires only for a complete download that
     * was not interrupted. A read or write error reports code 0 with the exception text, and the
     * file is removed. An interrupt stops the copy after the current 1 KB chunk.
     */
    static void downloadFile(String url, String outputPath, DownloadListener listener, boolean install) {
        InputStream input = null;
        FileOutputStream output = null;
        boolean finished = false;

        Request request = new Request.Builder().url(url).build();

        try {
            LOG.debug("Saving temporary apk file...");

            okhttp3.Response response = new OkHttpClient().newCall(request).execute();
            InputStream responseStream = response.body().byteStream();

            // Any status other than 200, including 206 or 304, is reported with that status. The
            // method returns before the output file is opened, so no file is created.
            if (response.code() != 200) {
                listener.onFailure(response.code(), "Cannot download a package");
                return;
            }

            input = new BufferedInputStream(responseStream);
            output = new FileOutputStream(outputPath);

            // OkHttp reports -1 here when the server sends no length.
            listener.onFileSize(response.body().contentLength());

            byte data[] = new byte[1024];
            long total = 0;
            int count;

            // Cancel interrupts this thread: the download stops and nothing is installed.
            while (!Thread.currentThread().isInterrupted() && (count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);

                // total is cumulative: after three full reads it is 3072, not 1024.
                listener.onProgress(total);
            }

            LOG.debug("Wrote " + total + " bytes");
            // Checked again after the loop, because an interrupt ends the loop just as end of
            // stream does, and only end of stream counts as finished.
            finished = !Thread.currentThread().isInterrupted();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(0, e.toString());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the streams are closed, so the installer or the delete sees a fully flushed
        // or released file. The early return for a bad status never gets here.
        if (finished) {
            listener.onFinished(outputPath, install);
        } else {
            // a cancelled or failed download leaves no partial file behind
            new File(outputPath).delete();
        }
    }

    /**
     * Returns false both for a missing file and for a failed delete.
     */
    protected boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * Each call starts its own thread. The returned thread is the handle that cancelDownload
     * interrupts.
     */
    protected Thread startDownload(String url, String outputPath, boolean install, DownloadListener listener) {
        Thread worker = new Thread(DownloadTask.create(url, outputPath, listener, install));
        worker.start();

        return worker;
    }

    /**
     * Interrupting only asks downloadFile to stop at its next chunk. The file is deleted here at
     * once, and downloadFile deletes it again once its loop ends unfinished.
     */
    void cancelDownload(Thread worker, String path, DialogInterface dialog, int which) {
        if (worker != null) {
            worker.interrupt();
        }

        deleteFile(path);
        dialog.dismiss();
    }

    /**
     * Wraps listener so the dialog follows the download. The file size sets the dialog's maximum,
     * each progress call moves its bar, and success or failure dismisses it. On failure an alert
     * is shown instead of calling listener, so context must be an Activity.
     */
    protected void downloadWithProgress(Context context, String url, String outputPath, boolean install, DownloadListener listener) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please wait ...");
        progressDialog.setMessage("Downloading update ...");
        progressDialog.setCancelable(true);
        // The worker starts before the Cancel button is set, because the button needs this thread
        // to interrupt.
        Thread worker = startDownload(url, outputPath, install, new DownloadListener() {
            @Override
            public void onFinished(String path, boolean doInstall) {
                progressDialog.dismiss();

                listener.onFinished(path, doInstall);
            }

            @Override
            public void onProgress(long total) {
                progressDialog.setProgress((int) total);
            }

            @Override
            public void onFileSize(long max) {
                progressDialog.setMax((int) max);
            }

            @Override
            public void onFailure(int code, String msg) {
                progressDialog.dismiss();

                AppUtils.showAlert((Activity) context,
                        context.getString(R.string.app_update_cannot_install));
            }
        });

        // The dialog is cancelable, so Back also closes it, but only this button interrupts the
        // download and removes the file.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", CancelDownloadListener.create(this, worker, outputPath));
        progressDialog.show();
    }
}
