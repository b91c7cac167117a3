/*
 * Builds and drives the main toolbar menu: it forwards STB remote buttons to the top web view,
 * switches aspect ratio, profile, media player, audio and subtitle tracks, and shows info and
 * settings dialogs. The constructor needs injection to run first; it then wires the cast route
 * selector and hides the subtitle and audio submenus. onMenuItemClick offers each click to the
 * drawer toggle, then to registered listeners, then to its own switch. Submenus are refilled from
 * current player or database state on each click, and each entry has its own listener that acts on
 * the chosen profile, player or track.
 */
package com.telvovia.stbemu.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.EditText;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.PlayerDescriptor;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MainMenuController implements Toolbar.OnMenuItemClickListener {
    private static final Logger LOG = Logger.getLogger(MainMenuController.class);

    @Inject
    protected SettingsManager profileManager;
    @Inject
    protected PlayerManager playerManager;
    @Inject
    protected DBSettings settings;
    @Inject
    protected DatabaseAccess profileStore;

    /**
     * Extra click handlers asked in list order after the drawer toggle; the first one that returns
     * true ends dispatch.
     */
    private List<Toolbar.OnMenuItemClickListener> menuItemListeners = new ArrayList<>();

    private final MainActivity activity;
    private Menu menu;
    private MediaRouteSelector routeSelector;
    private SubMenu profileSubMenu;

    public MainMenuController(MainActivity activity, Menu menu) {
        // Injection comes first because settings is read at the end of this constructor.
        App.getAppComponentLite().inject(this);

        this.activity = activity;
        this.menu = menu;

        // Limits the cast route chooser to receivers matching the cast category built from the
        // given application id string.
        routeSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID")).build();

        // set route selector to media route action provider
        ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_mediaroute)))
                .setRouteSelector(routeSelector);

        // Kept so triggerProfileItem can reach the profile item later without another lookup.
        profileSubMenu = menu.findItem(R.id.menu_select_profile).getSubMenu();

        menu.findItem(R.id.menu_select_media_player).getSubMenu();

        SubMenu subtitleLangSubMenu = menu.findItem(R.id.menu_select_subtitle).getSubMenu();
        subtitleLangSubMenu.setIcon(R.drawable.subtitles);
        subtitleLangSubMenu.getItem().setVisible(false); // hidden

        SubMenu audioLangSubMenu = menu.findItem(R.id.menu_select_audio_lang).getSubMenu();
        audioLangSubMenu.setIcon(R.drawable.audio_lang);
        audioLangSubMenu.getItem().setVisible(false); // hidden

        int stbAspectRatio = settings.getVideoAspectRatio();
        // With save false, the player is left untouched here.
        setAspectRatio(stbAspectRatio, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LOG.debug("onMenuItemClick: " + item);
        // Any menu interaction restarts the default auto-hide timer for the on-screen controls.
        ControlsVisibilityManager.getInstance().scheduleDefaultHide();

        // The drawer toggle gets first claim on every click.
        if (activity.getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }

        for (Toolbar.OnMenuItemClickListener listener : menuItemListeners) {
            if (listener.onMenuItemClick(item)) {
                return true;
            }
        }

        // Handle item selection
        switch (item.getItemId()) {
            // Remote-button items send MAG firmware button names to the top web view; setup passes
            // its name as a literal, the others use firmware constants.
            case R.id.btn_stb_menu:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_MENU);
                return true;
            case R.id.btn_stb_info:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_INFO);
                return true;
            case R.id.btn_stb_exit:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_EXIT);
                return true;
            case R.id.btn_stb_setup:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent("BTN_SETUP");
                return true;
            case R.id.btn_stb_service:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_SERVICE);
                return true;
            case R.id.btn_stb_app:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_APP);
                return true;
            case R.id.btn_keyboard:
                // Keyboard type 0 shows the web view's keyboard and 1 calls the activity's
                // onInitDone; any other value is only logged, and every branch still consumes the
                // click.
                int keyboardType = settings.getKeyboardType();
                switch (keyboardType) {
                    case 0:
                        WebViewManager.getInstance().showKeyboard(false);
                        return true;
                    case 1:
                        activity.onInitDone();
                        return true;
                    default:
                        LOG.debug("Unknown keyboard selected: " + keyboardType);
                        return true;
                }
            case R.id.btn_stb_aspect_ratio:
                // Returning false leaves the click unconsumed, so the submenu can open after the
                // stored ratio has been checked.
                checkAspectRatioItem();
                return false;
            case R.id.btn_change_aspect_ratio:
                WebViewManager.getInstance().getTopWebView().sendButtonEvent(MAGFirmware.BTN_FRAME);
                return true;
            case R.id.btn_aspect_ratio_auto:
                // Aspect ratio codes are 0 auto, 1 fit horizontal, 2 fit vertical, 3 fill, 4 16:9
                // and 5 4:3; checkAspectRatioItem maps stored values back with the same table.
                setAspectRatio(0, true);
                return true;
            case R.id.btn_aspect_ratio_fit_horizontal:
                setAspectRatio(1, true);
                return true;
            case R.id.btn_aspect_ratio_fit_vertical:
                setAspectRatio(2, true);
                return true;
            case R.id.btn_aspect_ratio_fill:
                setAspectRatio(3, true);
                return true;
            case R.id.btn_aspect_ratio_16_9:
                setAspectRatio(4, true);
                return true;
            case R.id.btn_aspect_ratio_4_3:
                setAspectRatio(5, true);
                return true;

            case R.id.btn_about_app:
                showMacAddressByVendor();
                return true;
            case R.id.btn_profile_info:
                showPortalHostByVendor();
                return true;
            case R.id.btn_reload_portal:
                AppUtils.reloadPortal();
                return true;
            case R.id.preferences:
                AppUtils.showSettings();
                return true;
            case R.id.btn_exit:
                AppUtils.exitApp();
                return true;
            case R.id.menu_select_profile:
                // Same pattern for each submenu: refill it, then return false so it opens with
                // fresh entries.
                populateProfileMenu();
                return false;
            case R.id.menu_select_media_player:
                populateMediaPlayerMenu();
                return false;
            case R.id.menu_select_subtitle:
                populateSubtitleMenu();
                return false;
            case R.id.menu_select_audio_lang:
                populateAudioLangMenu();
                return false;
            case R.id.key_iptv_provider_web_site:
                openProviderWebsite();
                return true;
            case R.id.extra_buttons:
                return false;
            case R.id.btn_show_mac_address:
                showMacAddress();
                return true;
            default:
                return false;
        }
    }

    /**
     * Only a saving call reaches the current player, which receives the 0 to 5 code unchanged.
     */
    private void setAspectRatio(int aspectRatio, boolean save) {
        if (save) {
            playerManager.getCurrentPlayer().setAspectRatio(aspectRatio);
        }
    }

    private void populateProfileMenu() {
        SubMenu profileListSubMenu = menu.findItem(R.id.menu_select_profile).getSubMenu();
        // Clearing first stops repeated opens from stacking duplicate entries.
        profileListSubMenu.clear();

        Long currentProfileId = settings.getProfileId();

        int i = 1;
        for (final DBProfile profile : App.getDatabaseService().getProfiles()) {
            // Items go in group 100000 with ids of 100000 plus a counter starting at 1, so the
            // first profile gets 100001.
            MenuItem item = profileListSubMenu.add(100000, 100000 + i, 0, profile.getName());

            if (profile.getId().equals(currentProfileId)) {
                item.setChecked(true);
            }

            // The lambda captures this profile, so each item switches to its own profile whatever
            // its position.
            item.setOnMenuItemClickListener(menuItem -> onProfileSelected(profile, menuItem));
            i++;
        }

        // An exclusive checkable group shows the check mark on at most one item at a time.
        profileListSubMenu.setGroupCheckable(100000, true, true);
    }

    private boolean onProfileSelected(DBProfile profile, MenuItem item) {
        return selectProfile(item, profile);
    }

    private boolean selectProfile(MenuItem item, DBProfile profile) {
        // The profile is selected before the activity reinitializes, so the rebuild uses the new
        // profile; returning false leaves the click unconsumed.
        profileManager.selectProfile(profile.getId());
        activity.initialize();
        ControlsVisibilityManager.getInstance().showPopupButtons(false);
        return false;
    }

    private void populateMediaPlayerMenu() {
        SubMenu mediaPlayerSubMenu = menu.findItem(R.id.menu_select_media_player).getSubMenu();
        mediaPlayerSubMenu.clear();

        String currentPlayerId = playerManager.getCurrentPlayerId();
        DBProfile profile = profileManager.getProfile();

        String mediaPlayerInProfile = profile.getMediaPlayer();

        int i = 1;
        for (Map.Entry<String, PlayerDescriptor> entry : playerManager.getPlayers().entrySet()) {
            final PlayerDescriptor descriptor = entry.getValue();

            MenuItem item = mediaPlayerSubMenu.add(100001, 100001 + i, 0, descriptor.getPlayerName());

            // The profile's own player choice is marked by appending " [PROFILE DEFAULT]" to its
            // title.
            if (entry.getKey().equals(mediaPlayerInProfile)) {
                // Player selected in profile settings
                item.setTitle(item.getTitle() + " [PROFILE DEFAULT]");
            }

            if (currentPlayerId.equals(entry.getKey())) {
                item.setChecked(true);
            }

            // When per-channel player choice is on and the profile's player is "auto", every entry
            // is disabled; otherwise only the "auto" entry is. With per-channel choice off, all
            // entries stay enabled.
            if (mediaPlayerInProfile.equals("auto")) {
                if (profile.getMediaPlayerPerChannel()) {
                    item.setEnabled(false);
                }
            } else if (entry.getKey().equals("auto")) {
                if (profile.getMediaPlayerPerChannel()) {
                    item.setEnabled(false);
                }
            }

            i++;

            item.setOnMenuItemClickListener(menuItem -> onMediaPlayerSelected(descriptor, menuItem));
        }

        mediaPlayerSubMenu.setGroupCheckable(100001, true, true);
    }

    private boolean onMediaPlayerSelected(PlayerDescriptor descriptor, MenuItem item) {
        return selectMediaPlayer(item, descriptor.getPlayerClass());
    }

    private boolean selectMediaPlayer(MenuItem item, Class<? extends BasePlayer> playerClass) {
        LOG.debug("Setting new media player " + playerClass);
        // The new player is attached to the session first and then saved as the current player.
        playerManager.switchPlayer(playerClass).attachSession();

        playerManager.saveCurrentPlayer();

        ControlsVisibilityManager.getInstance().showPopupButtons(false);

        return false;
    }

    private void populateAudioLangMenu() {
        final BasePlayer player = playerManager.getCurrentPlayer();

        SubMenu audioLangSubMenu = menu.findItem(R.id.menu_select_audio_lang).getSubMenu();
        audioLangSubMenu.clear();

        List<StreamTrack> audioTracks = player.getAudioTracks();
        // The check mark goes to whichever track shares the current track's pid; if none matches,
        // no item is checked.
        int currentTrackPid = playerManager.getCurrentPlayer().getCurrentAudioTrack().getPid();

        int i = 1;
        for (final StreamTrack track : audioTracks) {
            MenuItem item = audioLangSubMenu.add(100003, 100003 + i, 0, track.getName());

            if (track.getPid() == currentTrackPid) {
                item.setChecked(true);
            }

            i++;

            // The track handlers return true, which consumes the click.
            item.setOnMenuItemClickListener(menuItem -> selectAudioLang(player, track, menuItem));
        }

        audioLangSubMenu.setGroupCheckable(100003, true, true);
    }

    static boolean selectAudioLang(BasePlayer player, StreamTrack track, MenuItem item) {
        // The player receives the track's pid, not its position in the list.
        player.setAudioTrackIndex(track.getPid());
        return true;
    }

    private void populateSubtitleMenu() {
        final BasePlayer player = playerManager.getCurrentPlayer();

        SubMenu subtitleTrackSubMenu = menu.findItem(R.id.menu_select_subtitle).getSubMenu();
        subtitleTrackSubMenu.clear();

        List<StreamTrack> subtitleTracks = player.getSubtitleTracks();
        int currentTrackPid = player.getCurrentSubtitleTrack().getPid();

        int i = 1;
        for (final StreamTrack track : subtitleTracks) {
            MenuItem item = subtitleTrackSubMenu.add(100002, 100002 + i, 0, track.getName());
            if (track.getPid() == currentTrackPid) {
                item.setChecked(true);
            }

            i++;

            item.setOnMenuItemClickListener(menuItem -> selectSubtitle(player, track, menuItem));
        }

        subtitleTrackSubMenu.setGroupCheckable(100002, true, true);
    }

    static boolean selectSubtitle(BasePlayer player, StreamTrack track, MenuItem item) {
        player.selectSubtitleTrack(track.getPid());
        return true;
    }

    private void checkAspectRatioItem() {
        int id;
        switch (settings.getVideoAspectRatio()) {
            case 0:
                id = R.id.btn_aspect_ratio_auto;
                break;
            case 3:
                id = R.id.btn_aspect_ratio_fill;
                break;
            case 2:
                id = R.id.btn_aspect_ratio_fit_vertical;
                break;
            case 1:
                id = R.id.btn_aspect_ratio_fit_horizontal;
                break;
            case 4:
                id = R.id.btn_aspect_ratio_16_9;
                break;
            case 5:
                id = R.id.btn_aspect_ratio_4_3;
                break;
            // Stored values outside 0 to 5 leave every check mark as it is.
            default:
                return;
        }

        // A missing submenu or item shows up as a NullPointerException, which is logged and not
        // rethrown.
        try {
            menu.findItem(R.id.btn_stb_aspect_ratio).getSubMenu().findItem(id).setChecked(true);
        } catch (NullPointerException ex) {
            LOG.error(String.valueOf(ex));
        }
    }

    // only acts in a matching vendor build
    private void showMacAddressByVendor() {
        switch ("alphavendor") {
            case "betavendor":
                showMacAddress();
                break;
        }
    }

    // only acts in a matching vendor build
    private void showPortalHostByVendor() {
        switch ("alphavendor") {
            case "gammavendor":
                showPortalHostDialog();
                break;
        }
    }

    public void showPortalHostDialog() {
        LOG.debug("showGammaVendorHostDialog()");

        final DBProfile profile = profileManager.getProfile();

        // Back and outside touches do not close the dialog, so only the OK button does, and it
        // saves.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getCurrentActivity());
        builder.setTitle(AppUtils.getString(R.string.loading_page));
        builder.setCancelable(false);

        // The message template is filled with the profile's MAC address, and the input starts with
        // the current portal URL.
        builder.setMessage(String.format(activity.getString(R.string.enter_domain_name), profile.getMacAddress()));

        // Set up the input
        final EditText input = new EditText(activity);
        input.setText(profile.getPortalUrl());

        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton(activity.getString(R.string.btn_ok), (dialog, which) -> savePortalHost(input, profile, dialog, which));

        builder.setCancelable(false);

        builder.show();
    }

    public final void savePortalHost(EditText input, DBProfile profile, DialogInterface dialog, int which) {
        String newUrl = input.getText().toString().trim();

        if (newUrl.isEmpty()) {
            // An empty value clears the URL; it is stored like any other value below.
            profile.setPortalUrl("");
        } else {
            if (!(newUrl.startsWith("http://") || newUrl.startsWith("https://"))) {
                newUrl = "http://" + newUrl;
            }

            if (!(newUrl.endsWith("/c/") || newUrl.endsWith("/c/index.html"))) {
                newUrl = newUrl + "/c/index.html";
            }

            profile.setPortalUrl(newUrl);
        }
        // Stored before reinitializing so the activity reads the new URL when it rebuilds.
        profileStore.updateEntity(profile);

        // reinitialize with changes
        activity.initialize();
    }

    private void showMacAddress() {
        String title = activity.getString(R.string.mac_address_title);
        // The message template receives the MAC address of the current profile.
        String message = String.format(activity.getString(R.string.mac_address_message),
                profileManager.getProfile().getMacAddress());

        AppUtils.showMessage(title, message);
    }

    private void openProviderWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The provider URL comes from a string resource and is opened by whichever app handles
        // ACTION_VIEW for it.
        Uri data = Uri.parse(this.activity.getString(R.string.iptv_provider_web_site_url));
        intent.setData(data);
        this.activity.startActivity(intent);
    }

    public void triggerProfileItem() {
        // Performs the action of the profile submenu's own item, the same item whose click refills
        // the profile list.
        menu.performIdentifierAction(profileSubMenu.getItem().getItemId(), 0);
    }

    public void triggerStbAspectRatio() {
        // Looks up the aspect ratio item on each call and performs its action, which checks the
        // stored ratio before the submenu opens.
        SubMenu stbAspectRatioSubMenu = menu.findItem(R.id.btn_stb_aspect_ratio).getSubMenu();
        menu.performIdentifierAction(stbAspectRatioSubMenu.getItem().getItemId(), 0);
    }

    /**
     * Returns the same selector handed to the cast action provider in the constructor.
     */
    public MediaRouteSelector getRouteSelector() {
        return routeSelector;
    }
}
