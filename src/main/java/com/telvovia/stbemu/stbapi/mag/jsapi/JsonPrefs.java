/*
 * Holds the profile's internal STB configuration as a JSONObject parsed from DBProfile and writes
 * the whole object back to the profile on every put, so each change is saved immediately.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvovia.stbemu.database.DBProfile;

class JsonPrefs {
    public static final String TAG = JsonPrefs.class.getName();
    private final DBProfile store;
    private JSONObject json = new JSONObject();

    JsonPrefs(DBProfile profile) {
        this.store = profile;
        // If the stored text is not valid JSON, the error is printed and json keeps its empty
        // initial object.
        try {
            json = new JSONObject(profile.getStbInternalConfig());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonPrefs put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveChanges();

        return this;
    }

    public String getString(String key) {
        String result = "";

        // A missing key or a failed read yields the empty string rather than null.
        if (json.has(key)) {
            try {
                result = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    JsonPrefs flush() {
        Log.d(TAG, "flush(): " + json.toString());
        store.setStbInternalConfig(json.toString());
        store.save();
        return this;
    }

    private JsonPrefs saveChanges() {
        flush();
        return this;
    }

    public Iterator<String> keys() {
        return json.keys();
    }
}
