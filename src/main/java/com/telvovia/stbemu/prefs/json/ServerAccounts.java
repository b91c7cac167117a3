/*
 * Maps login names to Credentials and converts that map to and from a JSON object keyed by login,
 * with credential objects as values.
 */
package com.telvovia.stbemu.prefs.json;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerAccounts extends JsonConfig {

	/**
	 * Account credentials [login] => [creds]
	 */
	protected HashMap<String, Credentials> accounts = new HashMap<String, Credentials>();

	/**
	 * Keys come from the JSON object and are not checked against each inner login. A value that is
	 * not a JSON object throws IllegalArgumentException; a null object gives an empty map.
	 */
	public ServerAccounts(JSONObject json) {
		/*
		 * { "login": {"login":"mylogin", "password": "mypass"}, ... }
		 */
		if (json != null) {
			Credentials creds;
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String login = it.next();
				try {
					creds = new Credentials(json.getJSONObject(login));
				} catch (JSONException e) {
					throw new IllegalArgumentException();
				}
				this.accounts.put(login, creds);
			}
		}
	}

	public String getDefaultLogin() {
		Stream<Map.Entry<String, Credentials>> accounts = Stream.of(this.accounts.entrySet());
		// Returns the key of whichever entry the HashMap iterates first, which is not tied to
		// insertion order, or "anonymous" when there are no accounts.
		return (String) accounts.limit(1L).map(MapKeyExtractor.getInstance()).findFirst().orElse("anonymous");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Credentials> entry : this.accounts.entrySet()) {
			String login = entry.getKey();
			Credentials creds = entry.getValue();
			try {
				json.put(login, creds.toJson());
			} catch (JSONException e) {
				throw new IllegalArgumentException();
			}
		}
		return json;
	}

	public Credentials getAccount(String login) {
		Credentials creds = this.accounts.get(login);
		if ( creds == null) {
			// An unknown login throws instead of returning null.
			throw new IllegalArgumentException();
		}
		return creds;
	}

	public ServerAccounts addAccount(Credentials creds) {
		// Keyed by the credentials' own login, so a second account with the same login replaces
		// the first.
		this.accounts.put(creds.login, creds);
		return this;
	}

	@Override
	public String toString() {
		return this.toJson().toString();
	}

}
