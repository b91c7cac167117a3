/*
 * Gives the portal's JavaScript box functions through @JavascriptInterface methods, each answering
 * with plain values or JSON strings. Environment values are split: the NTP server and time zone
 * live in the profile and are saved at once, while other keys go to JsonPrefs. User data and the
 * stb.cfg text go to a per-profile DataStore through PortalUtils. Many calls route through small
 * single-purpose supplier, consumer and function objects, several of which call back into
 * package-level methods here. SMB listings use jcifs with stored credentials, and playback calls
 * forward to getPlayer(), converting milliseconds to seconds.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.gui.networkshare.SmbScanState;
import com.telvovia.stbemu.interfaces.MediaMountListener;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.MediaInfo;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.prefs.json.Credentials;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.stbapi.mag.firmware.MAGFirmware;
import com.telvovia.stbemu.stbapi.mag.store.DataStore;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.CredentialStore;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;
import com.telvovia.stbemu.upnp.callbacks.UpnpDeviceBrowser;
import com.telvovia.stbemu.upnp.service.UpnpServiceProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The box itself for the page (gSTB): device and image information, environment and user data,
 * storage and network shares, and the tracks and playback of the current player.
 */
public class MagStbBridge extends BaseApi implements MediaMountListener {
    private static final Logger LOG = Logger.getLogger(MagStbBridge.class);
    /**
     * Environment keys that readCfgEntry and saveCfgEntry route to the profile instead of
     * JsonPrefs.
     */
    private static final String NTP_SERVER = "ntpurl";
    private static final String TIME_ZONE = "timezone_conf";
    /**
     * JsonPrefs key of the start volume, read by readInitialVolume and written by
     * writeInitialVolume.
     */
    private static final String VOLUME = "audio_initial_volume";
    /**
     * DataStore key under which ReadCFG and WriteCFG keep the whole settings text.
     */
    private static final String LOCAL_SETTINGS = "stb.cfg";
    /**
     * Path prefix that virtualFile maps onto external storage.
     */
    private static final String USB_STORAGE = "/media/USB-pseudo-1";

    private final MAGFirmware mag;
    private final JsonPrefs prefs;
    private final PortalUtils portal;

    /**
     * profile is inherited from BaseApi and read only after the super call; the cast throws
     * ClassCastException for a firmware that is not a MAGFirmware.
     */
    public MagStbBridge(BaseFirmware firmware, StbWebView webView) {
        super(firmware, webView);
        mag = (MAGFirmware) firmware;
        prefs = new JsonPrefs(profile);
        // The DataStore is keyed by profile id, so each profile keeps its own user data.
        portal = new PortalUtils(new DataStore(profile.getId()));
    }

    // ---- device information

    @JavascriptInterface
    public String GetDeviceMacAddress() {
        // Each call builds a fresh supplier and casts its Object result to String.
        return (String) ProfileMacAddressSupplier.of(profile).get();
    }

    @JavascriptInterface
    public String GetDeviceSerialNumber() {
        return profile.getSerialNumber();
    }

    @JavascriptInterface
    public String GetDeviceModel() {
        return (String) UserAgentIdSupplier.of(mag).get();
    }

    /**
     * The image version the profile was updated to (stbUpdate), else the firmware's.
     */
    @JavascriptInterface
    public String GetDeviceImageVersion() {
        return getImageVersionInfo();
    }

    @JavascriptInterface
    public String GetDeviceImageDesc() {
        return readImageDescription();
    }

    String getImageVersionInfo() {
        // orElseGet calls the firmware supplier only when the profile holds null; an empty string
        // stored in the profile is non-null and is returned as is.
        return Optional.ofNullable(profile.getImageVersion()).orElseGet(FirmwareVersionSupplier.of(mag));
    }

    /**
     * readImageDescription and readImageDate follow the same null-only fallback from profile to
     * firmware.
     */
    String readImageDescription() {
        return Optional.ofNullable(profile.getImageDescription()).orElseGet(FirmwareDescriptionSupplier.of(mag));
    }

    String readImageDate() {
        return Optional.ofNullable(profile.getImageDate()).orElseGet(FirmwareDateSupplier.of(mag));
    }

    /**
     * Graphics resolution by its width, as the box names it ("1280").
     */
    String readGraphicsResShort() {
        // loadResolution runs before getWidth so the width comes from freshly loaded values; only
        // the width is returned, e.g. "1280" for a 1280-wide mode.
        mag.loadResolution();
        return String.valueOf(mag.getWidth());
    }

    private Map<String, Supplier> deviceInfo() {
        // A new map is built per call, and the suppliers run only when RDir looks a key up; keys
        // match exactly and case-sensitively.
        Map<String, Supplier> info = new HashMap<>();
        info.put("MACAddress", MacAddressSupplier.of(this));
        info.put("SerialNumber", SerialNumberSupplier.of(this));
        info.put("Model", UserAgentIdSupplier.of(mag));
        info.put("ImageVersion", ImageVersionInfoSupplier.of(this));
        info.put("ImageDescription", ImageDescriptionSupplier.of(this));
        // ImageDate uses a method reference where other keys use supplier classes; either way the
        // value is computed on demand.
        info.put("ImageDate", this::readImageDate);
        info.put("IPAddress", IpAddressSupplier.of(profile));
        info.put("WiFi_SSID", WifiSsidSupplier.instance());
        info.put("graphicres", GraphicsResShortSupplier.of(this));
        return info;
    }

    /**
     * Box commands: "getenv name", "setenv name value", "mkdir path", "umount path", or the name
     * of a device value (MACAddress, SerialNumber, Model, Image*, IPAddress, WiFi_SSID, graphicres).
     * Anything else gives "".
     */
    @JavascriptInterface
    public String RDir(String command) {
        // Limit 3 keeps spaces inside a setenv value: "setenv lang en us" splits into setenv, lang
        // and "en us".
        String[] words = command.split(" ", 3);
        try {
            switch (words[0]) {
                case "getenv":
                    // A command with no second word, such as "getenv" alone, reaches words[1] and
                    // throws ArrayIndexOutOfBoundsException, which is answered below with "".
                    return (String) CfgEntrySupplier.of(this, words[1]).get();
                case "setenv":
                    // A missing value stores the empty string.
                    CfgEntryConsumer.of(this, words[1]).accept(words.length > 2 ? words[2] : "");
                    return "";
                case "mkdir":
                    return String.valueOf(MkdirVirtualFunction.of(this).apply(words[1]));
                case "umount":
                    return String.valueOf(UmountVirtualFunction.of(this).apply(words[1]));
                default:
                    // Looks up the whole command, not words[0], so "Model" matches but "Model x"
                    // gives "".
                    Supplier value = deviceInfo().get(command);
                    return value == null ? "" : String.valueOf(value.get());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LOG.warn("RDir: no argument in " + command);
            return "";
        }
    }

    // ---- environment and user data

    String readCfgEntry(String key) {
        // NTP server and time zone come from the profile; every other key comes from JsonPrefs,
        // with update_url special-cased.
        switch (key) {
            case NTP_SERVER:
                return (String) NtpServerSupplier.of(profile).get();
            case TIME_ZONE:
                return (String) TimezoneSupplier.create(profile).get();
            case "update_url":
                // An empty stored update_url falls back to the firmware's update list URL; orElse
                // evaluates getUpdateListUrl even when a stored value wins.
                return (String) Optional.of(prefs.getString(key)).filterNot(StringEqualsPredicate.of("")).orElse(mag.getUpdateListUrl());
            default:
                return prefs.getString(key);
        }
    }

    void saveCfgEntry(String key, String value) {
        // NTP server is written to the profile and saved at once, the time zone goes through
        // TimezoneSettingFunction, and every other key is put into JsonPrefs.
        switch (key) {
            case NTP_SERVER:
                NtpServerConsumer.of(profile).accept(value);
                profile.save();
                break;
            case TIME_ZONE:
                TimezoneSettingFunction.of(this).apply(value);
                break;
            default:
                prefs.put(key, value);
        }
    }

    /**
     * Writes the zone into the profile and saves it; returning true as an Object lets it serve as
     * a function result.
     */
    Object setTimezoneSetting(String timeZone) {
        TimezoneConsumer.of(profile).accept(timeZone);
        profile.save();
        return true;
    }

    /**
     * {"varList":["name",...]} -> {"result":{"name":"value",...},"errMsg":""}
     */
    @JavascriptInterface
    public String GetEnv(String request) {
        JSONObject answer = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            // Each name is read through CfgEntrySupplier; a repeated name just writes the same key
            // again.
            JSONArray names = new JSONObject(request).getJSONArray("varList");
            for (int i = 0; i < names.length(); i++) {
                result.put(names.getString(i), CfgEntrySupplier.of(this, names.getString(i)).get());
            }
            return answer.put("result", result).put("errMsg", "").toString();
        } catch (JSONException e) {
            // A malformed request or a missing varList yields only {"errMsg": ...}, with no result
            // object.
            return error(e);
        }
    }

    /**
     * {"name":"value",...}; false when the request is not such an object.
     */
    @JavascriptInterface
    public boolean SetEnv(String request) {
        try {
            JSONObject values = new JSONObject(request);
            // names() is null for an empty object, so {} writes nothing and returns true.
            JSONArray names = values.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                // Entries are written one by one, so values stored before a JSONException stay
                // stored even though the call returns false.
                CfgEntryConsumer.of(this, names.getString(i)).accept(values.getString(names.getString(i)));
            }
            return true;
        } catch (JSONException e) {
            LOG.warn("SetEnv(" + request + "): " + e.getMessage());
            return false;
        }
    }

    @JavascriptInterface
    public boolean SetEnv(String key, String value) {
        // Returns true unconditionally once the consumer returns.
        CfgEntryConsumer.of(this, key).accept(value);
        return true;
    }

    @JavascriptInterface
    public String LoadUserData(String name) {
        return (String) GetLocalSettingFunction.of(this).apply(name);
    }

    @JavascriptInterface
    public void SaveUserData(String name, String data) {
        StoreKeySetter.create(portal, name).accept(data);
    }

    @JavascriptInterface
    public String ReadCFG() {
        // Applies the same function as LoadUserData, so LoadUserData("stb.cfg") reads the same
        // text.
        return (String) GetLocalSettingFunction.of(this).apply(LOCAL_SETTINGS);
    }

    @JavascriptInterface
    public void WriteCFG(String text) {
        SetLocalSettingFunction.of(this).apply(text);
    }

    static Object getLocalSetting(MagStbBridge bridge, String name) {
        // A name the predicate reports missing gives "" instead of a null value.
        return MissingUserDataPredicate.of(bridge).test(name) ? "" : StoreValueLoader.create(bridge.portal, name).get();
    }

    static Object setLocalSetting(MagStbBridge bridge, String text) {
        // The whole text replaces whatever stb.cfg held; the answer is always true.
        StoreKeySetter.create(bridge.portal, LOCAL_SETTINGS).accept(text);
        return true;
    }

    boolean isMissingUserData(String name) {
        // A stored "" is not null, so it counts as present.
        return StoreValueLoader.create(portal, name).get() == null;
    }

    void registerUserData(String name) {
        // Creates an empty entry only when the name is absent, so existing data is never
        // overwritten.
        if (isMissingUserData(name)) {
            portal.setValue(name, "");
        }
    }

    static Object getUserDataNames(DataStore store) {
        // Key order follows the SharedPreferences key set and is not sorted.
        return new JSONArray(store.names()).toString();
    }

    // ---- files and storage

    /**
     * The USB-pseudo-1 prefix is external storage, as the player maps it; other paths are app files.
     */
    private static File virtualFile(String path) {
        // Plain prefix test: "/media/USB-pseudo-1/movies" becomes the external storage directory
        // plus "/movies".
        if (path.startsWith(USB_STORAGE)) {
            return new File(Environment.getExternalStorageDirectory(), path.substring(USB_STORAGE.length()));
        }
        // File(parent, child) places even an absolute path such as "/cfg" inside the app files
        // directory.
        return new File(App.getInstance().getFilesDir(), path);
    }

    Object mkdirVirtual(String path) {
        File dir = virtualFile(path);
        // True if the directory already exists or mkdirs creates it; false if a file is in the way
        // or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    Object umountVirtual(String path) {
        try {
            // Removes the whole tree; commons-io returns without error for a missing directory, so
            // that case answers true.
            FileUtils.deleteDirectory(virtualFile(path));
            return true;
        } catch (IOException e) {
            LOG.warn("umount " + path + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * {"dirs":["name/",...],"files":[{"name":...,"size":...},...]} without hidden entries.
     */
    @JavascriptInterface
    public String ListDir(String path) {
        // Paths under the UPnP root are listed by UpnpDeviceBrowser, which needs the activity to
        // be a UpnpServiceProvider.
        if (path.startsWith(UpnpDeviceBrowser.ROOT)) {
            return new UpnpDeviceBrowser((UpnpServiceProvider) activity).listDir(path);
        }
        JSONArray dirs = new JSONArray();
        JSONArray files = new JSONArray();
        // listFiles gives null for a missing path, a plain file or an I/O error; these cases give
        // empty dirs and files.
        File[] entries = virtualFile(path).listFiles();
        try {
            for (File entry : entries == null ? new File[0] : entries) {
                // Entries the hidden-file filter accepts are skipped.
                if (HiddenFileFilter.getInstance().accept(entry)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directories carry a trailing slash; files carry their size in bytes.
                    dirs.put(entry.getName() + "/");
                } else {
                    files.put(new JSONObject().put("name", entry.getName()).put("size", entry.length()));
                }
            }
            return new JSONObject().put("dirs", dirs).put("files", files).toString();
        } catch (JSONException e) {
            return error(e);
        }
    }

    /**
     * A USB storage was mounted (MediaReceiver).
     */
    @Override
    public void onMediaMounted(String path) {
        LOG.info("Mounted " + path);
        // The page's stbEvent.onMount gets 1 on mount and 0 on unmount; the path is only logged.
        webView.runJavascript("stbEvent.onMount(1)");
    }

    @Override
    public void onMediaUnmounted(String path) {
        LOG.info("Unmounted " + path);
        webView.runJavascript("stbEvent.onMount(0)");
    }

    // ---- network shares

    @JavascriptInterface
    public String GetSmbGroups() {
        return listShares("", WorkgroupFilter.getInstance());
    }

    /**
     * {"group":"WORKGROUP"}
     */
    @JavascriptInterface
    public String GetSmbServers(String request) {
        return listShares(field(request, "group"), ServerFilter.getInstance());
    }

    /**
     * {"server":"host"}
     */
    @JavascriptInterface
    public String GetSmbShares(String request) {
        return listShares(field(request, "server"), ShareFilter.getInstance());
    }

    private static String field(String request, String name) {
        try {
            return new JSONObject(request).getString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    private String listShares(String host, SmbFileFilter filter) {
        JSONArray result = new JSONArray();
        String url = host.isEmpty() ? "smb://" : "smb://" + host + "/";
        try {
            // Credentials are looked up per host, including the empty host; a null or empty login
            // opens an anonymous SmbFile, otherwise NTLM with no domain is used.
            Credentials login = CredentialStore.getInstance().get("smb", host);
            SmbFile dir = login.login == null || login.login.isEmpty() ? new SmbFile(url)
                    : new SmbFile(url, new NtlmPasswordAuthentication(null, login.login, login.password));
            // listFiles applies the filter to the server's listing; each kept entry is added to
            // result through EntryNameAdder.
            Stream.of(dir.listFiles(filter)).forEach(EntryNameAdder.of(portal, result));
            return new JSONObject().put("result", result).put("errMsg", "").toString();
        } catch (SmbAuthException e) {
            AppUtils.runOnUiThread(() -> askLogin(host));
            return error(e);
        } catch (IOException | JSONException e) {
            return error(e);
        }
    }

    private void askLogin(String host) {
        SmbScanState dialog = new SmbScanState();
        Bundle args = new Bundle();
        args.putString("schema", "smb");
        args.putString("hostName", host);
        dialog.setArguments(args);
        // The cast requires the hosting activity to be a FragmentActivity.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), SmbScanState.TAG);
    }

    private static String error(Exception e) {
        try {
            // String.valueOf turns a null message into "null", so errMsg is always present; "{}"
            // covers a JSON failure.
            return new JSONObject().put("errMsg", String.valueOf(e.getMessage())).toString();
        } catch (JSONException ignored) {
            return "{}";
        }
    }

    static void logShareEntry(MagStbBridge bridge, SmbFile entry) {
        LOG.debug("Share entry " + entry);
    }

    // ---- tracks and playback

    private static String tracks(List<StreamTrack> tracks) {
        // Tracks appear in the player's order, each in its own toJson form.
        JSONArray list = new JSONArray();
        for (StreamTrack track : tracks) {
            list.put(track.toJson());
        }
        return list.toString();
    }

    @JavascriptInterface
    public String GetAudioPIDs() {
        return tracks(getPlayer().getAudioTracks());
    }

    @JavascriptInterface
    public void SetAudioPID(int pid) {
        // The page's pid is handed on unchanged as a track index.
        getPlayer().setAudioTrackIndex(pid);
    }

    @JavascriptInterface
    public String GetSubtitlePIDs() {
        return tracks(getPlayer().getSubtitleTracks());
    }

    @JavascriptInterface
    public void SetSubtitlePID(int pid) {
        getPlayer().selectSubtitleTrack(pid);
    }

    /**
     * Selects the first audio track in the primary language, else one in the secondary.
     */
    @JavascriptInterface
    public void SetAudioLangs(String primary, String secondary) {
        BasePlayer player = getPlayer();
        // Secondary is applied before primary, and each valid track matching a language is
        // selected in turn, so a primary match is the last selection made. For example, with
        // tracks eng (0) and rus (1), primary rus and secondary eng, track 0 is selected, then
        // track 1.
        Stream.of(secondary, primary).forEach(lang ->
                Stream.of(player.getAudioTracks()).filter(ValidTrackPredicate.get()).forEach(AudioLanguageSetter.create(lang, player)));
    }

    @JavascriptInterface
    public void SetSubtitleLangs(String primary, String secondary) {
        BasePlayer player = getPlayer();
        // Unlike SetAudioLangs, the outer loop runs over tracks and applies no validity filter.
        // Each track is tried with secondary, then primary, so selections follow track order.
        Stream.of(player.getSubtitleTracks()).forEach(track ->
                Stream.of(secondary, primary).forEach(SubtitleLanguageSetter.of(player, track)));
    }

    static void selectSubtitleByLanguage(BasePlayer player, StreamTrack track, String language) {
        // Matching is exact and case-sensitive against each of the track's languages.
        if (Stream.of(track.getLanguages()).anyMatch(StringEqualsPredicate.of(language))) {
            player.selectSubtitleTrack(track.getPid());
        }
    }

    static void logTrackSetting(BasePlayer player, StreamTrack track, String value) {
        LOG.debug("Track " + track + ": " + value);
    }

    static void logTrack(StreamTrack track) {
        LOG.debug("Track " + track);
    }

    @JavascriptInterface
    public void InitPlayer() {
        getPlayer().setVolume((Integer) InitialVolumeSupplier.of(this).get());
    }

    @JavascriptInterface
    public void Play(String url) {
        getPlayer().play(new MediaInfo(url, 0, 0));
    }

    @JavascriptInterface
    public void Stop() {
        getPlayer().stop();
    }

    @JavascriptInterface
    public void Pause() {
        getPlayer().pause();
    }

    /**
     * Resumes after Pause().
     */
    @JavascriptInterface
    public void Continue() {
        try {
            // Resuming is done by prepare; a StorageException is logged and the call returns
            // normally.
            getPlayer().prepare();
        } catch (StorageException e) {
            LOG.warn("Continue(): no stream");
        }
    }

    @JavascriptInterface
    public boolean IsPlaying() {
        return getPlayer().isPlaying();
    }

    @JavascriptInterface
    public int GetPosTime() {
        // Converts milliseconds to whole seconds, truncated: 90500 ms reads as 90.
        return (int) (getPlayer().getPosition() / 1000);
    }

    @JavascriptInterface
    public void SetPosTime(int seconds) {
        // The long literal keeps the product from overflowing int: 3,000,000 s is 3,000,000,000
        // ms, past the int maximum.
        getPlayer().seek(seconds * 1000L);
    }

    @JavascriptInterface
    public int GetMediaLen() {
        // Uses the same millisecond-to-second truncation as GetPosTime.
        return (int) (getPlayer().getDuration() / 1000);
    }

    @JavascriptInterface
    public int GetVolume() {
        return getPlayer().getVolume();
    }

    /**
     * Sets the player's volume and keeps it as the initial volume of the box.
     */
    @JavascriptInterface
    public void SetVolume(int volume) {
        getPlayer().setVolume(volume);
        // The volume is also passed on as text to InitialVolumeConsumer.
        InitialVolumeConsumer.of(this).accept(String.valueOf(volume));
    }

    int readInitialVolume() {
        String volume = prefs.getString(VOLUME);
        // An empty stored value means 100, and "35" gives 35; non-numeric text makes parseInt
        // throw NumberFormatException.
        return volume.isEmpty() ? 100 : Integer.parseInt(volume);
    }

    void writeInitialVolume(String value) {
        // Stored as text, the form readInitialVolume parses.
        prefs.put(VOLUME, value);
    }

    @JavascriptInterface
    public void SetVideoWindow(int x, int y, int width, int height) {
        getPlayer().setVideoWindow(x, y, width, height);
    }

    @JavascriptInterface
    public void SetChromaKey(int key, int mask) {
        webView.setChromaKey(key, mask);
    }

    @JavascriptInterface
    public void ShowVirtualKeyboard() {
        webView.showKeyboard(false);
    }

    // ---- channel records

    static void logChannel(MagStbBridge bridge, Record channel) {
        LOG.debug("Channel " + channel.first);
    }

    static Object getRecordFields(Record channel) {
        JSONArray fields = new JSONArray();
        // Always four positions, in the order first, second, third, fourth.
        fields.put(channel.first).put(channel.second).put(channel.third).put(channel.fourth);
        return fields;
    }

    static boolean isRecordMatch(String name, Record channel) {
        // Exact, case-sensitive match on the first field.
        return name.equals(channel.first);
    }

    static boolean isNameMatch(String name, Record channel) {
        // Case-insensitive substring test: "news" matches "World News"; a record whose first field
        // is null never matches.
        return channel.first != null && channel.first.toLowerCase().contains(name.toLowerCase());
    }

    // ---- small sinks of the page's calls

    static Object setFrontPanelStub(String text) {
        LOG.debug("Front panel: " + text);
        // Logs the text and answers "" to the page.
        return "";
    }

    static void logRemoteSettings(String settings) {
        LOG.debug("Remote settings: " + settings);
    }

    static void discardString(String value) {
    }

    static boolean isEqualNonNull(String expected, String actual) {
        // A null expected value is never equal, not even to a null actual one.
        return expected != null && expected.equals(actual);
    }
}
