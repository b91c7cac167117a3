/*
 * Writes a backup archive when the save button is pressed. The settings, all profiles and all
 * remote controls with their keys each become a JSON object that carries the same metadata.
 * saveBackup builds a timestamped file name in the backup directory. writeBackupArchive builds the
 * JSON map and writes one zip entry per object, and its result picks the success or error dialog.
 * The entry names are the ones RestoreSettingsFragment dispatches on.
 */
package com.telvovia.stbemu.gui.activities.backup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.zip.ZipWriter;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.gui.activities.ProfileBundle;
import com.telvovia.stbemu.gui.activities.RemoteControlEntry;
import com.telvovia.stbemu.gui.activities.RemoteControlsBundle;
import com.telvovia.stbemu.gui.activities.SaveRestoreSettingsActivity;
import com.telvovia.stbemu.gui.activities.SettingsBundle;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SaveSettingsFragment
        extends Fragment
{
    private static final Logger log = Logger.getLogger(SaveSettingsFragment.class);

    @Inject
    protected DatabaseAccess database;

    public SaveSettingsFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_settings, container, false);

        final Button btnSaveSettings = rootView.findViewById(R.id.btn_save_settings);
        btnSaveSettings.setOnClickListener(this::onSaveClicked);
        btnSaveSettings.setClickable(true);
        btnSaveSettings.requestFocus();

        return rootView;
    }

    private void onSaveClicked(View view) {
        saveBackup();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void saveBackup()
    {
        Date nowDate = new Date();

        // Date.toString gives, for example, "Mon Jan 01 10:20:30 UTC 2024". Swapping spaces for
        // hyphens and colons for underscores gives
        // "stbemu.backup-Mon-Jan-01-10_20_30-UTC-2024.zip", which the restore list turns back into
        // a date. Two saves within the same second produce the same name.
        final String fileName = String
                .format("stbemu.backup-%s.zip", nowDate.toString()
                        .replace(" ", "-")
                        .replace(":", "_")
                );

        final String outFile = SaveRestoreSettingsActivity.getBackupDirectory() + "/" + fileName;
        log.debug("outputFile: " + outFile);

        Context context = getContext();
        if (writeBackupArchive(outFile)) {
            AppUtils
                    .showDialog(context,
                            context.getString(R.string.info_title),
                            String.format(context.getString(R.string.backup_created_successfully_message), outFile),
                            false);
        } else {
            AppUtils
                    .showDialog(context,
                            context.getString(R.string.msg_error),
                            String.format(context.getString(R.string.backup_creating_error_message), outFile),
                            false);
        }
    }

    /**
     * Returns true only when the archive was opened, every entry written and the archive closed;
     * any I/O error there is printed and makes it return false.
     */
    private boolean writeBackupArchive(String outputFile)
    {
        // All JSON is built from the database before the archive is opened.
        HashMap<String, JsonElement> jsonMap = buildBackupJsonMap();
        ZipWriter zipWriter = new ZipWriter(outputFile);
        try {
            zipWriter.open();

            // HashMap iteration sets the entry order, so the order of entries in the archive is
            // not fixed. The restore side dispatches each entry by name.
            for (Map.Entry<String, JsonElement> entry: jsonMap.entrySet()) {
                JsonElement json = jsonMap.get(entry.getKey());
                try {
                    // getBytes encodes with the platform default charset, the same default the
                    // restore side uses when reading.
                    zipWriter.addEntry(entry.getKey() + ".json", new ByteArrayInputStream(json.toString().getBytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // The finally block still closes the archive after this return.
                    return false;
                }
            }

            // true stands only if the close in finally succeeds. A failing close replaces it with
            // false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                zipWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Reached when opening or writing threw an IOException and the close then succeeded.
        return false;
    }

    private JsonObject buildMetadata() {
        final JsonObject metadata = new JsonObject();
        metadata.add("app_flavor", new JsonPrimitive("oem"));
        // 10080522 is not below 10080000, so restoring this backup skips the schema update.
        metadata.add("app_version", new JsonPrimitive(Integer.valueOf(10080522)));
        return metadata;
    }

    private JsonObject buildSettingsJson(Gson gson) {
        SettingsBundle bundle = new SettingsBundle();
        bundle.settings = database.getSettings();
        bundle.metadata = buildMetadata();
        return (JsonObject) gson.toJsonTree(bundle);
    }

    private JsonObject buildProfilesJson(Gson gson) {
        ProfileBundle bundle = new ProfileBundle();
        bundle.profiles = database.listAll(DBProfile.class);
        bundle.metadata = buildMetadata();
        return (JsonObject) gson.toJsonTree(bundle);
    }

    private JsonObject buildRemoteControlsJson(Gson gson) {
        RemoteControlsBundle bundle = new RemoteControlsBundle();
        bundle.remoteControls = new ArrayList<>();
        bundle.metadata = buildMetadata();

        for (RemoteControl rc: database.listAll(RemoteControl.class)) {
            RemoteControlEntry rcExportEntry = new RemoteControlEntry();
            rcExportEntry.name = rc.getName();
            // Only the name and keys are exported. The restore saves each control again and
            // rewrites every key's control id to the new row's id.
            rcExportEntry.keys = rc.getKeys();
            bundle.remoteControls.add(rcExportEntry);
        }

        return (JsonObject) gson.toJsonTree(bundle);
    }

    private HashMap<String, JsonElement> buildBackupJsonMap()
    {
        final Gson gson = new Gson();
        HashMap<String, JsonElement> contents = new HashMap<>();

        // Each key becomes an archive entry name once ".json" is appended.
        contents.put("settings",
                buildSettingsJson(gson));
        contents.put("profiles",
                buildProfilesJson(gson));
        contents.put("remote_controls",
                buildRemoteControlsJson(gson));
        log.debug("JSON: " + contents.toString());
        return contents;
    }
}
