package com.telvovia.stbemu.gui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.telvovia.stbemu.gui.activities.backup.ImportExportFragment;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.File;

/**
 * An {@link AppCompatActivity} that hosts the settings import / export screen.
 */
public class SaveRestoreSettingsActivity extends AppCompatActivity {
    // Logging
    protected final static Logger logger = Logger.getLogger(SaveRestoreSettingsActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_export);

        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ImportExportFragment()).commit();
        }

        com.appbrain.AppBrain.init(this);
    }

    /**
     * Get the path to the external storage or to the public Downloads
     * directory if external storage is not mounted
     * @return Import / Export available storage path
     */
    @SuppressLint("SdCardPath")
    public static String getBackupDirectory() {
        boolean isSDCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        String path;
        if (isSDCardMounted) {
            File sdcard = Environment.getExternalStorageDirectory();
            path = sdcard.getAbsolutePath();
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }

        return path;
    }
}
