/*
 * Turns Android key events into actions for the web page of an emulated set-top box.
 * updateKeyLists loads per-device key maps from RemoteControl and DBRcKey rows into deviceKeyMaps.
 * processKeyEvent then resolves each event in this order: handleSpecialKey, lookupAction (the
 * device's own map, then the "-predefined-" map), handleAppAction, and finally the web view, which
 * falls back to the static keyNames table or the device's character map. The static methods write
 * the database rows: initDefaultKeymap resets them inside a transaction, and upgradeKeymap adds
 * rows for version steps. updateKeyLists must run after either of them before the changes take
 * effect.
 */
package com.telvovia.stbemu.input;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBRemoteControlDao;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.stbapi.KeyEventData;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.web.StbWebView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RemoteKeyHandler {

    public static final Logger logger = Logger.getLogger(RemoteKeyHandler.class);

    /** App actions, offered by the key map editor (KeymapActionAdapter reads them by reflection). */
    public static final String APP_ACTION_MENU = "APP_ACTION_MENU";
    public static final String APP_ACTION_SELECT_PROFILE = "APP_ACTION_SELECT_PROFILE";
    public static final String APP_ACTION_OPEN_SETTINGS = "APP_ACTION_OPEN_SETTINGS";
    public static final String APP_ACTION_OPEN_KEYBOARD = "APP_ACTION_OPEN_KEYBOARD";
    public static final String APP_ACTION_SELECT_ASPECT_RATIO = "APP_ACTION_SELECT_ASPECT_RATIO";
    public static final String APP_ACTION_APP_EXIT = "APP_ACTION_APP_EXIT";
    public static final String APP_ACTION_PREV_AUDIO_LANG = "APP_ACTION_PREV_AUDIO_LANG";
    public static final String APP_ACTION_NEXT_AUDIO_LANG = "APP_ACTION_NEXT_AUDIO_LANG";
    public static final String APP_ACTION_PREV_SUBTITLE = "APP_ACTION_PREV_SUBTITLE";
    public static final String APP_ACTION_NEXT_SUBTITLE = "APP_ACTION_NEXT_SUBTITLE";

    /**
     * Fallback table from Android key codes to firmware button names, used when no database row
     * maps a key. Several codes share one name (HOME and DEL both give BTN_BACK, F1 and PROG_RED
     * both give BTN_RED), so the table cannot be inverted. isMappedKey treats every code in it as
     * mapped, whatever the event action.
     */
    private static HashMap<Integer, String> keyNames;

    static {
        keyNames = new HashMap<>();

        keyNames.put(KeyEvent.KEYCODE_CHANNEL_UP, "BTN_CHANNEL_PLUS");
        keyNames.put(KeyEvent.KEYCODE_CHANNEL_DOWN, "BTN_CHANNEL_MINUS");
        keyNames.put(KeyEvent.KEYCODE_PAGE_UP, "BTN_PG_UP");
        keyNames.put(KeyEvent.KEYCODE_PAGE_DOWN, "BTN_PG_DOWN");
        keyNames.put(KeyEvent.KEYCODE_HOME, "BTN_BACK");
        keyNames.put(KeyEvent.KEYCODE_DEL, "BTN_BACK");
        keyNames.put(KeyEvent.KEYCODE_ESCAPE, "BTN_EXIT");
        keyNames.put(KeyEvent.KEYCODE_BACK, "BTN_EXIT");
        keyNames.put(KeyEvent.KEYCODE_MENU, "APP_ACTION_MENU");

        keyNames.put(KeyEvent.KEYCODE_VOLUME_UP, "BTN_VOLUME_UP");
        keyNames.put(KeyEvent.KEYCODE_VOLUME_DOWN, "BTN_VOLUME_DOWN");

        keyNames.put(KeyEvent.KEYCODE_MEDIA_PLAY, "BTN_VIDEO_PLAY_PAUSE");
        keyNames.put(KeyEvent.KEYCODE_SPACE, "BTN_VIDEO_PLAY_PAUSE");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "BTN_VIDEO_PLAY_PAUSE");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_STOP, "BTN_VIDEO_STOP");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_REWIND, "BTN_VIDEO_REWIND");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "BTN_VIDEO_FORWARD");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_NEXT, "BTN_VIDEO_NEXT");
        keyNames.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS, "BTN_VIDEO_PREVIOUS");

        keyNames.put(KeyEvent.KEYCODE_DPAD_UP, "BTN_UP");
        keyNames.put(KeyEvent.KEYCODE_DPAD_DOWN, "BTN_DOWN");
        keyNames.put(KeyEvent.KEYCODE_DPAD_LEFT, "BTN_LEFT");
        keyNames.put(KeyEvent.KEYCODE_DPAD_RIGHT, "BTN_RIGHT");
        keyNames.put(KeyEvent.KEYCODE_ENTER, "BTN_OK");
        keyNames.put(KeyEvent.KEYCODE_DPAD_CENTER, "BTN_OK");

        keyNames.put(KeyEvent.KEYCODE_PROG_RED, "BTN_RED");
        keyNames.put(KeyEvent.KEYCODE_F1, "BTN_RED");
        keyNames.put(KeyEvent.KEYCODE_PROG_GREEN, "BTN_GREEN");
        keyNames.put(KeyEvent.KEYCODE_F2, "BTN_GREEN");
        keyNames.put(KeyEvent.KEYCODE_PROG_YELLOW, "BTN_YELLOW");
        keyNames.put(KeyEvent.KEYCODE_F3, "BTN_YELLOW");
        keyNames.put(KeyEvent.KEYCODE_PROG_BLUE, "BTN_BLUE");
        keyNames.put(KeyEvent.KEYCODE_F4, "BTN_BLUE");

        keyNames.put(KeyEvent.KEYCODE_MUTE, "BTN_MUTE");

        keyNames.put(KeyEvent.KEYCODE_F5, "BTN_REFRESH");
        keyNames.put(KeyEvent.KEYCODE_F6, "BTN_VIDEO_REWIND");
        keyNames.put(KeyEvent.KEYCODE_F7, "BTN_VIDEO_FORWARD");
        keyNames.put(KeyEvent.KEYCODE_F8, "BTN_EPG");
        keyNames.put(KeyEvent.KEYCODE_F9, "BTN_TV");
        keyNames.put(KeyEvent.KEYCODE_F12, "BTN_APP");
        keyNames.put(KeyEvent.KEYCODE_CTRL_RIGHT, "BTN_INFO");
        keyNames.put(KeyEvent.KEYCODE_CTRL_LEFT, "BTN_INFO");
        keyNames.put(KeyEvent.KEYCODE_INFO, "BTN_INFO");

        keyNames.put(KeyEvent.KEYCODE_SETTINGS, "APP_ACTION_OPEN_SETTINGS");
    }

    /**
     * Maps an input device name, as returned by the event's device getName(), to that device's key
     * maps; matching is exact and case-sensitive. The "-predefined-" entry is the fallback for
     * every device. It stays empty until updateKeyLists runs, and until then lookups find nothing
     * and only keyNames applies.
     */
    private HashMap<String, KeyMaps> deviceKeyMaps = new HashMap<>();

    @Inject
    protected PlayerManager playerController;

    @Inject
    protected DatabaseAccess dataStore;

    private StbWebView webView;

    public RemoteKeyHandler(StbWebView webView) {
        this.webView = webView;
        App.getAppComponentLite().inject(this);
    }

    /**
     * Returns whether this key should be delivered
     * to client with onKeyDown (etc.) handlers.
     *
     * @param keyCode key code
     * @param event   event
     * @return true if mapping exist, else false
     */
    public boolean isMappedKey(int keyCode, KeyEvent event) {
        // An event without a device gets the empty name, which only matches a control saved under
        // that name; the "-predefined-" map is still checked after it.
        String deviceName = ((event.getDevice() != null) ? event.getDevice().getName() : "");

        // Any code in keyNames counts as mapped straight away, because processKeyEvent's fallback
        // can translate it without a database row.
        if (!keyNames.containsKey(keyCode)) {
            String[] checkList = {deviceName, "-predefined-"};
            for (String aCheckList : checkList) {
                KeyMaps keyMaps = deviceKeyMaps.get(aCheckList);
                if (keyMaps != null) {
                    boolean found = false;
                    // A down event counts as mapped if the key has either a long-press or a short
                    // entry; an up event only checks onKeyUpList; any other action is never found.
                    // Example: KEYCODE_C on device "sun7i-ir" has only a short row, so its down is
                    // found in onKeyDownList, while its up misses both that device's up list and
                    // the predefined one, and the method returns false.
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            found = (keyMaps.longPressList.containsKey(keyCode) || keyMaps.onKeyDownList.containsKey(keyCode));
                            break;
                        case KeyEvent.ACTION_UP:
                            found = keyMaps.onKeyUpList.containsKey(keyCode);
                            break;
                        default:
                            break;
                    }

                    logger.debug("Found: " + found);
                    if (found) {
                        return true;
                    }
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Rebuilds deviceKeyMaps from the database and drops everything it held before. It works in
     * two passes. The first creates one empty KeyMaps per RemoteControl name; controls that share
     * a name all end up with the last map created. The second files each DBRcKey under the control
     * whose id matches the key's remote control id, and skips any key with no matching control.
     * Reads go through App.getDatabaseService(), not through the injected dataStore.
     */
    public void updateKeyLists() {
        logger.debug("updateKeyLists");

        List<RemoteControl> remoteControls = App.getDatabaseService().findAll(RemoteControl.class);

        deviceKeyMaps.clear();

        for (RemoteControl remoteControl : remoteControls) {
            deviceKeyMaps.put(remoteControl.getName(), new KeyMaps());
        }

        List<DBRcKey> dbRcKeys = App.getDatabaseService().findAll(DBRcKey.class);
        for (DBRcKey dbRcKey : dbRcKeys) {
            logger.debug("key: " + dbRcKey.getKey() + " (" + dbRcKey.getAction() + ") added to remote control list");
            for (RemoteControl remoteControl : remoteControls) {
                if (remoteControl.getId().equals(dbRcKey.getRemoteControlId())) {
                    KeyMaps keyMaps = deviceKeyMaps.get(remoteControl.getName());
                    int key = dbRcKey.getKey();
                    String action = dbRcKey.getAction();
                    // A key with both a short action S and a long action L ends up the same
                    // whichever row comes first. If S comes first, down holds S; then L moves S to
                    // up and sets down to "-ignore-". If L comes first, down becomes "-ignore-";
                    // then S sees L in longPressList and goes to up. A key with only a short row
                    // keeps its action on down.
                    if (!dbRcKey.getIsLongPress()) {
                        if (keyMaps.longPressList.containsKey(key)) {
                            keyMaps.onKeyUpList.put(key, action);
                            keyMaps.onKeyDownList.put(key, "-ignore-");
                        } else {
                            keyMaps.onKeyDownList.put(key, action);
                        }
                    } else {
                        keyMaps.longPressList.put(key, action);
                        if (keyMaps.onKeyDownList.containsKey(key)) {
                            logger.debug("Moving key " + key + "(" + keyMaps.onKeyDownList.get(key) + ") to onKeyUpList");
                            keyMaps.onKeyUpList.put(key, keyMaps.onKeyDownList.get(key));
                            keyMaps.onKeyDownList.put(key, "-ignore-");
                        } else {
                            // A key with only a long row still has its down event swallowed and
                            // gets no up action, so only an ACTION_MULTIPLE lookup does anything
                            // for it.
                            keyMaps.onKeyDownList.put(key, "-ignore-");
                        }
                    }

                    logger.debug("    -> " + remoteControl.getName() + ", long press: " + dbRcKey.getIsLongPress().toString());
                    // Stops at the first control whose id matches this key's remote control id.
                    break;
                }
            }
        }
    }

    /**
     * Sends the keyNames button for keyCode along the translate-and-evaluate path, skipping the
     * database key maps, special keys and app actions.
     */
    public void sendKeyAction(int keyCode) {
        sendAction(keyNames.get(keyCode));
    }

    /**
     * The web view's firmware object turns an action or button name into script text; sendAction
     * and processKeyEvent's fallback both go through here.
     */
    protected String translate(String action) {
        return webView.getFirmwareObject().translateAction(action);
    }

    /**
     * Mapped actions run through evaluateScript, whereas processKeyEvent's fallback sends its
     * translated text with dispatchScript.
     */
    protected void sendAction(String action) {
        webView.evaluateScript(translate(action));
    }

    /**
     * Each of the three entry points passes a fixed action instead of event.getAction(), so
     * onKeyMultiple is the only one that reaches longPressList in lookupAction.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return processKeyEvent(keyCode, event, KeyEvent.ACTION_DOWN);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return processKeyEvent(keyCode, event, KeyEvent.ACTION_UP);
    }

    public boolean onKeyMultiple(int keyCode, KeyEvent event) {
        return processKeyEvent(keyCode, event, KeyEvent.ACTION_MULTIPLE);
    }

    /**
     * MENU is handled here, before any key map lookup. Its down event is swallowed and its up
     * event opens the main menu, so MENU rows in the database never take effect on down or up.
     * ACTION_MULTIPLE returns false at once, which lets MENU long presses through to the maps.
     * Every other key returns false. The current activity must be a MainActivity, or the cast
     * throws.
     */
    protected boolean handleSpecialKey(int keyCode, int action) {
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        logger.debug("Ignoring menu onKeyDown");
                        return true;
                }
                break;

            case KeyEvent.ACTION_UP:
                break;

            default:
                return false;
        }

        // Only reached for ACTION_UP, and for ACTION_DOWN of keys other than MENU.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ((MainActivity) AppUtils.getCurrentActivity()).showMenu();
                return true;
        }

        return false;
    }

    /**
     * getCurrentPlayer creates the default player when there is none, so every app action,
     * including the menu and exit, is handled here.
     */
    protected boolean handleAppAction(String action, int keyAction) {
        // Returns true only when action is one of the ten APP_ACTION names and the player
        // controller has a current player. In every other case, including a null action, a button
        // name or a null player, it returns false, and processKeyEvent then sends the action to
        // the web view. An app action fires on whichever event its row is mapped to.
        boolean consumed = false;
        if (action != null) {
            BasePlayer player;
            if ((player = playerController.getCurrentPlayer()) != null) {
                switch (action) {
                    case "APP_ACTION_MENU":
                        ((MainActivity) AppUtils.getCurrentActivity()).showMenu();
                        consumed = true;
                        break;
                    case "APP_ACTION_SELECT_PROFILE":
                        ((MainActivity) AppUtils.getCurrentActivity()).getToolbarMenu().triggerProfileItem();
                        consumed = true;
                        break;
                    case "APP_ACTION_OPEN_SETTINGS":
                        AppUtils.showSettings();
                        consumed = true;
                        break;
                    case "APP_ACTION_OPEN_KEYBOARD":
                        WebViewManager.getInstance().showKeyboard(false);
                        consumed = true;
                        break;
                    case "APP_ACTION_SELECT_ASPECT_RATIO":
                        ((MainActivity) AppUtils.getCurrentActivity()).getToolbarMenu().triggerStbAspectRatio();
                        consumed = true;
                        break;
                    case "APP_ACTION_APP_EXIT":
                        AppUtils.exitApp();
                        consumed = true;
                        break;
                    case "APP_ACTION_PREV_AUDIO_LANG":
                        player.cycleAudioTrack(-1);
                        consumed = true;
                        break;
                    case "APP_ACTION_NEXT_AUDIO_LANG":
                        player.cycleAudioTrack(1);
                        consumed = true;
                        break;
                    case "APP_ACTION_PREV_SUBTITLE":
                        player.cycleSubtitleTrack(-1);
                        consumed = true;
                        break;
                    case "APP_ACTION_NEXT_SUBTITLE":
                        player.cycleSubtitleTrack(1);
                        consumed = true;
                        break;
                }
            }
        }

        return consumed;
    }

    /**
     * The device's own map wins. Any non-null value there, including "-ignore-", ends the search;
     * only a missing entry falls back to "-predefined-". Example: on "sun7i-ir", INFO has a row
     * giving BTN_EXIT, so that device sends BTN_EXIT instead of the keyNames BTN_INFO. Only DOWN,
     * UP and MULTIPLE select a list; any other action gives null.
     */
    protected String lookupAction(int keyCode, String deviceName, int keyAction) {
        String action = null;

        if (deviceName != null && deviceKeyMaps.containsKey(deviceName)) {
            switch (keyAction) {
                case KeyEvent.ACTION_DOWN:
                    action = deviceKeyMaps.get(deviceName).onKeyDownList.get(keyCode);
                    break;
                case KeyEvent.ACTION_UP:
                    action = deviceKeyMaps.get(deviceName).onKeyUpList.get(keyCode);
                    break;
                case KeyEvent.ACTION_MULTIPLE:
                    action = deviceKeyMaps.get(deviceName).longPressList.get(keyCode);
                    break;
                default:
                    break;
            }
        }

        // fall back to the predefined key map
        if (action == null) {
            // With no "-predefined-" map, for example before updateKeyLists has run, get returns
            // null and the dereference throws; the catch turns that into a null action.
            try {
                switch (keyAction) {
                    case KeyEvent.ACTION_DOWN:
                        action = deviceKeyMaps.get("-predefined-").onKeyDownList.get(keyCode);
                        break;
                    case KeyEvent.ACTION_UP:
                        action = deviceKeyMaps.get("-predefined-").onKeyUpList.get(keyCode);
                        break;
                    case KeyEvent.ACTION_MULTIPLE:
                        action = deviceKeyMaps.get("-predefined-").longPressList.get(keyCode);
                        break;
                }
            } catch (Exception ignored) {
            }
        }

        return action;
    }

    protected boolean processKeyEvent(int keyCode, KeyEvent event, int keyAction) {
        logger.debug("processKeyEvent(" + keyCode + ", " + event + ", " + keyAction + ")");

        /* First: we try key code, if not, scan code */
        if (keyCode == 0 && event != null) {
            // A zero key code is replaced by the event's key code and, if that is not positive, by
            // its scan code, so scan codes are looked up in the same maps as key codes.
            keyCode = (event.getKeyCode() > 0) ? event.getKeyCode() : event.getScanCode();
        }

        if (handleSpecialKey(keyCode, keyAction)) {
            logger.debug("Special event: not processing");
            return true;
        }

        String deviceName = null;
        if (event != null && event.getDevice() != null) {
            deviceName = event.getDevice().getName();
        }

        logger.debug("Device name: " + deviceName);

        String action = lookupAction(keyCode, deviceName, keyAction);

        // "-ignore-" marks the down event of a key that also has a long-press action; returning
        // true reports the press as consumed without sending anything.
        if ("-ignore-".equals(action)) {
            logger.debug("Action " + action + " is in ignore list");
            return true;
        }

        if (handleAppAction(action, keyAction)) {
            return true;
        }

        // Any other mapped name, including an APP_ACTION name that handleAppAction did not handle,
        // goes to the web view through translate and evaluateScript.
        if (action != null) {
            logger.debug("Send action " + action + " to WebView #" + webView.getWebViewId());
            sendAction(action);
            return true;
        }

        // From here on the key had no database mapping; without an event there is nothing to
        // decode, and the method returns false.
        if (event != null) {
            logger.debug("KEY EVENT: " +
                    event.getDeviceId() + ", " +
                    event.getKeyCode() + ", " +
                    event.getMetaState() + "," +
                    event.getCharacters() + ", " +
                    event.getAction() + ", " +
                    event.getNumber() + ", " +
                    event.getScanCode());

            // Unmapped up events are consumed without output, so each fallback key sends its text
            // only on down or multiple.
            if (keyAction == KeyEvent.ACTION_UP) {
                return true;
            }

            // The fallback first translates the keyNames button if there is one. Otherwise the
            // device's character map gives the Unicode value for the key and meta state; for
            // example, KEYCODE_A with no meta gives 97. That value becomes a KeyEventData with the
            // value twice plus the Alt, Ctrl and Shift flags, and the firmware object translates
            // it. A value of zero, as for keys with no character, leaves action null.
            if (keyNames.containsKey(keyCode)) {
                action = translate(keyNames.get(keyCode));
            } else {
                int vkValue = KeyCharacterMap.load(event.getDeviceId()).get(event.getKeyCode(), event.getMetaState());
                logger.debug("key value -> " + vkValue);
                if (vkValue > 0) {
                    KeyEventData vkData = new KeyEventData(vkValue, vkValue, event.isAltPressed(), event.isCtrlPressed(), event.isShiftPressed());
                    action = webView.getFirmwareObject().translate(vkData.toString());
                }
            }

            logger.debug("ACTION: " + action);

            // Only text wrapped in braces is dispatched; a null or any other text is logged as an
            // error, but true is still returned, so the event is consumed either way.
            if (action != null && action.startsWith("{") && action.endsWith("}")) {
                webView.dispatchScript(action);
            } else {
                logger.error("incorrect action!");
            }

            return true;
        }

        return false;
    }

    /**
     * Walks every version from oldVersion to newVersion inclusive and applies the steps that fall in
     * that range. Nothing runs unless the "-predefined-" control exists and oldVersion is below
     * newVersion.
     */
    public static void upgradeKeymap(int oldVersion, int newVersion) {
        // Example: upgrading from 1007000 to 1007200 passes 1007120 and saves its six rows, and an
        // oldVersion equal to 1007120 also includes that step. The loop runs once for each integer
        // in the range. The new rows only reach deviceKeyMaps after the next updateKeyLists.
        logger.debug("InputHandler::upgrade(" + oldVersion + " -> " + newVersion + ")");
        DatabaseAccess db = App.getDatabaseService();

        RemoteControl predefined = db.queryFirst(RemoteControl.class, DBRemoteControlDao.Properties.name.eq("-predefined-"));
        if (predefined != null) {
            if (oldVersion < newVersion) {
                logger.debug("   -->> from " + oldVersion + " to " + newVersion);
                for (int i = oldVersion; i <= newVersion; i++) {
                    switch (i) {
                        // These rows point at the predefined control's id, so they apply to every
                        // device that has no row of its own for these keys.
                        case 1007120:
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_ENTER, "APP_ACTION_MENU", true, true, predefined.getId()));
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_DPAD_CENTER, "APP_ACTION_MENU", true, true, predefined.getId()));
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_ENTER, "BTN_OK", false, true, predefined.getId()));
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_DPAD_CENTER, "BTN_OK", false, true, predefined.getId()));
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "BTN_VIDEO_PLAY_PAUSE", false, true, predefined.getId()));
                            db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MEDIA_PLAY, "BTN_VIDEO_PLAY_PAUSE", false, true, predefined.getId()));
                            break;
                    }
                }
            }
        } else {
            logger.warn("Default remote control DB entry not found! Is app initialized correctly?");
        }
    }

    /**
     * Runs buildDefaultKeymap through DefaultKeymapTask inside the DAO session's transaction, so
     * its deletes and inserts are committed together. Failures are reported to Crashlytics and
     * printed, not rethrown, so callers cannot tell that the reset failed. deviceKeyMaps is left
     * untouched, so updateKeyLists has to follow.
     */
    public static void initDefaultKeymap() {
        logger.debug("Initializing default keymap values...");
        DatabaseAccess db = App.getDatabaseService();
        try {
            db.getDaoSession().callInTx(DefaultKeymapTask.create(db));
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Deletes every DBRcKey and RemoteControl row, including edited ones, then recreates five
     * controls with their keys and returns true as the transaction's result. Each control is saved
     * before the rows that use its getId() are created. A control's name must equal the input
     * device's name exactly to match at runtime.
     */
    static Boolean buildDefaultKeymap(DatabaseAccess db) {
        db.deleteAll(DBRcKey.class);
        db.deleteAll(RemoteControl.class);

        RemoteControl predefined = new RemoteControl();
        predefined.setName("-predefined-");
        db.saveEntity(predefined);

        RemoteControl amlKeypad = new RemoteControl();
        amlKeypad.setName("aml_keypad");
        db.saveEntity(amlKeypad);
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_F7, "APP_ACTION_OPEN_SETTINGS", false, true, amlKeypad.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_NOTIFICATION, "BTN_INFO", false, true, amlKeypad.getId()));

        // Two BACK rows that differ only in the flag after the action give BACK two actions on the
        // predefined control, for every device that has no BACK row of its own.
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_BACK, "BTN_EXIT", false, true, predefined.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_BACK, "APP_ACTION_APP_EXIT", true, true, predefined.getId()));

        RemoteControl shieldRemote = new RemoteControl();
        shieldRemote.setName("sun7i-ir");
        db.saveEntity(shieldRemote);
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_BACK, "BTN_EXIT", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_BACK, "APP_ACTION_APP_EXIT", true, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_C, "BTN_VIDEO_PLAY_PAUSE", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_S, "BTN_VIDEO_STOP", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_SYM, "BTN_VIDEO_FORWARD", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_AT, "APP_ACTION_APP_EXIT", true, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "BTN_EPG", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "BTN_MENU", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MEDIA_EJECT, "BTN_TV", false, true, shieldRemote.getId()));
        // Raw integer codes are stored as they are; at runtime they are compared with the event's
        // key code, or with its scan code when the key code is zero.
        db.saveEntity(new DBRcKey(null, 161, "BTN_APP", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 162, "BTN_VIDEO_NEXT", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 163, "BTN_VIDEO_PREVIOUS", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 164, "BTN_FAV", false, true, shieldRemote.getId()));
        // On this device only, this row overrides the BTN_INFO that keyNames gives for INFO.
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_INFO, "BTN_EXIT", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 178, "BTN_SETUP", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 179, "BTN_INFO", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 180, "BTN_FRAME", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 193, "BTN_ASPECT_RATIO", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 195, "BTN_EXIT", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 196, "BTN_VIDEO_REWIND", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 209, "BTN_RED", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 210, "BTN_GREEN", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 211, "BTN_YELLOW", false, true, shieldRemote.getId()));
        db.saveEntity(new DBRcKey(null, 212, "BTN_BLUE", false, true, shieldRemote.getId()));

        RemoteControl rfRemote = new RemoteControl();
        rfRemote.setName("MemsArt MA164 rf Controller");
        db.saveEntity(rfRemote);
        db.saveEntity(new DBRcKey(null, 384, "BTN_RED", false, true, rfRemote.getId()));
        db.saveEntity(new DBRcKey(null, 378, "BTN_GREEN", false, true, rfRemote.getId()));
        db.saveEntity(new DBRcKey(null, 381, "BTN_YELLOW", false, true, rfRemote.getId()));
        db.saveEntity(new DBRcKey(null, 173, "BTN_BLUE", false, true, rfRemote.getId()));

        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_MENU, "BTN_MENU", false, true, rfRemote.getId()));
        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_F4, "BTN_MENU", false, true, rfRemote.getId()));

        db.saveEntity(new DBRcKey(null, KeyEvent.KEYCODE_INFO, "BTN_INFO", false, true, rfRemote.getId()));

        // a mouse that also sends key events
        RemoteControl xcKeyMouse = new RemoteControl();
        xcKeyMouse.setName("xiaocong keymouse");
        db.saveEntity(xcKeyMouse);
        db.saveEntity(new DBRcKey(null, 351, "APP_ACTION_OPEN_SETTINGS", false, true, xcKeyMouse.getId()));

        return true;
    }

    /**
     * Per-device action tables keyed by key code, filled only by updateKeyLists. onKeyDownList may
     * hold "-ignore-" for keys that have a long action, and in that case onKeyUpList holds the
     * short action if there is one. longPressList is read for ACTION_MULTIPLE.
     */
    private static class KeyMaps {
        HashMap<Integer, String> onKeyUpList;
        HashMap<Integer, String> onKeyDownList;
        HashMap<Integer, String> longPressList;

        KeyMaps() {
            onKeyUpList = new HashMap<>();
            onKeyDownList = new HashMap<>();
            longPressList = new HashMap<>();
        }
    }
}
