/*
 * Robolectric tests of the AppSettings preference screens. Helpers open AppSettings from an intent
 * or by clicking a header, idle the main looper and return the first fragment shown. change
 * applies a value the way a preference dialog does, honouring the change listener's veto. The
 * tests cover the header order, the about and donate pages, a common setting reaching the stored
 * settings, adding, selecting and deleting profiles, and the profile editor: its lists, stored
 * edits, MAC check and device-id reset confirmation.
 */
package com.telvovia.stbemu.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.prefs.fragments.AboutFragment;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.DonateFragment;
import com.telvovia.stbemu.prefs.fragments.ProfileSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;
import com.telvovia.stbemu.stbapi.mag.FirmwareRegistry;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.util.SettingsManager;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    static Fragment shown(PreferenceActivity activity) {
        // The fragment transaction only runs when the looper is idled; get(0) expects exactly one
        // fragment to be shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().getFragments().get(0);
    }

    static Fragment open(Intent intent) {
        // setup() runs the activity through create, start and resume, so its fragment is attached
        // before shown reads it.
        return shown(Robolectric.buildActivity(AppSettings.class, intent).setup().get());
    }

    /** Opens a screen as a click on the host's header does. */
    static Fragment openHeader(int index) {
        PreferenceActivity host = Robolectric.buildActivity(AppSettings.class).setup().get();
        // The header index follows the list adapter's order: 0 common, 1 profiles, 2 update, 3
        // about, 4 donate, as headersOpenEachScreen checks.
        host.onHeaderClick((PreferenceActivity.Header) host.getListAdapter().getItem(index), index);
        return shown(host);
    }

    /** Sets a value as a preference's dialog does: only when its change listener accepts it. */
    static boolean change(Preference preference, String value) {
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        // A listener that returns false vetoes the value and nothing is stored; a missing listener
        // counts as accepting.
        if (listener != null && !listener.onPreferenceChange(preference, value)) {
            return false;
        }
        // Only ListPreference and EditTextPreference are handled; any other type fails the cast
        // below.
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(value);
        } else {
            ((EditTextPreference) preference).setText(value);
        }
        // Idles so that work posted by the listener or by the stored value runs before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    static Intent nextStarted() {
        // Reads activities started through the application, which is where openProfile's editor
        // intent and the restart after a language change are found.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headersOpenEachScreen() {
        Class<?>[] screens = {CommonSettingsFragment.class, ProfilesFragment.class,
                UpdateSettingsFragment.class, AboutFragment.class, DonateFragment.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], openHeader(i).getClass());
        }
    }

    @Test
    public void aboutShowsThePlayerVersion() {
        Fragment about = openHeader(3);
        String text = ((TextView) about.getView().findViewById(R.id.about_app_extra_description)).getText().toString();
        assertTrue(text, text.endsWith("IJK player version: " + about.getString(R.string.ijk_player_version_str)));
    }

    @Test
    public void donateOpensTheCoinPage() {
        PreferenceFragment donate = (PreferenceFragment) openHeader(4);
        Preference litecoins = donate.findPreference("donate_litecoins");
        // The click listener is called directly; it opens the coin page with extra "name" set to
        // 2, which that page shows as the litecoin title.
        litecoins.getOnPreferenceClickListener().onPreferenceClick(litecoins);
        Intent intent = shadowOf(donate.getActivity()).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("name", 0));
        DonateCryptoCoinsActivity page = Robolectric.buildActivity(DonateCryptoCoinsActivity.class, intent).setup().get();
        assertEquals("Donate litecoins", ((TextView) page.findViewById(R.id.donate_coin_name)).getText().toString());
    }

    @Test
    public void commonSettingReachesTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettings.class);
        // These are the PreferenceActivity extras that show one fragment directly, with no header
        // list.
        intent.putExtra(":android:show_fragment", CommonSettingsFragment.class.getName());
        intent.putExtra(":android:no_headers", true);
        // Keyboard type 0 is set before opening, so the screen starts with keyboard_languages
        // disabled.
        SettingsManager.getInstance().getSettings().setKeyboardType(0);
        PreferenceFragment common = (PreferenceFragment) open(intent);
        assertFalse(common.findPreference("keyboard_languages").isEnabled());

        change(common.findPreference("keyboard_type"), "1");
        assertEquals(1, (int) SettingsManager.getInstance().getSettings().getKeyboardType());
        // The new type reaches both the in-memory settings and the database.
        assertEquals(1, (int) App.getDatabaseService().getSettings().getKeyboardType());
        assertTrue(common.findPreference("keyboard_languages").isEnabled());

        change(common.findPreference("app_language"), "ru");
        assertEquals("ru", UpdateManager.getUpdateLanguage());
        // Changing the app language also sets the update language and starts MainActivity again.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profilesListAddsSelectsAndDeletes() {
        ProfilesFragment fragment = (ProfilesFragment) openHeader(1);
        ListView list = fragment.getView().findViewById(R.id.stb_profile_list);
        int before = list.getAdapter().getCount();

        // The add button stores a new profile at once and opens the editor for it.
        fragment.getView().findViewById(R.id.btn_add_profile).performClick();
        List<DBProfile> profiles = App.getDatabaseService().getProfiles();
        assertEquals(before + 1, profiles.size());
        Intent editor = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProfileSettingsFragment.class.getName(), editor.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));

        // onResume reloads the list, after which it shows the added profile as the last row.
        fragment.onResume();
        assertEquals(before + 1, list.getAdapter().getCount());
        int last = list.getAdapter().getCount() - 1;
        // getView builds the row, so its name and delete views can be clicked.
        View row = list.getAdapter().getView(last, null, list);
        DBProfile added = (DBProfile) list.getAdapter().getItem(last);
        row.findViewById(R.id.stb_profile_name).performClick();
        // Clicking the name makes that profile the current one.
        assertEquals(added.getId(), SettingsManager.getInstance().getProfile().getId());

        row.findViewById(R.id.btn_delete_profile).performClick();
        assertEquals(before, list.getAdapter().getCount());
        assertEquals(null, App.getDatabaseService().getProfileById(added.getId()));
        // Deleting the current profile removes it from the list and the database and moves the
        // current profile to another one.
        assertNotEquals(added.getId(), SettingsManager.getInstance().getProfile().getId());
    }

    public static PreferenceFragment openProfile(DBProfile profile) {
        // The activity is built but not set up; it only serves to start the editor, whose intent
        // open then runs.
        AppSettings.showProfileSettings(Robolectric.buildActivity(AppSettings.class).get(), profile.getId());
        return (PreferenceFragment) open(nextStarted());
    }

    @Test
    public void profileEditorFillsListsFromTheModelAndStoresEdits() {
        DBProfile profile = SettingsManager.getInstance().createProfile("edited");
        PreferenceFragment editor = openProfile(profile);
        ListPreference model = (ListPreference) editor.findPreference("stb_model");
        // The model list has one entry per registered firmware, and so does the user-agent list.
        assertEquals(FirmwareRegistry.getFirmwares().size(), model.getEntryValues().length);
        assertEquals(FirmwareRegistry.getFirmwares().size(),
                ((ListPreference) editor.findPreference("user_agent")).getEntryValues().length);

        change(model, "mag-254");
        change(editor.findPreference("display_resolution"), "1920x1080");
        change(editor.findPreference("portal_url"), "http://127.0.0.1:8765/portal/");
        DBProfile stored = App.getDatabaseService().getProfileById(profile.getId());
        assertEquals("mag-254", stored.getStbModel());
        // Choosing the model also stores its user agent and firmware: mag-254 gives MAG254 and
        // generic.
        assertEquals("MAG254", stored.getUserAgent());
        assertEquals("generic", stored.getFirmware());
        assertEquals("1920x1080", stored.getDisplayResolution());
        assertEquals("http://127.0.0.1:8765/portal/", stored.getPortalUrl());
    }

    @Test
    public void profileEditorRefusesAWrongMacAndResetsTheDeviceIdOnConfirm() {
        DBProfile profile = SettingsManager.getInstance().createProfile("mac");
        PreferenceFragment editor = openProfile(profile);
        Preference mac = editor.findPreference("mac_address");

        // A MAC with five groups is refused: the listener shows an alert and the stored MAC stays
        // as it was, while six groups are accepted.
        assertFalse(change(mac, "00:1A:79:12:34"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(profile.getMacAddress(), App.getDatabaseService().getProfileById(profile.getId()).getMacAddress());
        assertTrue(change(mac, "00:1A:79:AB:CD:EF"));
        assertEquals("00:1A:79:AB:CD:EF", App.getDatabaseService().getProfileById(profile.getId()).getMacAddress());

        Preference reset = editor.findPreference("reset_device_id");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        // The negative button keeps the device-id seed equal to the one on the object created at
        // the start; only the positive button changes the stored seed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(profile.getDeviceIdSeed(), App.getDatabaseService().getProfileById(profile.getId()).getDeviceIdSeed());
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(profile.getDeviceIdSeed(), App.getDatabaseService().getProfileById(profile.getId()).getDeviceIdSeed());
    }
}
