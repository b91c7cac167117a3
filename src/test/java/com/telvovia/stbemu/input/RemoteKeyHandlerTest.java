/*
 * Robolectric tests of remote-control input from start-up to the page. They check that the default
 * keymap rows are seeded into the database on first start, and that a key event dispatched to the
 * top StbWebView becomes the script evaluated in the portal page. Keys can come from the built-in
 * table, the predefined map or a per-device map, and app actions are handled by the app itself.
 * The press helper first evaluates "-" as a marker, so a key that yields no script returns "-",
 * and tests can tell swallowed keys from mapped ones. Each test starts the main screen through
 * start(), which also empties the queue of started activities.
 */
package com.telvovia.stbemu.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBRcKey;
import com.telvovia.stbemu.database.RemoteControl;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.prefs.AppSettings;
import com.telvovia.stbemu.web.StbWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteKeyHandlerTest {

    private static StbWebView start() {
        MainScreen.start();
        ShadowLooper.idleMainLooper();
        // Drains every activity started during start-up, so that a later getNextStartedActivity
        // returns only an activity opened by a key press.
        while (shadowOf(App.getInstance()).getNextStartedActivity() != null) {
            // only what the keys start is looked at
        }
        return WebViewManager.getInstance().getTopWebView();
    }

    /**
     * Sends a remote's key to the focused web view as View.dispatchKeyEvent does (the shadow
     * WebView's provider does not pass keys on).
     */
    private static String press(StbWebView web, int action, int keyCode, InputDevice device) {
        // Marker script: if the key produces no script, this stays the last evaluated one and is
        // returned unchanged.
        web.evaluateJavascript("-", null);
        // Arguments are downTime, eventTime, action, keyCode, repeat, metaState, deviceId,
        // scancode and flags, so this is a first, non-repeated press with no modifiers.
        KeyEvent event = new KeyEvent(0, 0, action, keyCode, 0, 0, 0, 0, KeyEvent.FLAG_FROM_SYSTEM);
        // The handler can pick a device-specific map by the device's name; null leaves only the
        // built-in table and the predefined map.
        shadowOf(event).setDevice(device);
        event.dispatch(web, web.getKeyDispatcherState(), web);
        // Idles the looper so any work the handler posted runs before the last evaluated script is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void defaultKeymapIsInTheDatabaseOnFirstStart() {
        start();
        List<String> names = new ArrayList<>();
        for (RemoteControl rc : App.getDatabaseService().findAll(RemoteControl.class)) {
            names.add(rc.getName());
        }
        // Expected rows in storage order: the predefined map first, then one map per named input
        // device.
        assertEquals(Arrays.asList("-predefined-", "aml_keypad", "sun7i-ir",
                "MemsArt MA164 rf Controller", "xiaocong keymouse"), names);
        boolean backExits = false;
        for (DBRcKey key : App.getDatabaseService().findAll(DBRcKey.class)) {
            // With |= a single matching row is enough: BACK, long press, the exit action and
            // marked as default.
            backExits |= key.getKey() == KeyEvent.KEYCODE_BACK && key.getIsLongPress()
                    && "APP_ACTION_APP_EXIT".equals(key.getAction()) && key.getIsDefault();
        }
        assertTrue(backExits);
    }

    @Test
    public void remoteKeysReachThePortalAsTheMappedAction() {
        StbWebView web = start();
        // The id is arbitrary; the name matches a seeded remote-control row, and that is what
        // selects its device map.
        InputDevice keypad = new InputDevice.Builder().setId(7).setName("aml_keypad").build();

        // built-in table
        assertEquals(web.getFirmwareObject().translateAction("BTN_UP"),
                press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, null));
        // The built-in table sends DEL to the same portal action as a back key.
        assertEquals(web.getFirmwareObject().translateAction("BTN_BACK"),
                press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, null));
        // predefined map: BACK has a long press, so its down is swallowed and its up exits the page
        assertEquals("-", press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, null));
        // The release of BACK, not the press, produces the exit action, because the predefined map
        // gives BACK a long-press binding.
        assertEquals(web.getFirmwareObject().translateAction("BTN_EXIT"),
                press(web, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, null));
        // device map wins over the built-in table
        assertEquals(web.getFirmwareObject().translateAction("BTN_INFO"),
                press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NOTIFICATION, keypad));
        // app actions are handled by the app itself
        assertEquals("-", press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F7, keypad));
        // F7 from the keypad maps to an app action that opens AppSettings; start() already drained
        // earlier starts, so this intent comes from the key.
        Intent settings = shadowOf(App.getInstance()).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(AppSettings.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void aTypedCharacterReachesThePageAsAKeyEvent() {
        StbWebView web = start();
        String script = press(web, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, null);
        // 97 is the character code of 'a', so a typed character is sent as a keyEvent call to
        // stb_injector rather than as a portal button; the script is the failure message.
        assertTrue(script, script.startsWith("{stb_injector.keyEvent({\"keyCode\":97,"));
    }

    @Test
    public void aLongPressSendsOnlyTheLongAction() {
        StbWebView web = start();
        // Marker script, so a script sent by any of the three events below would replace it.
        web.evaluateJavascript("-", null);
        // BACK held as Android delivers it: down, the repeat marked as a long press, the release
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_FROM_SYSTEM);
        down.dispatch(web, web.getKeyDispatcherState(), web);
        // The same press at time 500 with repeat count 1 and FLAG_LONG_PRESS added, which is how
        // the handler sees the key as held.
        KeyEvent.changeTimeRepeat(down, 500, 1, KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_LONG_PRESS)
                .dispatch(web, web.getKeyDispatcherState(), web);
        new KeyEvent(0, 600, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_FROM_SYSTEM)
                .dispatch(web, web.getKeyDispatcherState(), web);
        ShadowLooper.idleMainLooper();

        // The long-press binding of BACK exits the app, so the activity is finishing, and the
        // marker is unchanged: the release sent no short-press script.
        assertTrue(((Activity) web.getContext()).isFinishing());
        assertEquals("-", shadowOf(web).getLastEvaluatedJavascript());
    }
}
