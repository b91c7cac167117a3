/*
 * Turns a DBProfile into the box properties a page sees and builds the script that fires a remote
 * button on that page. The constructor reads the profile's resolution into width and height, and
 * subclasses supply the user agent, the JS bridge classes and the catalog class. A static table,
 * filled once when the class loads and shared by all instances, maps each BTN_ name to a
 * KeyEventData. translateAction() looks a name up in that table and translate() wraps the event in
 * a script block.
 */
package com.telvovia.stbemu.stbapi.mag.firmware;

import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.KeyEventData;

import java.util.HashMap;
import java.util.Map;

/**
 * A box model's firmware as the page sees it: user agent, graphics resolution, the JS objects it
 * exposes and the key codes of its remote control buttons.
 */
public abstract class BaseFirmware {
    public static final String BTN_MENU = "BTN_MENU";
    public static final String BTN_INFO = "BTN_INFO";
    public static final String BTN_EXIT = "BTN_EXIT";
    public static final String BTN_SERVICE = "BTN_SERVICE";
    public static final String BTN_APP = "BTN_APP";
    public static final String BTN_FRAME = "BTN_FRAME";
    public static final String BTN_SETUP = "BTN_SETUP";
    public static final String BTN_OK = "BTN_OK";
    public static final String BTN_UP = "BTN_UP";
    public static final String BTN_DOWN = "BTN_DOWN";
    public static final String BTN_LEFT = "BTN_LEFT";
    public static final String BTN_RIGHT = "BTN_RIGHT";
    public static final String BTN_BACK = "BTN_BACK";
    public static final String BTN_RED = "BTN_RED";
    public static final String BTN_GREEN = "BTN_GREEN";
    public static final String BTN_YELLOW = "BTN_YELLOW";
    public static final String BTN_BLUE = "BTN_BLUE";
    public static final String BTN_TV = "BTN_TV";
    public static final String BTN_EPG = "BTN_EPG";
    public static final String BTN_FAV = "BTN_FAV";
    public static final String BTN_REFRESH = "BTN_REFRESH";
    public static final String BTN_PG_UP = "BTN_PG_UP";
    public static final String BTN_PG_DOWN = "BTN_PG_DOWN";
    public static final String BTN_CHANNEL_PLUS = "BTN_CHANNEL_PLUS";
    public static final String BTN_CHANNEL_MINUS = "BTN_CHANNEL_MINUS";
    public static final String BTN_VOLUME_UP = "BTN_VOLUME_UP";
    public static final String BTN_VOLUME_DOWN = "BTN_VOLUME_DOWN";
    public static final String BTN_MUTE = "BTN_MUTE";
    public static final String BTN_ASPECT_RATIO = "BTN_ASPECT_RATIO";
    public static final String BTN_VIDEO_PLAY_PAUSE = "BTN_VIDEO_PLAY_PAUSE";
    public static final String BTN_VIDEO_STOP = "BTN_VIDEO_STOP";
    public static final String BTN_VIDEO_REWIND = "BTN_VIDEO_REWIND";
    public static final String BTN_VIDEO_FORWARD = "BTN_VIDEO_FORWARD";
    public static final String BTN_VIDEO_PREVIOUS = "BTN_VIDEO_PREVIOUS";
    public static final String BTN_VIDEO_NEXT = "BTN_VIDEO_NEXT";

    /**
     * Bit flags for key(). A modifier argument is their sum, e.g. ALT plus CTRL is 3.
     */
    private static final int ALT = 1, CTRL = 2, SHIFT = 4;
    private static final Map<String, KeyEventData> keys = new HashMap<>();

    /**
     * Splits the flag sum into three booleans and passes the code twice to KeyEventData. For
     * example, SHIFT (4) gives alt false, ctrl false and shift true. A later call with the same
     * name replaces the earlier entry.
     */
    private static void key(String name, int code, int modifiers) {
        keys.put(name, new KeyEventData(code, code, (modifiers & ALT) != 0, (modifiers & CTRL) != 0, (modifiers & SHIFT) != 0));
    }

    static {
        // Every BTN_ constant gets one entry. Some buttons share an event: SETUP and SERVICE are
        // both 120 with ALT, and FRAME and ASPECT_RATIO are both 117 with ALT. CHANNEL_PLUS and
        // CHANNEL_MINUS differ only by SHIFT.
        key(BTN_OK, 13, 0);
        key(BTN_BACK, 8, 0);
        key(BTN_EXIT, 27, 0);
        key(BTN_UP, 38, 0);
        key(BTN_DOWN, 40, 0);
        key(BTN_LEFT, 37, 0);
        key(BTN_RIGHT, 39, 0);
        key(BTN_PG_UP, 33, 0);
        key(BTN_PG_DOWN, 34, 0);
        key(BTN_CHANNEL_PLUS, 9, 0);
        key(BTN_CHANNEL_MINUS, 9, SHIFT);
        key(BTN_VOLUME_UP, 107, 0);
        key(BTN_VOLUME_DOWN, 109, 0);
        key(BTN_MUTE, 192, ALT);
        key(BTN_MENU, 122, 0);
        key(BTN_INFO, 89, ALT);
        key(BTN_REFRESH, 116, CTRL);
        key(BTN_RED, 112, 0);
        key(BTN_GREEN, 113, 0);
        key(BTN_YELLOW, 114, 0);
        key(BTN_BLUE, 115, 0);
        key(BTN_TV, 121, ALT);
        key(BTN_EPG, 119, ALT);
        key(BTN_SERVICE, 120, ALT);
        key(BTN_APP, 123, ALT);
        key(BTN_SETUP, 120, ALT);
        key(BTN_FAV, 218, ALT);
        key(BTN_FRAME, 117, ALT);
        key(BTN_ASPECT_RATIO, 117, ALT);
        key(BTN_VIDEO_PLAY_PAUSE, 82, ALT);
        key(BTN_VIDEO_STOP, 83, ALT);
        key(BTN_VIDEO_REWIND, 66, ALT);
        key(BTN_VIDEO_FORWARD, 70, ALT);
        key(BTN_VIDEO_PREVIOUS, 177, 0);
        key(BTN_VIDEO_NEXT, 176, 0);
    }

    /**
     * Read by loadResolution() in the constructor and by subclasses, so it must not be null.
     */
    protected final DBProfile profile;
    /**
     * Kept when loadResolution() finds no valid size.
     */
    private int width = 1280;
    private int height = 720;

    public BaseFirmware(DBProfile profile) {
        this.profile = profile;
        // The resolution is read only here; call loadResolution() again after the profile's
        // resolution changes.
        loadResolution();
    }

    public abstract Class<? extends ProfileRegistry> getRegistryClass();

    public abstract String getUserAgent();

    /**
     * JS object name -> bridge class; a new map on each call, the caller adds to it.
     */
    public abstract Map<String, Class<? extends BaseApi>> getStbClasses();

    /**
     * Reads the profile's graphics resolution ("WxH"); anything else keeps 1280x720.
     */
    public void loadResolution() {
        String resolution = profile.getDisplayResolution();
        // A null resolution becomes an empty array, which fails the length check and falls through
        // to the default.
        String[] size = resolution == null ? new String[0] : resolution.split("x");
        try {
            // For example, "1920x1080" gives 1920 and 1080, and " 1280 x 720 " is trimmed to 1280
            // and 720. "1920x" splits into one part and "axb" throws; both end at 1280x720.
            if (size.length == 2) {
                width = Integer.parseInt(size[0].trim());
                height = Integer.parseInt(size[1].trim());
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        // Both fields are reset because a bad height is found only after width was overwritten.
        // "800xabc" would otherwise leave width at 800.
        width = 1280;
        height = 720;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The screen size and the graphics size both return the loaded resolution.
     */
    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    /**
     * Wraps a key event payload (KeyEventData JSON) into a script block that fires it on the page.
     */
    public String translate(String request) {
        // For example, a request "R" gives "{stb_injector.keyEvent(R);}".
        return "{stb_injector.keyEvent(" + request + ");}";
    }

    /**
     * Script block for a remote button name, or null for a name the box does not know.
     */
    public String translateAction(String action) {
        // A name missing from the table, null included, returns null without building a script.
        KeyEventData data = keys.get(action);
        return data == null ? null : translate(data.toString());
    }
}
