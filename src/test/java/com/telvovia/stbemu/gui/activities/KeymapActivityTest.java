/*
 * Robolectric tests for the key-mapping screens: a list of remote controls with their user keys,
 * and an edit screen that records a pressed key, offers actions in a spinner and saves, resets or
 * deletes the entry. Each test starts from setUp, which resets the main screen, opens the database
 * through the settings and seeds the default keymap, so user keys are the rows whose isDefault is
 * false. The helpers open the edit screen with or without an "rc_key_id" extra, pick an action by
 * its string and send a full key press. Most steps drain the main looper so that posted work has
 * run before the assertions.
 */
package com.telvovia.stbemu.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.DBRcKeyDao;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeymapActivityTest {
    /**
     * Fetched anew in each setUp from App; every helper and assertion queries through it.
     */
    private DatabaseAccess db;

    @Before
    public void setUp() {
        MainScreen.reset();
        db = App.getDatabaseService();
        SettingsManager.getInstance().getSettings(); // opens the database, as the start does
        // Seeds the default keymap; the tests rely on userKeys() still being empty after this,
        // since they count only the keys they add.
        RemoteKeyHandler.initDefaultKeymap();
    }

    /**
     * Keeps only rows with isDefault false, so the seeded defaults never show up in the counts
     * below.
     */
    private List<DBRcKey> userKeys() {
        return db.queryAll(DBRcKey.class, DBRcKeyDao.Properties.isDefault.eq(false));
    }

    /**
     * Runs the edit screen through its full lifecycle. A null keyId leaves the extra out so a new
     * entry is made; otherwise the id selects the stored entry. The looper is idled so anything
     * posted while loading has run before the caller reads views.
     */
    private NewKeymapActivity open(Long keyId) {
        Intent intent = new Intent(App.getInstance(), NewKeymapActivity.class);
        if (keyId != null) {
            // A primitive long is put, matching the getLongExtra read used in the first test.
            intent.putExtra("rc_key_id", keyId.longValue());
        }
        NewKeymapActivity activity = Robolectric.buildActivity(NewKeymapActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Selects the spinner row whose KeymapAction string equals the wanted action, then idles so
     * the selection listener runs; if no row matches, the test fails naming the action instead of
     * saving with whatever was selected.
     */
    private void choose(NewKeymapActivity activity, String action) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.action_list);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((KeymapAction) spinner.getItemAtPosition(i)).getAction().equals(action)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("action not offered: " + action);
    }

    /**
     * Both a down and an up event are sent so the screen sees one complete press.
     */
    private void pressKey(NewKeymapActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void listShowsRemotesWithTheirKeysAndDefaultsOnlyWhenAsked() {
        // The remote named "sun7i-ir" must exist after setUp; it gets one user key, F1 with action
        // BTN_TV.
        RemoteControl rc = db.queryFirst(RemoteControl.class,
                com.telvovia.stbemu.database.DBRemoteControlDao.Properties.name.eq("sun7i-ir"));
        Long id = db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_F1, "BTN_TV", false, false, rc.getId()));

        KeymapActivity activity = Robolectric.buildActivity(KeymapActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.keymap_list);
        // With defaults hidden only 2 rows remain: the remote at 0 and its single user key at 1,
        // so remotes without user keys are left out.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("sun7i-ir", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.rc_name)).getText().toString());
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_F1), ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.key_id)).getText().toString());

        ((CheckBox) activity.findViewById(R.id.show_default_keys)).setChecked(true);
        // With defaults shown there is one row per remote and one per key of any kind, so the
        // count is the sum of the two table sizes.
        assertEquals(db.findAll(RemoteControl.class).size() + db.findAll(DBRcKey.class).size(),
                list.getAdapter().getCount());

        ((CheckBox) activity.findViewById(R.id.show_default_keys)).setChecked(false);
        // After hiding defaults again, clicking row 1 (the key) must start the edit screen with
        // that key's id; the -1 fallback makes a missing extra fail the check.
        shadowOf(list).performItemClick(1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewKeymapActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id.longValue(), edit.getLongExtra("rc_key_id", -1));
    }

    @Test
    public void newEntryNeedsAKeyAndAnActionAndMustNotExistYet() {
        // Saving with neither a key nor an action only shows a toast and stores nothing.
        NewKeymapActivity activity = open(null);
        activity.findViewById(R.id.save_key_btn).performClick();
        assertEquals(activity.getString(R.string.keymap_entry_not_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(userKeys().isEmpty());

        // A fresh screen is opened for each step because a successful save finishes the one
        // before.
        activity = open(null);
        pressKey(activity, KeyEvent.KEYCODE_F1);
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_F1),
                ((TextView) activity.findViewById(R.id.pressed_key_name)).getText().toString());
        choose(activity, RemoteKeyHandler.APP_ACTION_NEXT_AUDIO_LANG);
        activity.findViewById(R.id.save_key_btn).performClick();
        // A successful save finishes the screen and stores the key code with the action string.
        assertTrue(activity.isFinishing());
        DBRcKey saved = userKeys().get(0);
        assertEquals(KeyEvent.KEYCODE_F1, saved.getKey().intValue());
        assertEquals("APP_ACTION_NEXT_AUDIO_LANG", saved.getAction());

        // The same key with the same action is rejected as a duplicate, so the count stays at 1.
        activity = open(null);
        pressKey(activity, KeyEvent.KEYCODE_F1);
        choose(activity, RemoteKeyHandler.APP_ACTION_NEXT_AUDIO_LANG);
        activity.findViewById(R.id.save_key_btn).performClick();
        assertEquals(activity.getString(R.string.keymap_entry_not_saved_already_exists),
                ShadowToast.getTextOfLatestToast());
        assertEquals(1, userKeys().size());
    }

    @Test
    public void entryIsEditedResetAndDeletedAfterConfirmation() {
        RemoteControl rc = db.queryFirst(RemoteControl.class,
                com.telvovia.stbemu.database.DBRemoteControlDao.Properties.name.eq("aml_keypad"));
        Long id = db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_F2, "BTN_RED", false, false, rc.getId()));

        NewKeymapActivity activity = open(id);
        Spinner spinner = (Spinner) activity.findViewById(R.id.action_list);
        // Opening with the id preselects the stored action.
        assertEquals("BTN_RED", ((KeymapAction) spinner.getSelectedItem()).getAction());
        choose(activity, "BTN_BLUE");
        // Reset drops the unsaved choice of BTN_BLUE and goes back to the stored action.
        activity.findViewById(R.id.reset_btn).performClick();
        assertEquals("BTN_RED", ((KeymapAction) spinner.getSelectedItem()).getAction());
        choose(activity, "BTN_BLUE");
        activity.findViewById(R.id.save_key_btn).performClick();
        // Saving updates the same row, found again by its id.
        assertEquals("BTN_BLUE", db.findById(DBRcKey.class, id).getAction());

        activity = open(id);
        // Delete first asks for confirmation; the negative button must leave the row in place.
        activity.findViewById(R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The row is still found by its id after the cancelled delete.
        assertEquals(id, db.findById(DBRcKey.class, id).getId());
        // A second delete confirmed with the positive button removes the row and finishes the
        // screen.
        activity.findViewById(R.id.delete_btn).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(db.findById(DBRcKey.class, id));
        assertTrue(activity.isFinishing());
    }
}
