/*
 * Parses and holds the whole credentials tree, profile to server to login to Credentials, from one
 * JSON string, and writes it back as a JSON object. saveCredentials adds or replaces a login under
 * a profile and server, creating the profile or server when it is missing.
 */
package com.telvovia.stbemu.prefs.json;

import android.util.Log;

import com.telvovia.stbemu.exceptions.InputException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore extends JsonConfig {

	public static final String TAG = SettingsStore.class.getName();

	/**
	 * Multiple profiles [profile] => server list
	 */
    protected HashMap<String, ServerStore> profiles = new HashMap<String, ServerStore>();

	/**
	 * Settings json serialisation
	 */
	public SettingsStore(String json) {
		this.profiles = new HashMap<String, ServerStore>();
		/*
		 * { "profile1": { "server1": { "login1": {"login":"mylogin", "password": "mypass"}, ... }, ... }, ... }
		 */
		if (json != null) {
			JSONObject root;
			try {
				root = new JSONObject(json);
			} catch (JSONException e) {
				// Text that is not valid JSON throws IllegalArgumentException; a null string
				// leaves the store empty.
				throw new IllegalArgumentException();
			}
			ServerStore profile;
			Iterator<String> it = root.keys();
			while (it.hasNext()) {
				String profileName = it.next();
				JSONObject profileJson;
				try {
					profileJson = root.getJSONObject(profileName);
				} catch (JSONException e) {
					Log.d(TAG, "Schema " + profileName + " not found. Creating new one.");
					// A profile whose value is not a JSON object is kept under its name as an
					// empty profile instead of failing the whole parse.
					profileJson = new JSONObject();
				}
				profile = new ServerStore(profileJson);
				this.profiles.put(profileName, profile);
			}
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, ServerStore> entry : this.profiles.entrySet()) {
			String profileName = entry.getKey();
			ServerStore profile = entry.getValue();
			try {
				JSONObject profileJson = new JSONObject();
				// Reads the servers map directly through package access. If a JSONException
				// occurs, that profile is left out of the result and the rest are still
				// serialised.
				for (Map.Entry<String, ServerAccounts> accounts : profile.servers.entrySet()) {
					profileJson.put(accounts.getKey(), accounts.getValue().toJson());
				}
				json.put(profileName, profileJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

    public ServerStore getProfile(String profile) {
		ServerStore store = this.profiles.get(profile);
		if (store == null) {
			// A missing profile throws InputException, which saveCredentials catches.
			throw new InputException();
		}
		return store;
	}

	public boolean saveCredentials(String profileName, String server, Credentials creds) {
		ServerStore profile;
		try {
			profile = this.getProfile(profileName);
		} catch (InputException e) {
			profile = new ServerStore(null);
		}
		profile.putCredentials(server, creds);
		// Needed for a new profile, because the ServerStore created above is not otherwise stored.
		this.profiles.put(profileName, profile);
		for (Map.Entry entry : this.profiles.entrySet()) {
			Log.d(TAG, "entry: " + entry.getKey() + " -> " + entry.getValue());
		}
		return true;
	}
}
