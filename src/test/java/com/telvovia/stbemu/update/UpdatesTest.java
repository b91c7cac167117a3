/*
 * Robolectric tests of update checking, hiding, downloading and installing, scheduling, the
 * database upgrade and the periodic update service, run against a MockWebServer on a fixed
 * loopback port. The server's answers come from mutable fields, so a test changes a status, socket
 * policy or body delay between steps of the same scenario. Before each test, reflection clears
 * three singletons so every test starts with fresh managers. Most tests start a check from the
 * main screen and read the dialog that ShadowAlertDialog records. Results arrive asynchronously,
 * so waitFor polls while idling the main looper.
 */
package com.telvovia.stbemu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telvovia.stbemu.DatabaseManager;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DaoMaster;
import com.telvovia.stbemu.database.UpdateSettings;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;
import com.telvovia.stbemu.services.UpdateService;
import com.telvovia.stbemu.update.gui.UpdatesInfoActivity;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    /**
     * Two releases of the same flavor. The higher ver, 10080700 ("1.8.7"), is the one offered.
     * Only its news has both an en and a ru text, so the UI language decides which text the dialog
     * shows. Its hash h187 is the only one the dispatcher hands a download URL for.
     */
    static final String UPDATES = "{\"data\":["
            + "{\"ver\":10080600,\"name\":\"1.8.6\",\"size\":1000,\"flavor\":\"com.mygica.stbemu\",\"platforms\":[\"armeabi-v7a\"],"
            + "\"news\":[{\"lang\":\"en\",\"text\":\"older\"}],\"hash\":\"h186\"},"
            + "{\"ver\":10080700,\"name\":\"1.8.7\",\"size\":2000,\"flavor\":\"com.mygica.stbemu\",\"platforms\":[\"armeabi-v7a\"],"
            + "\"news\":[{\"lang\":\"en\",\"text\":\"Faster zapping\"},{\"lang\":\"ru\",\"text\":\"Быстрее\"}],\"hash\":\"h187\"}]}";
    /**
     * The install test compares the downloaded file against these bytes byte for byte.
     */
    static final byte[] APK = {'P', 'K', 3, 4, 1, 2};

    /**
     * The dispatcher reads the fields below on every request. A test can therefore change an
     * answer mid-test just by assigning a field. The defaults give a successful check and
     * download.
     */
    MockWebServer server = new MockWebServer();
    int checkStatus = 200;
    int apkStatus = 200;
    /**
     * KEEP_OPEN serves the file normally. DISCONNECT_DURING_RESPONSE_BODY cuts the connection
     * part-way, leaving a partial file behind.
     */
    SocketPolicy apkPolicy = SocketPolicy.KEEP_OPEN;
    /**
     * Delays the file body in milliseconds, which keeps a download in progress long enough for
     * Cancel to land.
     */
    long apkDelay = 0;
    String updates = UPDATES;

    @Before
    public void startServer() throws Exception {
        // Routes by path: any check query gets the update list, hash h187 gets a download URL, the
        // file path gets the APK bytes, and everything else gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/v1/updates/check")) {
                    return new MockResponse().setResponseCode(checkStatus).setBody(updates);
                } else if (path.equals("/api/v1/updates/get-update-url?hash=h187")) {
                    // The URL is built from this same server, so the app downloads the file from
                    // the mock as well.
                    return new MockResponse().setBody("{\"data\":{\"url\":\"" + server.url("/files/u.apk") + "\"}}");
                } else if (path.equals("/files/u.apk")) {
                    return new MockResponse().setResponseCode(apkStatus).setBody(new Buffer().write(APK))
                            .setSocketPolicy(apkPolicy).setBodyDelay(apkDelay, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Binds a fixed address and port, not a random one. The shutdown in stopServer frees the
        // port for the next test.
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
        // Singletons of an earlier test would keep its database.
        for (Class<?> type : new Class<?>[] {UpdateManager.class, DatabaseManager.class, SettingsManager.class}) {
            // Nulling the static instance field makes the next getInstance build a new object. A
            // class without that field fails setUp with NoSuchFieldException.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Checks the condition up to 500 times, idling the main looper and then sleeping 10 ms after
     * each failed check. Posted callbacks run, and background work gets about five seconds in
     * total. The final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Created on the first check of a test and reused by that test's later checks.
     */
    MainActivity main;

    /**
     * The first call starts the main screen, sets the language to ru and turns on automatic
     * checks. Each call then runs a check and returns the dialog it produced.
     */
    AlertDialog checkFromMainScreen() throws InterruptedException {
        if (main == null) {
            main = MainScreen.start();
            SettingsManager.getInstance().getSettings().setAppLanguage("ru");
            SettingsManager.getInstance().getUpdateSettings().setAutoCheckUpdates(true);
        }
        // Without this reset, the dialog of an earlier check in the same test would satisfy the
        // wait at once.
        ShadowAlertDialog.reset();
        main.checkForUpdates(false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Both releases are stored, and the message names the newest one with its ru news.
     */
    @Test
    public void checkStoresUpdatesAndShowsTheNewestWithNewsInTheUiLanguage() throws Exception {
        AlertDialog dialog = checkFromMainScreen();
        assertEquals(2, UpdateManager.getUpdates().size());
        assertEquals("Version 1.8.7 is available.\n\nБыстрее", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void hideIgnoresTheUpdateAndTheListShowsItOnlyWhenAsked() throws Exception {
        // The neutral button hides the offered update (1.8.7). Afterwards the first stored update
        // is 1.8.6.
        checkFromMainScreen().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.8.6", UpdateManager.getUpdates().get(0).getVersionName());

        // The list shows one entry while hidden updates are left out and two once the box is
        // ticked. A new check finding the same two releases leaves both listed.
        UpdatesInfoActivity info = Robolectric.buildActivity(UpdatesInfoActivity.class).setup().get();
        ListView list = (ListView) info.findViewById(R.id.update_list);
        assertEquals(1, list.getAdapter().getCount());
        ((CheckBox) info.findViewById(R.id.show_ignored_updates_checkBox)).setChecked(true);
        assertEquals(2, list.getAdapter().getCount());
        checkFromMainScreen();
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Reads UpdateManager's private static downloadDir, creates that folder, and returns where the
     * h187 download is expected (hash plus ".apk").
     */
    static File downloadedApk() throws Exception {
        Field dir = UpdateManager.class.getDeclaredField("downloadDir");
        dir.setAccessible(true);
        new File((String) dir.get(null)).mkdirs();
        return new File((String) dir.get(null), "h187.apk");
    }

    @Test
    public void installDownloadsTheFileAndStartsItsInstall() throws Exception {
        // Called only for its side effect of creating the download folder.
        downloadedApk();
        checkFromMainScreen().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the VIEW intent it finds.
        Intent[] install = new Intent[1];
        // Drains started activities until an ACTION_VIEW one shows up. Any other started activity
        // is skipped.
        waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("h187.apk", apk.getName());
        // The installed file must hold exactly the bytes the server sent.
        assertTrue(java.util.Arrays.equals(APK, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void failedDownloadTellsTheUpdateCannotBeInstalledAndCancelledInstallsNothing() throws Exception {
        // A 404 on the file must end in the cannot-install dialog.
        apkStatus = 404;
        checkFromMainScreen().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Cannot install the update.".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // the connection drops in the middle of the file
        File apk = downloadedApk();
        // Here the file starts arriving and then the connection drops. The partial file must then
        // be removed.
        apkStatus = 200;
        apkPolicy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY;
        checkFromMainScreen().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Cannot install the update.".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        waitFor(() -> !apk.exists());

        // Cancel pressed while the file is on its way
        apkPolicy = SocketPolicy.KEEP_OPEN;
        // A 1000 ms body delay keeps the download running. The file's existence shows it has
        // started.
        apkDelay = 1000;
        checkFromMainScreen().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(apk::exists);
        Thread.sleep(200);
        ((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits past the 1000 ms delay, so a download that ignored Cancel would have finished and
        // started an install by now.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the activities started in this test may be the install VIEW intent.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
        assertFalse(apk.exists());
    }

    @Test
    public void updatesNoLongerOfferedAreDroppedAndUnknownLanguagesReadEnglishNews() throws Exception {
        checkFromMainScreen();
        // The lazy .*? stops at the first h186 hash, so only the 1.8.6 object and its trailing
        // comma are removed. That leaves a valid one-entry list, and the next check must drop the
        // stored 1.8.6.
        updates = UPDATES.replaceFirst("\\{\"ver\":10080600.*?\"hash\":\"h186\"},", "");
        // Neither release has fr news, so the dialog must fall back to the en text.
        SettingsManager.getInstance().getSettings().setAppLanguage("fr");
        AlertDialog dialog = checkFromMainScreen();
        assertEquals(1, UpdateManager.getUpdates().size());
        assertEquals("Version 1.8.7 is available.\n\nFaster zapping", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void serverErrorReachesOnUpdateError() throws Exception {
        // A 500 answer to the check must produce an error dialog with the msg_error title.
        checkStatus = 500;
        AlertDialog dialog = checkFromMainScreen();
        assertEquals("Update check failed!", shadowOf(dialog).getMessage().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_error), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void updateSettingsScreenChecksNowAndShowsTheSummaries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettings.class);
        // ":android:show_fragment" is the key PreferenceActivity reads to open directly on the
        // given fragment.
        intent.putExtra(":android:show_fragment", UpdateSettingsFragment.class.getName());
        PreferenceFragment screen = (PreferenceFragment) Robolectric.buildActivity(AppSettings.class, intent)
                .setup().get().getFragmentManager().getFragments().get(0);
        Preference check = screen.findPreference("btn_check_updates");
        // Invokes the click listener directly, as tapping the preference would.
        check.getOnPreferenceClickListener().onPreferenceClick(check);
        // The summary changes to the update count only once the check has finished.
        waitFor(() -> "Updates available: 2".equals(String.valueOf(check.getSummary())));
        assertTrue(screen.findPreference("last_check_timestamp").getSummary().toString().endsWith("Next check: on next start"));
    }

    @Test
    public void nextCheckFollowsTheChosenDaysAndTime() {
        // DAY_OF_WEEK runs from 1 to 7. For today = 1, yesterday = (1+5)%7+1 = 7 and tomorrow =
        // 1%7+1 = 2. For today = 7, yesterday = 6 and tomorrow = 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int yesterday = (today + 5) % 7 + 1;
        int tomorrow = today % 7 + 1;
        UpdateSettings settings = SettingsManager.getInstance().getUpdateSettings();
        // Days are given as a colon-separated list that excludes today, so the next check must
        // fall tomorrow at 03:30. That moment is always less than two days away.
        settings.setDaysToInstall(yesterday + ":" + tomorrow);
        settings.setTimeToInstall("03:30");

        Calendar next = UpdateManager.scheduleUpdateCheck();
        assertEquals(tomorrow, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(3, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        assertTrue(next.getTimeInMillis() - System.currentTimeMillis() < 2 * 24 * 3600 * 1000L);
        // Scheduling also stores the computed moment as the next-check timestamp.
        assertEquals(next.getTimeInMillis(), (long) SettingsManager.getInstance().getUpdateSettings().getNextCheckTimestamp());

        // today's time is past, so tomorrow comes first
        settings.setDaysToInstall(tomorrow + ":" + today);
        // 00:00 today has already passed, so even with today allowed the next check falls
        // tomorrow.
        settings.setTimeToInstall("00:00");
        assertEquals(tomorrow, UpdateManager.scheduleUpdateCheck().get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void upgradeTo12AddsTheProfileColumnsAndChannelTableWhenOneColumnIsAlreadyThere() {
        // Builds a version-11 file. All current tables are created, the profiles CREATE statement
        // is taken from sqlite_master, profiles and profile_channels are dropped, and profiles is
        // recreated without the columns the regex strips.
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("stbemu.db");
        SQLiteDatabase old = context.openOrCreateDatabase("stbemu.db", 0, null);
        DaoMaster.createAllTables(old, false);
        String profiles = DatabaseUtils.stringForQuery(old, "SELECT sql FROM sqlite_master WHERE name = 'profiles'", null);
        old.execSQL("DROP TABLE profiles");
        old.execSQL("DROP TABLE profile_channels");
        // version 11 profiles, which already have USE_EXTENDED_MAG_API of the step to version 12
        old.execSQL(profiles.replaceAll(",\"(FIRMWARE|MEDIA_PLAYER|MEDIA_PLAYER_PER_CHANNEL|SHOW_PLAYER_NAME|DEVICE_ID2"
                + "|DEVICE_SIGNATURE|DEVICE_CUSTOM_DEV_ID2|USE_ALT_STALKER_AUTH_DIALOG|APPLY_CSS_PATCHES)\" \\w+", ""));
        // Only three columns are given, so the upgrade has to fill in the rest.
        old.execSQL("INSERT INTO profiles (UUID, NAME, IMAGE_VERSION) VALUES ('uuid-1', 'Old', '216')");
        old.setVersion(11);
        old.close();

        // The first getInstance opens the version-11 file and runs the upgrade. Reading a profile
        // proves the added columns and the channel table exist.
        DBProfile profile = DatabaseManager.getInstance().getAllProfiles().get(0);
        assertEquals(13, DatabaseManager.getInstance().getDatabase().getVersion());
        assertEquals("mag-250-0.2.16-234", profile.getFirmware());
        assertTrue(profile.getChannelsList().isEmpty());
    }

    @Test
    public void mainScreenStartsThePeriodicServiceWhichRunsACheck() throws Exception {
        // Saved before MainScreen starts, so startup sees automatic updates enabled.
        UpdateSettings settings = SettingsManager.getInstance().getUpdateSettings();
        settings.setAutoUpdateEnabled(true);
        settings.save();
        MainScreen.start();
        Intent started;
        // Skips any other services started at launch until the UpdateService intent appears.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UpdateService.class.getName().equals(started.getComponent().getClassName()));

        UpdateService service = Robolectric.buildService(UpdateService.class, started).create().get();
        // With argument 0 the check runs, making exactly one server request and storing both
        // releases.
        service.scheduleCheck(0);
        waitFor(() -> server.getRequestCount() == 1 && UpdateManager.getUpdates().size() == 2);

        // a check still pending when the service is destroyed does not run
        service.scheduleCheck(1);
        // Destroying the service must cancel the check just scheduled. After two seconds the
        // server has still seen only one request.
        service.onDestroy();
        Thread.sleep(2000);
        assertEquals(1, server.getRequestCount());
    }
}
