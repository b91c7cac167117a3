/*
 * Drives the toolbar menu of a freshly started main screen and checks the effect of each entry.
 * STB buttons send scripts to the top WebView; profile and player submenus change settings and
 * reload the portal; aspect ratio, MAC address and portal URL entries update the profile; app
 * entries start screens or finish the activity; and the on-screen keyboard types into the page.
 * Each test calls start() first, which fills the activity and menu fields.
 */
package com.telvovia.stbemu.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.k.player.ExternalPlayer;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuControllerTest {
    private MainActivity activity;
    private Menu menu;

    private void start() {
        activity = MainScreen.start();
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The WebView is looked up afresh on each call, because a reload can replace the top WebView.
     */
    private static StbWebView top() {
        return WebViewManager.getInstance().getTopWebView();
    }

    private static String lastScript() {
        return shadowOf(top()).getLastEvaluatedJavascript();
    }

    @Test
    public void stbButtonsReachPortal() {
        start();
        int[] items = {R.id.btn_stb_menu, R.id.btn_stb_info, R.id.btn_stb_setup, R.id.btn_stb_exit};
        String[] buttons = {"BTN_MENU", "BTN_INFO", "BTN_SETUP", "BTN_EXIT"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            // The expected script is whatever the firmware object produces for that button name,
            // so the test does not depend on the exact JavaScript text.
            assertEquals(top().getFirmwareObject().translateAction(buttons[i]), lastScript());
        }
    }

    @Test
    public void profileAndPlayerAreChosen() {
        start();
        DBProfile other = SettingsManager.getInstance().createProfile("Other");
        other.setPortalUrl("http://127.0.0.1:8765/other/c/index.html");
        other.save();

        menu.performIdentifierAction(R.id.menu_select_profile, 0);
        SubMenu profiles = menu.findItem(R.id.menu_select_profile).getSubMenu();
        // The submenu is filled only when its item is performed; it is expected to list two
        // profiles, the new one first.
        assertEquals(2, profiles.size());
        assertEquals("Other", profiles.getItem(0).getTitle().toString());
        profiles.performIdentifierAction(profiles.getItem(0).getItemId(), 0);
        assertEquals(other.getId(), SettingsManager.getInstance().getSettings().getProfileId());
        assertEquals(other.getPortalUrl(), shadowOf(top()).getLastLoadedUrl());

        menu.performIdentifierAction(R.id.menu_select_media_player, 0);
        SubMenu players = menu.findItem(R.id.menu_select_media_player).getSubMenu();
        // Every player whose title starts with the external player's name is chosen; the check
        // afterwards requires that the last one chosen is an ExternalPlayer.
        for (int i = 0; i < players.size(); i++) {
            if (players.getItem(i).getTitle().toString().startsWith(activity.getString(R.string.external_player_name))) {
                players.performIdentifierAction(players.getItem(i).getItemId(), 0);
            }
        }
        // The player manager is read by reflection instead of through the field.
        PlayerManager playerManager = ReflectionHelpers.getField(activity, "playerManager");
        assertTrue(playerManager.getCurrentPlayer() instanceof ExternalPlayer);
    }

    @Test
    public void aspectRatioMacAddressAndPortalUrl() {
        start();
        menu.performIdentifierAction(R.id.btn_aspect_ratio_16_9, 0);
        // Choosing 16:9 is expected to store the value 4.
        assertEquals(4, (int) SettingsManager.getInstance().getSettings().getVideoAspectRatio());

        menu.performIdentifierAction(R.id.btn_show_mac_address, 0);
        String mac = SettingsManager.getInstance().getProfile().getMacAddress();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(mac));

        menu.performIdentifierAction(R.id.edit_portal_url, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("127.0.0.1:8765/new");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Part of the saving and reloading is posted to the main looper, so it is run before the
        // check.
        ShadowLooper.idleMainLooper();
        String url = "http://127.0.0.1:8765/new/c/index.html";
        assertEquals(url, SettingsManager.getInstance().getProfile().getPortalUrl());
        assertEquals(url, shadowOf(top()).getLastLoadedUrl());
    }

    @Test
    public void appEntriesOpenTheirScreens() {
        start();
        menu.performIdentifierAction(R.id.btn_reload_portal, 0);
        Intent reload = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals("init", reload.getStringExtra("action"));

        menu.performIdentifierAction(R.id.preferences, 0);
        assertEquals(AppSettings.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.key_iptv_provider_web_site, 0);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.api_base_url), site.getDataString());

        menu.performIdentifierAction(R.id.btn_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appKeyboardTypesIntoPage() {
        start();
        // The keyboard type is set before the menu entry is used, so the dialog that opens uses
        // that type.
        SettingsManager.getInstance().getSettings().setKeyboardType(1);

        menu.performIdentifierAction(R.id.btn_keyboard, 0);
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard.isShowing());
        findButton(keyboard.getWindow().getDecorView(), "q").performClick();
        // An ordinary key inserts its character into the focused page element through execCommand.
        assertEquals("document.execCommand('insertText', false, \"q\");", lastScript());
        findButton(keyboard.getWindow().getDecorView(), "Enter").performClick();
        assertEquals(top().getFirmwareObject().translateAction("BTN_OK"), lastScript());

        findButton(keyboard.getWindow().getDecorView(), "eng").performClick();
        // Switching the layout replaces the dialog, so the newest one is fetched again before the
        // Cyrillic key is pressed.
        keyboard = ShadowDialog.getLatestDialog();
        findButton(keyboard.getWindow().getDecorView(), "й").performClick();
        assertEquals("rus", SettingsManager.getInstance().getSettings().getKeyboardActiveLanguage());
    }

    /**
     * Depth-first search for a Button whose text is exactly the label; it returns the first match
     * in child order, or null when there is none.
     */
    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
