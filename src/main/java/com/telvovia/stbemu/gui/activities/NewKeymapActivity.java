/*
 * Lets the user map a key on a remote control to an action and store it in the database. onCreate
 * loads the DBRcKey named by the rc_key_id extra, or starts a fresh one, then fills the form; each
 * recorded key press stores its code and binds the RemoteControl found or created by the sending
 * device's name. keyCode, remoteControl, keymap and actionChanged are shared by these handlers and
 * read together by saveKeymap. Save, delete and cancel all end by finishing the activity; save and
 * delete also refresh key lists through WebViewManager.
 */
package com.telvovia.stbemu.gui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.DBRcKeyDao;
import com.telvovia.stbemu.database.DBRemoteControlDao;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

public class NewKeymapActivity extends AppCompatActivity {
    // Logger
    public static final Logger logger = Logger.getLogger(NewKeymapActivity.class);

    /**
     * Filled by the injection in the constructor, so it is ready before onCreate queries it.
     */
    protected DatabaseAccess daoSession;

    @BindView(R.id.pressed_key_code)
    TextView mPressedKeyCode;

    @BindView(R.id.pressed_key_name)
    TextView mPressedKeyName;

    @BindView(R.id.remote_control_id_text)
    TextView mRemoteControlIdText;

    @BindView(R.id.long_key_press_checkbox)
    CheckBox mLongPressCheckbox;

    @BindView(R.id.action_list)
    Spinner mActionSpinner;

    @BindView(R.id.save_key_btn)
    Button mSaveKeyButton;

    @BindView(R.id.reset_btn)
    Button mResetButton;

    @BindView(R.id.cancel_btn)
    Button mCancelButton;

    @BindView(R.id.delete_btn)
    View mDeleteButton;

    // Pressed key code that is stored in the keymap record
    private int keyCode;

    // Remote control currently being edited
    private RemoteControl remoteControl = null;

    // DBRcKey model being edited
    private DBRcKey keymap = null;

    private KeymapActionAdapter actionAdapter;

    // Flag set when the spinner selection or the pressed key changed
    private boolean actionChanged = false;

    final void onCancelClicked(View ignored) {
        finish();
    }

    final void onSaveClicked(View ignored) {
        saveKeymap();
    }

    final void onResetClicked(View ignored) {
        resetKeymap();
    }

    final void onDeleteClicked(View ignored) {
        confirmDelete();
    }

    /**
     * Injection runs here rather than in onCreate, so daoSession is set before any lifecycle
     * callback.
     */
    public NewKeymapActivity() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.appbrain.AppBrain.init(this);
        setContentView(R.layout.fragment_keymap_add_key);
        // Must run after setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        setTitle(R.string.keymap_key_configuration);


        // Initialize action list ArrayAdapter
        actionAdapter = new KeymapActionAdapter(this, R.layout.keymap_action_item);
        mActionSpinner.setAdapter(actionAdapter);
        mActionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                actionChanged = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                actionChanged = true;
            }
        });

        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without rc_key_id a fresh DBRcKey is built; a record whose getId() is null is
            // treated by resetKeymap, confirmDelete and saveKeymap as never stored.
            if (bundle != null && bundle.containsKey("rc_key_id")) {
                // Editing existing key record
                long keymapId = bundle.getLong("rc_key_id");
                keymap = daoSession.findById(DBRcKey.class, keymapId);
                keyCode = keymap.getKey();
                remoteControl = daoSession.findById(RemoteControl.class, keymap.getRemoteControlId());
            } else {
                // Creating new key record
                keymap = new DBRcKey(null, 0, "", false, false, 0);
            }
        }

        // Runs only for a stored control: bindRemoteControl looks it up again by name and shows
        // that name, creating a new row if none has it.
        if (remoteControl != null && remoteControl.getId() != null) {
            // RemoteControl is given - edit existing one
            bindRemoteControl(remoteControl.getName(), remoteControl.getDescriptor());
        }

        populateForm();

        mCancelButton.setOnClickListener(NewKeymapCancelClickListener.create(this));
        mSaveKeyButton.setOnClickListener(NewKeymapSaveClickListener.create(this));
        mResetButton.setOnClickListener(NewKeymapResetClickListener.create(this));
        mDeleteButton.setOnClickListener(NewKeymapDeleteClickListener.create(this));
    }

    /**
     * Populate form fields and checkboxes
     */
    private void populateForm() {
        // Pressed key
        showPressedKey(keymap.getKey());

        // Selected action
        for (int i = 0; i < actionAdapter.getCount(); i++) {
            // Selects the first adapter entry whose action string equals the stored one; if none
            // matches, the spinner keeps its current selection.
            if (actionAdapter.getItem(i).getAction().equals(keymap.getAction())) {
                mActionSpinner.setSelection(i);
                break;
            }
        }

        mLongPressCheckbox.setChecked(keymap.getIsLongPress());
    }

    /**
     * Discards unsaved edits: a never-stored record goes back to fresh values, a stored one is
     * reloaded from the database, and the form is refilled. actionChanged is left as it was.
     */
    protected void resetKeymap() {
        if (keymap.getId() == null) {
            keymap = new DBRcKey(null, 0, "", false, false, 0);
        } else {
            keymap = daoSession.findById(DBRcKey.class, keymap.getId());
        }

        populateForm();
    }

    private void confirmDelete() {
        // A record with no id has nothing to delete, so the screen just closes after the toast
        // without asking.
        if (keymap.getId() == null) {
            AppUtils.showToast(this, getString(R.string.cannot_delete_keymap_not_found));
            finish();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.warning_title));
            alertDialog.setMessage(getString(R.string.delete_keymap_entry));
            // User confirmed deletion
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_ok), NewKeymapDeleteOkClickListener.create(this));

            // User decline deletion
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), NewKeymapDeleteCancelClickListener.create(alertDialog));

            alertDialog.show();
        }
    }

    /**
     * Runs after the user confirms; the dialog and button arguments are unused. Key lists are
     * refreshed once the row is deleted, then the screen closes.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        daoSession.deleteById(DBRcKey.class, keymap.getId());
        WebViewManager.getInstance().updateAllKeyLists();
        finish();
    }
    /**
     * Closes the given dialog; dialogInterface and which are ignored.
     */
    static void dismissDialog(AlertDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    private void saveKeymap() {
        // Nothing is written unless a spinner selection or key press set actionChanged and a
        // RemoteControl has been bound; either way the method still refreshes key lists and
        // finishes.
        if (!actionChanged || remoteControl == null) {
            // Nothing to save - abort the process
            AppUtils.showToast(this, getString(R.string.keymap_entry_not_saved));
            logger.debug("Keymap record not changed. Skipping saving.");
        } else {
            if (keymap == null) {
                keymap = new DBRcKey();
            }

            // The form's current values are copied into the record; isDefault is set to false for
            // every saved or updated record.
            keymap.setKey(keyCode);
            KeymapAction selectedAction = (KeymapAction) mActionSpinner.getSelectedItem();
            keymap.setAction(selectedAction.getAction());
            keymap.setIsLongPress(mLongPressCheckbox.isChecked());
            keymap.setRemoteControlId(remoteControl.getId());
            keymap.setIsDefault(false);

            if (keymap.getId() != null) {
                // Update the existing record
                daoSession.updateEntity(keymap);
            } else {
                // Save new record
                try {
                    // A new record is saved only if no row has the same remote control, key code
                    // and long-press flag; e.g. a second long press of key 23 on the same remote
                    // is refused with a toast, while a short press of 23 is still allowed.
                    DBRcKey rcKey = daoSession.queryFirst(DBRcKey.class,
                            DBRcKeyDao.Properties.remoteControlId.eq(keymap.getRemoteControlId()),
                            DBRcKeyDao.Properties.isLongPress.eq(keymap.getIsLongPress()),
                            DBRcKeyDao.Properties.key.eq(keymap.getKey())
                    );
                    if (rcKey == null) {
                        daoSession.saveEntity(keymap);
                    } else {
                        AppUtils.showToast(this, getString(R.string.keymap_entry_not_saved_already_exists));
                    }
                } catch (Exception e) {
                    // Query or save failures are reported to Crashlytics, and the screen still
                    // closes without the record.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }

        // Runs on every path, including skipped or refused saves, so pressing Save always closes
        // the screen.
        WebViewManager.getInstance().updateAllKeyLists();
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Set before the D-pad filter, so navigation and Enter keys also mark the form as changed
        // even though they are not recorded.
        actionChanged = true;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_ENTER:
            // Returning false leaves these keys unconsumed, and keyCode and the bound remote
            // control stay as they were.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Ignore D-Pad navigation clicks
                return false;
        }

        // Log pressed key
        logger.debug("Key pressed: " + keyCode + ", event: " + event);

        // Get device name and device descriptor
        InputDevice device = event.getDevice();
        String deviceName;
        String deviceDescriptor = "";
        // The remote control is identified by device name; with no device, all such keys share one
        // RemoteControl named "- unknown device -".
        if (device != null) {

            deviceName = device.getName();

            // Descriptors are only available since Jelly Bean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                deviceDescriptor = device.getDescriptor();
            }

            bindRemoteControl(deviceName, deviceDescriptor);
        } else {
            bindRemoteControl("- unknown device -", "");
        }

        // Show pressed key name and key code
        showPressedKey(keyCode);
        logger.debug("Key code: " + keyCode);

        // super.onKeyUp is not called for recorded keys, so this handler replaces the activity's
        // default key-up handling for them.
        return true;
    }

    /**
     * Find a {@link RemoteControl} model in database by its name.
     * If {@link RemoteControl} does not exist - create a new one.
     *
     * @param rcName Name of the RemoteControl
     * @param rcDescriptor Descriptor of the RemoteControl
     */
    private void bindRemoteControl(final String rcName, final String rcDescriptor) {
        // The lookup matches on name only: an existing row keeps its stored descriptor, and
        // rcDescriptor is written only when a new RemoteControl is created and saved.
        mRemoteControlIdText.setText(rcName);
        remoteControl = daoSession.queryFirst(RemoteControl.class, DBRemoteControlDao.Properties.name.eq(rcName));
        if (remoteControl == null) {
            // Create new RemoteControl
            remoteControl = new RemoteControl();
            remoteControl.setName(rcName);
            remoteControl.setDescriptor(rcDescriptor);
            daoSession.saveEntity(remoteControl);
        }
    }

    /**
     * Show pressed key code in corresponding TextViews
     *
     * @param keyCode Pressed key code
     */
    private void showPressedKey(final int keyCode) {
        // Stores the code that saveKeymap writes, so the key shown is always the one that will be
        // saved.
        this.keyCode = keyCode;
        String keyCodeStr = KeyEvent.keyCodeToString(keyCode);

        try {
            // This will throw NumberFormatException
            // if key code string is not numeric
            Integer.parseInt(keyCodeStr);

            // Android returned key code string
            // not as a constant name (such as KEYCODE_1 or KEYCODE_DPAD_RIGHT)
            // but rather as a key code (f.e. 234)
            // We do not need to display this key code twice
            mPressedKeyName.setText(keyCodeStr);
            mPressedKeyCode.setText("");
        } catch (final NumberFormatException e) {
            mPressedKeyName.setText(keyCodeStr);
            // For a named code such as KEYCODE_1, the name goes in one view and the numeric code,
            // through the pressed_key_code format string, in the other.
            mPressedKeyCode.setText(String.format(getString(R.string.pressed_key_code), keyCode));
        }
    }
}
