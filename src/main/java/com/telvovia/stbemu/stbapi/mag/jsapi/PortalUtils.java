/*
 * Wraps the per-profile DataStore behind getting and putting user data. It also holds the static
 * tests that gSTB's listings use: jcifs entry filters for workgroups, servers and shares, a
 * hidden-file check, a track validity check, and audio selection by language.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import com.annimon.stream.Stream;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.StreamTrack;
import com.telvovia.stbemu.stbapi.mag.store.DataStore;

import java.io.File;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.json.JSONArray;

/**
 * The portal's user data store, plus the tests behind gSTB's share, file and track listings.
 */
class PortalUtils {
    private final DataStore store;

    PortalUtils(DataStore store) {
        this.store = store;
    }

    void setValue(String key, String value) {
        store.put(key, value);
    }

    Object loadValue(String key) {
        return store.get(key);
    }

    /**
     * Adds a share entry's name without the trailing slash.
     */
    void appendEntry(JSONArray list, SmbFile entry) {
        // For example, a share entry named "Public/" is added as "Public".
        String name = (String) EntryNameGetter.getInstance().apply(entry);
        JsonArrayAdder.of(list).accept(name.endsWith("/") ? name.substring(0, name.length() - 1) : name);
    }

    /**
     * Workgroups: every entry but the administrative ones ending in '$'.
     */
    static boolean isNotAdministrative(SmbFile entry) {
        // jcifs ends share and server names with "/", so "ADMIN$/" and "C$/" are rejected while
        // "Public/" passes.
        return !entry.getName().endsWith("$/");
    }

    /**
     * getType may query the network and can therefore throw SmbException.
     */
    static boolean isServer(SmbFile entry) throws SmbException {
        return entry.getType() == SmbFile.TYPE_SERVER;
    }

    static boolean isVisibleShare(SmbFile entry) throws SmbException {
        return entry.getType() == SmbFile.TYPE_SHARE && isNotAdministrative(entry);
    }

    static boolean entryMatchesKey(String key, SmbFile entry) {
        // A null or empty key matches every entry; otherwise this is a case-insensitive prefix
        // test, so "mu" matches "Music/".
        return key == null || key.isEmpty() || entry.getName().toLowerCase().startsWith(key.toLowerCase());
    }

    static boolean isHiddenFile(File file) {
        // Dot-prefixed names count as hidden even where the file system does not mark them.
        return file.isHidden() || file.getName().startsWith(".");
    }

    static boolean isValidTrack(StreamTrack track) {
        // Null tracks and tracks with a negative pid are rejected.
        return track != null && track.getPid() >= 0;
    }

    /**
     * Selects the track if its languages hold the language.
     */
    static void selectAudioByLanguage(String language, BasePlayer player, StreamTrack track) {
        if (Stream.of(track.getLanguages()).anyMatch(StringEqualsPredicate.of(language))) {
            player.setAudioTrackIndex(track.getPid());
        }
    }

    static boolean matchesKey(String key, String name) {
        // Unlike entryMatchesKey, this test is case-sensitive and has no special case for an empty
        // key.
        return name.startsWith(key);
    }
}
