/*
 * Holds one login and password and converts them to and from a JSON object with "login" and
 * "password" fields.
 */
package com.telvovia.stbemu.prefs.json;

import org.json.JSONException;
import org.json.JSONObject;

public class Credentials extends JsonConfig {

	/**
	 * Server creds
	 */
	public String login, password;

	/**
	 * A null object throws IllegalArgumentException, which is not caught here. A missing login
	 * makes getString throw and sets both fields to empty strings; a missing password alone gives
	 * an empty password.
	 */
	public Credentials(JSONObject json) {
		/*
		 * { 'login':'mylogin', 'password': 'mypass' }
		 */
		try {
			if (json == null) {
				throw new IllegalArgumentException();
			}
			this.login    = json.getString("login");
			this.password = json.optString("password");
		} catch (JSONException e) {
			this.login    = "";
			this.password = "";
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("login", this.login);
			json.put("password", this.password);
		} catch (JSONException e) {
			throw new IllegalArgumentException();
		}
		return json;
	}

	@Override
	public String toString() {
		return this.toJson().toString();
	}

}
