/*
 * Lists the backup archives found in the backup directory and restores one after the user
 * confirms. Picking a row opens a confirm dialog, and its OK button calls restoreArchive.
 * restoreArchive reads each zip entry as JSON text and sends it to the settings, profiles or
 * remote-control restorer according to the entry name. Settings and profiles are merged into
 * existing rows by copying fields that are not null. Remote controls and their keys are deleted
 * and created again inside one transaction. The injected database and profile factory are
 * requested in the constructor.
 */
package com.telvovia.stbemu.gui.activities.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.gui.activities.ProfileBundle;
import com.telvovia.stbemu.gui.activities.RemoteControlEntry;
import com.telvovia.stbemu.gui.activities.RemoteControlsBundle;
import com.telvovia.stbemu.gui.activities.SaveRestoreSettingsActivity;
import com.telvovia.stbemu.gui.activities.SettingsBundle;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.update.SchemaUpdateHelper;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

public class RestoreSettingsFragment
        extends Fragment
{
    private static final Logger log = Logger.getLogger(RestoreSettingsFragment.class);

    /**
     * Used only to create a blank profile when a backed-up profile has no match in the database.
     */
    @Inject
    protected SettingsManager profileFactory;

    @Inject
    protected DatabaseAccess database;

    public RestoreSettingsFragment() {
        // Injection happens at construction, so both fields are already set before any lifecycle
        // callback or view creation.
        App.getAppComponent().inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_restore_settings, container, false);
        TextView textView = rootView.findViewById(R.id.select_files_title);

        ListView view = rootView.findViewById(R.id.backup_file_list);
        // The adapter fills itself from the backup directory in its constructor. Layout id 0 is
        // never used because getView inflates its own row layout.
        ArrayAdapter<BackupFileInfo> adapter = new BackupFileAdapter(getContext(), 0);
        view.setAdapter(adapter);
        view.requestFocus();
        view.setOnItemClickListener(this::onItemClick);
        return rootView;
    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        log.debug("OnItemClickListener: " + position);
        // The adapter holds only BackupFileInfo items. Rows also set their own click listener in
        // getView, and both routes open the same confirm dialog with the archive path.
        BackupFileInfo value = (BackupFileInfo) parent.getItemAtPosition(position);
        showRestoreConfirmDialog(value.path);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each known entry is restored in the order the archive lists it, and unknown names are logged
     * and skipped. An IOException stops the remaining entries and shows the error dialog instead of
     * the success dialog.
     */
    private void restoreArchive(String backupFile) {
        String jsonData;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(backupFile);
            Gson gson = new Gson();

            // iterate through all the files and gets each file's entries
            Enumeration<? extends ZipEntry> zipEntryEnumeration = zipFile.entries();
            while (zipEntryEnumeration.hasMoreElements()) {
                ZipEntry file = zipEntryEnumeration.nextElement();

                log.debug("unpacking entry: " + file.getName());
                InputStream inputStream = zipFile.getInputStream(file);
                InputStream is = new BufferedInputStream(inputStream);
                // The whole entry is read into memory as text before dispatch, decoded with the
                // platform default charset.
                jsonData = IOUtils.toString(is);

                // Names must match exactly. SaveSettingsFragment writes its three map keys with
                // ".json" appended, which gives these three names.
                switch(file.getName()) {
                    case "settings.json":
                        restoreSettingsJson(gson, jsonData);
                        break;

                    case "profiles.json":
                        restoreProfilesJson(gson, jsonData);
                        break;

                    case "remote_controls.json":
                        restoreRemoteControlsJson(gson, jsonData);
                        break;

                    default:
                        log.debug("Unknown entry name: " + file.getName());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showDialog(getActivity(), R.string.msg_error,
                    R.string.backup_restoring_error_message, false);
            // Returning here skips the success dialog, and the finally block still closes the
            // archive.
            return;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when every entry was read without an IOException. Unchecked exceptions from
        // parsing or the database leave this method without showing either dialog.
        AppUtils.showDialog(getActivity(), R.string.info_title,
                R.string.settings_and_profiles_restored_message,  false);

    }

    private void restoreSettingsJson(Gson gson, String jsonData) {
        log.debug("restoreSettings()");
        // The log line checks settings.settings itself, so a bundle without settings reaches the
        // null check below. A missing metadata object throws on the next log line.
        SettingsBundle settings = gson.fromJson(jsonData, SettingsBundle.class);
        log.debug("restoring settings with id: " + (settings.settings != null ? settings.settings.getId() : null));
        log.debug("metadata: " + settings.metadata.toString());
        DBSettings target = database.getSettings();

        // Only fields that are not null are copied, so values the backup JSON lacks keep what is
        // currently stored.
        if (settings.settings != null) {
            copyFields(settings.settings, target);
        }
        // Runs even when the bundle had no settings, writing back the current row unchanged.
        database.updateEntity(target);
    }

    /**
     * Copies every non-null declared field of {@code source} into {@code target}.
     */
    private <T> void copyFields(T source, T target) {
        // Requires identical runtime classes. A subclass on either side is refused with a warning
        // and nothing is copied.
        if (!source.getClass().equals(target.getClass())) {
            log.warn("copyFrom: Source class and target class should match!");
            return;
        }

        Class<?> clazz = source.getClass();

        // getDeclaredFields returns every field the class itself declares, including private and
        // static ones, but no inherited fields. Primitive fields come back boxed and so are never
        // null: they are always copied, zero included.
        final Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);

            try {
                Object value = null;
                value = field.get(source);
                if (value != null) {
                    field.set(target, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void restoreProfilesJson(Gson gson, String jsonData) {
        log.debug("restoreProfiles()");
        ProfileBundle profiles = gson.fromJson(jsonData, ProfileBundle.class);
        log.debug("restoring profiles");
        log.debug("metadata: " + profiles.metadata.toString());

        // process profiles
        for (DBProfile profile: profiles.profiles) {
            log.debug("Restoring profile " + profile.getUuid());
            // The lookup key passed here is the backed-up profile's UUID.
            DBProfile target = database.getProfileByName(profile.getUuid());
            if (target != null) {
                // overwrite profile fields from backup. profile will have same UUID
                copyFields(profile, target);
                log.debug("    -> profile exists, rewriting");
                database.updateEntity(target);
            }
            else {
                // create new profile and copy data
                log.debug("    -> profile.doesn't exits. Creating a new one with this ID.");
                // The new row starts from the factory's profile. Every field that is not null in
                // the backup then overwrites it before it is saved.
                target = profileFactory.createProfile(null);
                copyFields(profile, target);
                database.saveEntity(target);
            }
        }

        // backups made by app versions below 10080000 need a database schema update
        try {
            JsonObject metadata = profiles.metadata;
            JsonElement version = metadata.get("app_version");
            // A backup written by SaveSettingsFragment carries 10080522, which is not below
            // 10080000, so no update runs. A missing app_version makes version null, and getAsInt
            // then throws into the catch below.
            final boolean needsSchemaUpdate = version.getAsInt() < 10080000;
            if (needsSchemaUpdate) {
                // Runs after all profiles are written, so the update sees the restored rows.
                SchemaUpdateHelper.updateDataToVersion12(database.getDatabase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void restoreRemoteControlsJson(Gson gson, String jsonData)
    {
        log.debug("restoreRemoteControls()");
        RemoteControlsBundle remoteControls = gson.fromJson(jsonData, RemoteControlsBundle.class);
        try {
            // The delete and re-create run as one transaction, and an exception that escapes it
            // ends the transaction without committing.
            database.getDaoSession()
                    .runInTx(() -> restoreRemoteControlEntries(remoteControls));
        } catch (SQLiteConstraintException e) {
            // A constraint error that escapes the transaction is only reported, with no dialog.
            // Any other failure is reported and also shows a warning dialog.
            Crashlytics.getInstance().core.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.getInstance().core.logException(e);
            AppUtils.showDialog(getContext(), R.string.warning_title,
                    R.string.error_cannot_restore_remote_controls_message, false);
        }
    }

    private void restoreRemoteControlEntries(RemoteControlsBundle remoteControlsBundle) {
        // remove existing remote controls data
        database.deleteAll(DBRcKey.class);
        // Both tables are emptied first because every restored key is tied to the id of a control
        // saved below.
        database.deleteAll(RemoteControl.class);

        // process each remote control
        for (RemoteControlEntry entry: remoteControlsBundle.remoteControls)
        {
            RemoteControl target = new RemoteControl();
            log.debug("Restoring remote control " + entry.name);

            target.setName(entry.name);
            // A null id means the control was not stored, so its keys have nothing to point to.
            final Long id = database.saveEntity(target);
            if (id == null) {
                log.debug("Remote control not saved. Skipping adding keys.");
                continue;
            }
            for (DBRcKey key: entry.keys) {
                try {
                    // The control id stored in the backup is replaced by the newly saved control's
                    // id.
                    key.setRemoteControlId(id.longValue());
                    database.saveEntity(key);
                } catch (SQLiteConstraintException e) {
                    // A duplicate key only shows a message with the key and action in the form
                    // "(key: action)". The loop then continues with the next key.
                    String message = String.format(getString(R.string.skip_restore_rc_key_already_exists_message),
                            "(" + key.getKey() + ": "
                                    + key.getAction() + ")");
                    AppUtils.showMessage(message);
                }
            }
        }
    }

    private ArrayList<String> listBackupArchives() {
        ArrayList<String> candidates = new ArrayList<>();
        File dir = new File(SaveRestoreSettingsActivity.getBackupDirectory());
        try {
            log.debug("Folder: " + dir.getAbsolutePath());
            // listFiles returns null when the directory is missing or unreadable. The resulting
            // NullPointerException is rethrown as "Directory list error" and caught in the adapter
            // constructor.
            for (File file: dir.listFiles()) {
                final String fileName = file.getName();
                // Only names that begin with the prefix and end in ".zip" are accepted, matching
                // the names saveBackup produces. They are returned as absolute paths in listFiles
                // order, without sorting.
                if (fileName.startsWith("stbemu.backup-")) {
                    if (fileName.endsWith(".zip")) {
                        candidates.add(file.getAbsolutePath());
                    }
                }
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            throw new NullPointerException("Directory list error");

        }
        return candidates;
    }

    /**
     * OK restores the archive at filePath and Cancel only dismisses. Dialog callbacks run on the
     * main thread, so the whole restore runs there.
     */
    private void showRestoreConfirmDialog(String filePath) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .create();

        dialog.setTitle(getString(R.string.info_title));
        dialog.setMessage(getString(R.string.question_restore_settings_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.btn_ok),
                (d, i) -> this.onRestoreConfirmed(filePath, d, i));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.btn_cancel),
                RestoreSettingsFragment::dismissDialog);
        dialog.show();
    }

    /**
     * The dialog and button arguments are unused and only match the listener signature.
     */
    final void onRestoreConfirmed(String filePath, DialogInterface dialog, int which) {
        restoreArchive(filePath);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * path is the full archive path used for restoring. The other three fields are display text.
     */
    class BackupFileInfo {
        String path;
        String fileName;
        String date;
        String directory;
    }

    class BackupFileAdapter extends ArrayAdapter<BackupFileInfo> {
        final Context context;

        BackupFileAdapter(Context context, int layout) {
            super(context, layout);
            this.context = context;

            try {
                // If listing fails, the catch below shows the exception message and the list stays
                // empty.
                ArrayList<String> files = listBackupArchives();
                ArrayList<BackupFileInfo> infoList = new ArrayList<>();

                for (String file : files) {
                    log.debug("Found zip archive " + file);
                    File archive = new File(file);
                    BackupFileInfo info = new BackupFileInfo();
                    info.path = file;
                    info.fileName = archive.getName();
                    // The paths are absolute and come from a directory listing, so each file has a
                    // parent.
                    info.directory = archive.getParentFile().getAbsolutePath();
                    // Works back from the name format used when saving. For
                    // "/dir/stbemu.backup-Mon-Jan-01-10_20_30-UTC-2024.zip" it skips the directory,
                    // its separator and the prefix.
                    info.date = file
                            .substring(info.directory.length() + 1
                                    + "stbemu.backup-".length())
                            .replace("-", " ")
                            .replace("_", ":")
                            .replace(".zip", "");
                    // For the example name above, the date becomes "Mon Jan 01 10:20:30 UTC 2024",
                    // the Date.toString form that saveBackup started from.
                    infoList.add(info);
                }

                // All items are added in one call once the loop completes.
                addAll(infoList);
            } catch (java.lang.NullPointerException e) {
                AppUtils.showMessage("Error: " + e.getMessage());
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            BackupItemViewHolder viewHolder;

            if (convertView == null) {
                // inflate the layout
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                rowView = inflater.inflate(R.layout.backup_file_item, parent, false);
                rowView.setClickable(true);
                viewHolder = new BackupItemViewHolder();
                viewHolder.fileNameView = rowView.findViewById(R.id.backup_file_name);
                viewHolder.dateView = rowView.findViewById(R.id.backup_file_date);
                viewHolder.pathView = rowView.findViewById(R.id.backup_file_path);
                rowView.setTag(viewHolder);
            }
            else {
                rowView = convertView;
                // A recycled row keeps its holder in the tag, so the findViewById lookups run only
                // once per row.
                viewHolder = (BackupItemViewHolder) rowView.getTag();

            }

            BackupFileInfo info = getItem(position);
            viewHolder.fileNameView.setText(info.fileName);
            viewHolder.dateView.setText(info.date);
            viewHolder.pathView.setText(info.directory);
            // The listener is set again on every bind, so a recycled row opens the item it
            // currently shows.
            rowView.setOnClickListener(v -> onBackupItemClicked(info, v) );

            return rowView;
        }

        final void onBackupItemClicked(BackupFileInfo info, View view) {
            showRestoreConfirmDialog(info.path);
        }
    }

    private class BackupItemViewHolder {
        TextView fileNameView;
        TextView dateView;
        TextView pathView;
    }
}
