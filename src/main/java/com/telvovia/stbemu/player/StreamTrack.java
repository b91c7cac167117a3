/*
 * Describes one stream track by PID, name and language strings, and renders it as a JSON object
 * with keys pid, lang and name.
 */
package com.telvovia.stbemu.player;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamTrack {
	private int pid = 0;
	private String[] languages = {"", ""};
	private String name;	
	
	public StreamTrack(){
	}
			
	public StreamTrack(int pid, String name, String[] languages){
		this.pid = pid;
		this.name = name;
		// The array is cloned here and in getLanguages, so callers never share the stored array. A
		// null argument throws NullPointerException.
		this.languages = languages.clone();
	}
	
	public int getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	
	public String[] getLanguages() {
		return languages.clone();
	}
	
	public String toString() {
		return toJson().toString();
	}
	
	public JSONObject toJson()
	{
		JSONObject jo = new JSONObject();		
		JSONArray lang = new JSONArray();
		
		try {
			if (null != languages) for (String l : languages ) {
				lang.put(l);
			}
			
			jo.put("pid", pid);
			jo.put("lang", lang);
			jo.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jo;
	}
}
