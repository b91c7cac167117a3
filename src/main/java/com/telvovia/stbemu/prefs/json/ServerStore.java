/*
 * Maps server names to their ServerAccounts, read from a JSON object keyed by server. A server
 * value that is not a JSON object throws IllegalArgumentException; a null object gives an empty
 * store.
 */
package com.telvovia.stbemu.prefs.json;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerStore extends JsonConfig {

	/**
	 * Multiple server accounts [server] => accounts
	 */
	protected HashMap<String, ServerAccounts> servers = new HashMap<String, ServerAccounts>();

	public ServerStore(JSONObject json) {
		this.servers = new HashMap<String, ServerAccounts>();
		/*
		 * { "server1": { "login1": {"login":"mylogin", "password": "mypass"}, ... }, ... }
		 */
		if (json != null) {
			ServerAccounts accounts;
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String server = it.next();
				try {
					accounts = new ServerAccounts(json.getJSONObject(server));
				} catch (JSONException e) {
					throw new IllegalArgumentException();
				}
				this.servers.put(server, accounts);
			}
		}
	}

	public ServerAccounts getServer(String server) {
		ServerAccounts accounts = this.servers.get(server);
		// An unknown server gives a new empty ServerAccounts, which is not added to the map.
		return accounts != null ? accounts : new ServerAccounts(null);
	}

	public void putCredentials(String server, Credentials creds) {
		ServerAccounts srv;
		try {
			srv = this.getServer(server);
		} catch (IllegalArgumentException e) {
			srv = new ServerAccounts(null);
		}
		srv.addAccount(creds);
		// Needed because the empty instance getServer returns for a new server is not stored; for
		// a known server this re-puts the same object.
		this.servers.put(server, srv);
	}

}
