/*
 * Keeps the portal's named text entries in one private SharedPreferences file per profile. Reads
 * return null for unknown names, and names() lists every key held.
 */
package com.telvovia.stbemu.stbapi.mag.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvovia.stbemu.App;

import java.util.Set;

/**
 * The user data files a portal saves on the box (gSTB.SaveUserData), kept per profile.
 */
public class DataStore {
    private final SharedPreferences preferences;

    public DataStore(Long profileId) {
        // A profile id of 17 gives the file stb_user_data_17.
        preferences = App.getInstance().getSharedPreferences("stb_user_data_" + profileId, Context.MODE_PRIVATE);
    }

    public String get(String name) {
        return preferences.getString(name, null);
    }

    public void put(String name, String data) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString(name, data).apply();
    }

    public Set<String> names() {
        return preferences.getAll().keySet();
    }
}
