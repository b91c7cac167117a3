/*
 * Tests the object the portal page reaches as "gSTB". The tests check that device details come
 * from the current profile and fixed firmware values, and that environment variables set through
 * SetEnv or RDir commands are saved in the profile and read back. They also check that virtual
 * /media folders map onto app files or external storage, that playback runs through the current
 * player, and that mount events and SMB share listings reach the page. setUp opens MainActivity on
 * the portal, then takes its web view and the registered gSTB object.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import static com.telvovia.stbemu.web.PortalTestSupport.PORTAL;
import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.lastScript;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.profile;
import static com.telvovia.stbemu.web.PortalTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.player.PlayerTestSupport;
import com.telvovia.stbemu.web.StbWebView;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MagStbBridgeTest {
    private MainActivity activity;
    private StbWebView view;
    private MagStbBridge gstb;

    @Before
    public void setUp() throws Exception {
        activity = start(PORTAL);
        view = portal();
        gstb = js(view, "gSTB");
    }

    @Test
    public void deviceInformationComesFromTheProfileAndFirmware() {
        DBProfile p = profile();
        // The IP address is set without saving, yet RDir returns it below, so the bridge reads the
        // live profile object.
        p.setIpAddress("10.0.0.5");
        assertEquals(p.getMacAddress(), gstb.GetDeviceMacAddress());
        assertEquals(p.getMacAddress(), gstb.RDir("MACAddress"));
        assertEquals(p.getSerialNumber(), gstb.RDir("SerialNumber"));
        // The model is "MAG250" through both the getter and the RDir name.
        assertEquals("MAG250", gstb.GetDeviceModel());
        assertEquals("MAG250", gstb.RDir("Model"));
        assertEquals("-default-image-version-", gstb.RDir("ImageVersion"));
        assertEquals("-default-image-description-", gstb.GetDeviceImageDesc());
        assertEquals("-default-image-date-", gstb.RDir("ImageDate"));
        assertEquals("10.0.0.5", gstb.RDir("IPAddress"));
        assertEquals("1280", gstb.RDir("graphicres"));
        // Unknown RDir names give "", and so does "getenv" with no variable name.
        assertEquals("", gstb.RDir("NoSuchValue"));
        assertEquals("", gstb.RDir("getenv"));
    }

    @Test
    public void environmentIsSavedInTheProfile() throws Exception {
        // SetEnv takes either a JSON object of several variables or a single name/value pair. RDir
        // also accepts a "setenv name value" command.
        assertTrue(gstb.SetEnv("{\"portal1\":\"http://127.0.0.1/portal/\",\"ntpurl\":\"127.0.0.1\"}"));
        assertTrue(gstb.SetEnv("timezone_conf", "Europe/Kiev"));
        gstb.RDir("setenv lang_audiotracks 2");

        // GetEnv takes a JSON object whose "varList" names the variables to read. It answers under
        // "result", with "" for a variable that was never set.
        JSONObject result = new JSONObject(gstb.GetEnv("{\"varList\":[\"portal1\",\"ntpurl\",\"timezone_conf\",\"unset\"]}"))
                .getJSONObject("result");
        assertEquals("http://127.0.0.1/portal/", result.getString("portal1"));
        assertEquals("127.0.0.1", result.getString("ntpurl"));
        assertEquals("Europe/Kiev", result.getString("timezone_conf"));
        assertEquals("", result.getString("unset"));
        assertEquals("2", gstb.RDir("getenv lang_audiotracks"));
        // update_url has a default value even though it was never set.
        assertEquals("http://mag.infomir.com.ua/250/r/update_list.txt", gstb.RDir("getenv update_url"));

        // Read back from the database: ntpurl lands in the NTP server field, timezone_conf in the
        // timezone, and other variables in the internal config JSON.
        DBProfile saved = App.getDatabaseService().getProfileById(profile().getId());
        assertEquals("127.0.0.1", saved.getNtpServer());
        assertEquals("Europe/Kiev", saved.getTimezone());
        assertEquals("2", new JSONObject(saved.getStbInternalConfig()).getString("lang_audiotracks"));

        // Text that is not JSON makes SetEnv return false. A GetEnv request without varList
        // answers with an errMsg.
        assertFalse(gstb.SetEnv("not json"));
        assertTrue(new JSONObject(gstb.GetEnv("{}")).has("errMsg"));
    }

    @Test
    public void userDataAndLocalSettingsAreKept() {
        // A file that was never saved loads as "".
        assertEquals("", gstb.LoadUserData("favourites.json"));
        gstb.SaveUserData("favourites.json", "[1,2]");
        assertEquals("[1,2]", gstb.LoadUserData("favourites.json"));
        gstb.WriteCFG("language=en");
        assertEquals("language=en", gstb.ReadCFG());
        gstb.SetVolume(40);
        // The volume is kept as the environment variable audio_initial_volume and read back as the
        // text "40".
        assertEquals("40", gstb.RDir("getenv audio_initial_volume"));
    }

    @Test
    public void virtualFoldersAreListedWithoutHiddenFiles() throws Exception {
        // RDir commands answer "true" as text. /media/USB-1 maps to media/USB-1 under the app
        // files directory.
        assertEquals("true", gstb.RDir("mkdir /media/USB-1/movies"));
        File usb = new File(App.getInstance().getFilesDir(), "media/USB-1");
        FileUtils.write(new File(usb, "a.ts"), "xyz");
        FileUtils.write(new File(usb, ".index"), "");

        JSONObject list = new JSONObject(gstb.ListDir("/media/USB-1"));
        // Directories are listed with a trailing slash, which JSONArray.toString writes escaped as
        // "\/". The hidden ".index" file is left out.
        assertEquals("[\"movies\\/\"]", list.getJSONArray("dirs").toString());
        assertEquals(1, list.getJSONArray("files").length());
        // 3 is the byte length of "xyz".
        assertEquals(3, list.getJSONArray("files").getJSONObject(0).getLong("size"));

        // umount deletes the whole folder behind the mount point.
        assertEquals("true", gstb.RDir("umount /media/USB-1"));
        assertFalse(usb.exists());

        // the pseudo USB drive is external storage, where the player plays it
        FileUtils.writeByteArrayToFile(new File(Environment.getExternalStorageDirectory(), "Movies/clip.ts"), new byte[500000]);
        // /media/USB-pseudo-1/ maps to the root of external storage.
        assertTrue(gstb.ListDir("/media/USB-pseudo-1/").contains("\"Movies\\/\""));
        assertEquals("[{\"name\":\"clip.ts\",\"size\":500000}]",
                new JSONObject(gstb.ListDir("/media/USB-pseudo-1/Movies/")).getJSONArray("files").toString());
        String clip = "file://" + Environment.getExternalStorageDirectory() + "/Movies/clip.ts";
        // the first play asks for the storage permission, the user allows it and plays it again
        gstb.Play("/media/USB-pseudo-1/Movies/clip.ts");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        gstb.Play("/media/USB-pseudo-1/Movies/clip.ts");
        // Runs what the second Play call posted to the main thread before the player is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(gstb.IsPlaying());
        assertEquals(clip, PlayerTestSupport.players(activity).getCurrentPlayer().getUrl());
    }

    @Test
    public void usbMountEventsReachThePage() {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usb1")));
        ShadowLooper.idleMainLooper();
        assertEquals("stbEvent.onMount(1)", lastScript(view));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/usb1")));
        ShadowLooper.idleMainLooper();
        assertEquals("stbEvent.onMount(0)", lastScript(view));
    }

    @Test
    public void networkSharesAreListedAndAnUnreachableServerGivesItsError() throws Exception {
        // The guest share "media" on 127.0.0.1 is started by .ci/smb-share.
        JSONObject shares = new JSONObject(gstb.GetSmbShares("{\"server\":\"127.0.0.1\"}"));
        assertEquals("[\"media\"]", shares.getJSONArray("result").toString());

        // For an unreachable server the answer has no "result" but a non-empty errMsg.
        JSONObject answer = new JSONObject(gstb.GetSmbShares("{\"server\":\"127.0.0.2\"}"));
        assertFalse(answer.has("result"));
        assertFalse(answer.getString("errMsg").isEmpty());
    }

    @Test
    public void playbackAndTracksGoThroughTheCurrentPlayer() {
        // Nothing answers on this address; the play-state checks rely only on the calls made, and
        // with no stream loaded the track lists come back as "[]".
        gstb.Play("http://127.0.0.1:9/live/1.ts");
        gstb.Pause();
        assertFalse(gstb.IsPlaying());
        gstb.Continue();
        assertTrue(gstb.IsPlaying());
        assertEquals("[]", gstb.GetAudioPIDs());
        assertEquals("[]", gstb.GetSubtitlePIDs());
        gstb.Stop();
        assertFalse(gstb.IsPlaying());
    }
}
