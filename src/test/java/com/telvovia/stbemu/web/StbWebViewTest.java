/*
 * Checks through Robolectric how the portal web view turns the stored profile into a firmware
 * object, a user agent, a screen size, file access settings and page JavaScript objects, and how a
 * remote button reaches the page as a script. Most tests start on the default portal, change the
 * shared profile, then reopen the view so it picks the changes up; the registry test needs no
 * screen.
 */
package com.telvovia.stbemu.web;

import static com.telvovia.stbemu.web.PortalTestSupport.PORTAL;
import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.lastScript;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.FirmwareRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.ProfileRegistry;
import com.telvovia.stbemu.stbapi.mag.firmware.mag250.MAG250GenericFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.mag250.MAG250Variant;
import com.telvovia.stbemu.stbapi.mag.firmware.mag260.MAG260_0_2_18;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StbWebViewTest {
    /**
     * %s takes the expected user agent id, such as MAG260 for the mag-260 firmware or MAG250 for
     * the generic fallback.
     */
    private static final String UA = "Mozilla/5.0 (QtEmbedded; U; Linux; C; AcmeBox/8.9.6) AppleWebKit/533.3 (KHTML, like Gecko) %s stbapp ver: 2 rev: 250 Safari/533.3";

    /**
     * Saves first, then opens the default portal again on the same view, so its firmware object,
     * settings and JavaScript objects follow the changed profile.
     */
    private StbWebView reopen(DBProfile p) throws Exception {
        StbWebView view = portal();
        p.save();
        view.openWindow(new URL(PORTAL));
        return view;
    }

    @Test
    public void chosenFirmwareGivesThePageItsUserAgentResolutionAndObjects() throws Exception {
        start(PORTAL);
        DBProfile p = profile();
        p.setStbModel("mag-260");
        p.setFirmware("mag-260-0.2.18");
        p.setDisplayResolution("1920x1080");
        p.setAllowEmulatorUaDetection(true);
        StbWebView view = reopen(p);

        assertTrue(view.getFirmwareObject() instanceof MAG260_0_2_18);
        assertEquals(String.format(UA, "MAG260"), view.getSettings().getUserAgentString());
        // The width and the screen height come from the resolution string 1920x1080.
        assertEquals(1920, view.getFirmwareObject().getWidth());
        assertEquals(1080, view.getFirmwareObject().getScreenHeight());
        assertEquals(PORTAL, shadowOf(view).getLastLoadedUrl());
        // Each listed object must be added to the page, and ScreenApi must not be added for this
        // firmware.
        for (String name : Arrays.asList("gSTB", "stbStorage", "stbEvent", "stbWindowMgr", "stbWebWindow", "stbUpdate", "pvrManager", "timeShift")) {
            assertNotNull(name, js(view, name));
        }
        assertNull(js(view, "ScreenApi"));
    }

    @Test
    public void localPagesLoadFilesButTheirScriptsReadNoOtherFileOrSite() throws Exception {
        start(PORTAL);
        WebSettings settings = portal().getSettings();
        // Pages may load file URLs, but scripts in file pages may neither read other files nor
        // reach other origins.
        assertTrue(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void unknownModelOrFirmwareFallsBackToTheDefault() throws Exception {
        start(PORTAL);
        DBProfile p = profile();
        // mag-999 is not in the registry, so the default generic MAG250 firmware is chosen.
        p.setStbModel("mag-999");
        assertTrue(reopen(p).getFirmwareObject() instanceof MAG250GenericFirmware);

        p.setStbModel("mag-254");
        // A known model with an unknown firmware id also falls back, and the user agent then says
        // MAG250 rather than MAG254.
        p.setFirmware("custom");
        StbWebView view = reopen(p);
        assertTrue(view.getFirmwareObject() instanceof MAG250GenericFirmware);
        assertEquals(String.format(UA, "MAG250"), view.getSettings().getUserAgentString());
    }

    @Test
    public void profileChoosesAnotherOrACustomUserAgent() throws Exception {
        start(PORTAL);
        DBProfile p = profile();
        // A chosen user agent id overrides the firmware's own and is reported by
        // getSelectedUserAgentId.
        p.setUserAgent("MAG254");
        assertEquals(String.format(UA, "MAG254"), reopen(p).getSettings().getUserAgentString());
        assertEquals("MAG254", ((MAGFirmware) portal().getFirmwareObject()).getSelectedUserAgentId());

        p.setUseCustomUserAgent(true);
        // A custom agent replaces the whole template, and %EMU_DETECTION% expands to ";
        // AcmeBox/8.9.6", giving "MyBox; AcmeBox/8.9.6".
        p.setCustomUserAgent("MyBox%EMU_DETECTION%");
        assertEquals("MyBox; AcmeBox/8.9.6", reopen(p).getSettings().getUserAgentString());
    }

    @Test
    public void profileScreenListsModelsFirmwaresUserAgentsAndResolutions() {
        // Order counts: the twelve model ids, and later the user agent ids, must come out in
        // registry order.
        assertEquals(Arrays.asList("mag-200", "mag-245", "mag-245d", "mag-250", "mag-254", "mag-255", "mag-260",
                        "mag-270", "mag-275", "aura-hd", "aura-hd-1", "aura-hd-9"),
                Stream.of(FirmwareRegistry.getFirmwares()).map(ProfileRegistry::getModelId).toList());
        ProfileRegistry mag250 = FirmwareRegistry.getFirmware(MAG250Variant.class);
        // The MAG250 registry lists generic first, then one named build.
        assertEquals(Arrays.asList("generic", "mag-250-0.2.16-234"), Stream.of(mag250.getProfiles().keySet()).toList());
        assertEquals("0.2.16 (Build 234)", mag250.getProfiles().get("mag-250-0.2.16-234").getName());
        assertEquals(Arrays.asList("MAG200", "MAG245", "MAG245D", "MAG250", "MAG254", "MAG255", "MAG260", "MAG270",
                        "MAG275", "AuraHD", "AuraHD1", "AuraHD9"),
                Stream.of(FirmwareRegistry.getFirmwares()).map(r -> r.getUserAgent().getId()).toList());
        // Resolutions are listed smallest first.
        assertEquals(Arrays.asList("720x576", "1280x720", "1920x1080"), Stream.of(mag250.getResolutions().keySet()).toList());
    }

    @Test
    public void remoteButtonsReachThePageAsKeyEvents() throws Exception {
        start(PORTAL);
        StbWebView view = portal();
        view.sendButtonEvent(MAGFirmware.BTN_OK);
        // BTN_OK becomes key code 13 in both the key press fields and the key down fields, and is
        // sent to the page as a stb_injector.keyEvent call inside braces.
        assertEquals("{stb_injector.keyEvent({\"keyCode\":13,\"which\":13,\"alt\":false,\"ctrl\":false,\"shift\":false,"
                + "\"keyCodeKeyDown\":13,\"whichKeyDown\":13});}", lastScript(view));
        // An action name with no mapping gives null.
        assertNull(view.getFirmwareObject().translateAction("BTN_NONE"));
    }
}
