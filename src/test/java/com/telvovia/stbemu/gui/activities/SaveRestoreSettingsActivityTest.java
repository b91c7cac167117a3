/*
 * Robolectric tests for backing up and restoring settings, profiles and remote controls as a zip
 * of three JSON files. setUp clears the singleton instances of the database and settings managers
 * by reflection and deletes the database file, then seeds a profile "Alpha", app language "de" and
 * one remote with a single key. The helpers open the screen, switch to its save or restore page
 * and drain the main looper after each click. Results are read back from the backup directory, the
 * database and the messages of every dialog shown.
 */
package com.telvovia.stbemu.gui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.DatabaseManager;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.zip.ZipWriter;
import com.vasilchmax.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreSettingsActivityTest {
    private Context context;
    private DatabaseAccess db;
    private DBProfile profile;
    /**
     * Taken from the activity; save() expects it to hold exactly one file after saving.
     */
    private File backupDir;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Setting the static "instance" fields to null makes the next getInstance build new
        // managers, so nothing from an earlier test is reused; this runs before the database file
        // is deleted and opened again.
        for (Class<?> c : new Class<?>[]{DatabaseManager.class, SettingsManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Removes the database file so the next access starts from an empty store.
        context.deleteDatabase("stbemu.db");
        db = App.getDatabaseService();
        profile = SettingsManager.getInstance().createProfile("Alpha");
        DBSettings settings = SettingsManager.getInstance().getSettings();
        settings.setAppLanguage("de");
        // The changed language is written back; the save test expects "de" in settings.json.
        db.updateEntity(settings);
        RemoteControl remote = new RemoteControl(null, "Remote", null);
        db.saveEntity(remote);
        // The key refers to the remote through the id read after saveEntity, and its action BTN_UP
        // is checked later in the backup and after restoring.
        db.saveEntity(new DBRcKey(null, 19, "BTN_UP", false, false, remote.getId()));
        backupDir = new File(SaveRestoreSettingsActivity.getBackupDirectory());
        // Created up front so listing files and creating links work before any backup exists.
        backupDir.mkdirs();
    }

    /** Opens the screen the way the drawer does and goes to the save or restore page. */
    private SaveRestoreSettingsActivity open(int button) {
        SaveRestoreSettingsActivity activity = Robolectric.buildActivity(SaveRestoreSettingsActivity.class,
                new Intent(context, SaveRestoreSettingsActivity.class)).setup().get();
        // The idle lets the page switch finish before the caller looks up the page's views.
        activity.findViewById(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /**
     * Saves through the page's button and returns the new backup, asserting the directory then
     * holds exactly one file.
     */
    private File save() {
        SaveRestoreSettingsActivity activity = open(R.id.open_save_backup_fragment);
        activity.findViewById(R.id.btn_save_settings).performClick();
        shadowOf(activity.getMainLooper()).idle();
        File[] files = backupDir.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Reads the whole named entry as UTF-8 text for the substring checks.
     */
    private String entry(ZipFile zip, String name) throws Exception {
        return IOUtils.toString(zip.getInputStream(zip.getEntry(name)), "UTF-8");
    }

    /** Picks the only listed backup and confirms the restore. */
    private ListView restore() {
        // Position 0 is the first listed backup; the positive button of the newest alert confirms,
        // and the idle lets the restore and its result dialog finish.
        SaveRestoreSettingsActivity activity = open(R.id.open_restore_backup_fragment);
        ListView list = (ListView) activity.findViewById(R.id.backup_file_list);
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return list;
    }

    /**
     * Gathers the messages of all dialogs shown so far, in order; String.valueOf turns a null
     * message into "null" rather than failing.
     */
    private List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        return messages;
    }

    @Test
    public void saveWritesTheThreeFilesWithTheCurrentData() throws Exception {
        File backup = save();

        // The name must be the "stbemu.backup-" prefix, any text, then ".zip".
        assertTrue(backup.getName().matches("stbemu\\.backup-.*\\.zip"));
        try (ZipFile zip = new ZipFile(backup)) {
            // Exactly three entries, and each holds the data seeded in setUp.
            assertEquals(3, zip.size());
            assertTrue(entry(zip, "settings.json").contains("\"app_language\":\"de\""));
            assertTrue(entry(zip, "profiles.json").contains("\"uuid\":\"" + profile.getUuid() + "\""));
            assertTrue(entry(zip, "remote_controls.json").contains("\"name\":\"Remote\""));
            assertTrue(entry(zip, "remote_controls.json").contains("\"action\":\"BTN_UP\""));
        }
        // The first dialog shown names the path of the written file.
        assertTrue(dialogMessages().get(0).contains(backup.getPath()));
    }

    @Test
    public void fullStorageShowsTheSaveErrorDialog() throws Exception {
        // Backups named for the next seconds lead to /dev/full, which fails writes as a full disk does.
        long now = new Date().getTime();
        // One link per second for the next 60 seconds, named the way the test expects a backup to
        // be named: Date.toString with spaces turned into '-' and colons into '_', so 12:00:05
        // becomes 12_00_05. Whichever second the save lands in, its file name is already a link.
        for (int s = 0; s < 60; s++) {
            String date = new Date(now + s * 1000).toString().replace(" ", "-").replace(":", "_");
            Files.createSymbolicLink(new File(backupDir, "stbemu.backup-" + date + ".zip").toPath(), Paths.get("/dev/full"));
        }
        SaveRestoreSettingsActivity activity = open(R.id.open_save_backup_fragment);
        activity.findViewById(R.id.btn_save_settings).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The %s placeholder is dropped, so only the fixed text before the path is compared as a
        // prefix.
        assertTrue(dialogMessages().get(0).startsWith(context.getString(R.string.backup_creating_error_message).replace("%s", "")));
    }

    @Test
    public void listedBackupBringsTheSavedDataBack() throws Exception {
        File backup = save();
        // After saving, every seeded value is changed or deleted, so the restore is seen to bring
        // each one back.
        profile.setName("Changed");
        db.updateEntity(profile);
        DBSettings settings = db.getSettings();
        settings.setAppLanguage("fr");
        db.updateEntity(settings);
        db.deleteAll(DBRcKey.class);
        db.deleteAll(RemoteControl.class);
        // Noted so the restore can be shown to update the existing profile instead of adding one.
        int profiles = db.getAllProfiles().size();

        ListView list = restore();

        // The list has one row for the saved backup, showing its file name and a date in
        // Date.toString form: day and month as three letters, day of month, time, zone and year.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(backup.getName(), ((TextView) row.findViewById(R.id.backup_file_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.backup_file_date)).getText().toString()
                .matches("[A-Z][a-z]{2} [A-Z][a-z]{2} \\d{2} \\d{2}:\\d{2}:\\d{2} .+ \\d{4}"));
        // Looked up by calling getProfileByName with the uuid; the profile must have its old name
        // back.
        assertEquals("Alpha", db.getProfileByName(profile.getUuid()).getName());
        assertEquals(profiles, db.getAllProfiles().size());
        assertEquals("de", db.getSettings().getAppLanguage());
        RemoteControl remote = db.listAll(RemoteControl.class).get(0);
        assertEquals("Remote", remote.getName());
        assertEquals("BTN_UP", remote.getKeys().get(0).getAction());
        // Checked with contains because other dialogs are shown before the success message.
        assertTrue(dialogMessages().contains(context.getString(R.string.settings_and_profiles_restored_message)));
    }

    @Test
    public void brokenBackupsShowAnErrorDialogAndKeepTheData() throws Exception {
        // A zip is built by hand with only two of the three entries: settings holding just
        // metadata, and a remote with a name and no keys. Restoring it must show the
        // remote-controls error.
        File broken = new File(backupDir, "stbemu.backup-broken.zip");
        ZipWriter writer = new ZipWriter(broken.getPath());
        writer.open();
        writer.addEntry("settings.json", new ByteArrayInputStream("{\"metadata\":{\"app_version\":10080522}}".getBytes("UTF-8")));
        writer.addEntry("remote_controls.json", new ByteArrayInputStream("{\"remoteControls\":[{\"name\":\"X\"}]}".getBytes("UTF-8")));
        writer.close();

        restore();

        assertTrue(dialogMessages().contains(context.getString(R.string.error_cannot_restore_remote_controls_message)));
        // The existing data stays: language still "de", and the remote still has its one key.
        assertEquals("de", db.getSettings().getAppLanguage());
        RemoteControl remote = db.listAll(RemoteControl.class).get(0);
        assertEquals("Remote", remote.getName());
        assertEquals(1, remote.getKeys().size());

        // Removed so the unreadable file is the only backup and restore() picks it at position 0.
        broken.delete();
        FileUtils.writeStringToFile(new File(backupDir, "stbemu.backup-unreadable.zip"), "not a zip", "UTF-8");
        restore();
        List<String> messages = dialogMessages();
        // A file that is not a zip at all ends with the general restore error as the last dialog.
        assertEquals(context.getString(R.string.backup_restoring_error_message), messages.get(messages.size() - 1));
    }
}
