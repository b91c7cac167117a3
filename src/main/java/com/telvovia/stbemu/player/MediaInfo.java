/*
 * Holds the description of one media source as public, mutable fields, derives a numeric source
 * type code on request and renders a subset of the fields as JSON text. Callers set fields
 * directly; updateSourceType rewrites sourceType, and toString reads the current values, so its
 * output reflects whatever was last assigned.
 */
package com.telvovia.stbemu.player;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to keep client side media information
 */
public class MediaInfo {
	public String url;
	public URI importUri;
	public Long size;
	public Long duration;
	/**
	 * Current position
	 */
	public Long position;
	/**
	 * Position to seek to once playback has started
	 */
	public Long startPosition;
	public Long bitrate;
	public Long colorDepth;
	public String resolution;
	
	public Integer resolutionX;
	public Integer resolutionY;
	public Long sampleFrequency;
	public Long audioChannelCount;
	public Integer sourceType;
	public String protocol;
	/**
	 * Media title
	 */
	public String title = null;
	/**
	 * Art image URI
	 */
	public String artUri = null;
	/**
	 * If it's "Live" source
	 */
	public boolean live = false;

	public String mimeType = "";

	private int detectSourceType()
	{
		// A non-zero code set earlier is kept as is, so detection only applies to objects built
		// with source type 0.
		if ( sourceType != 0 )
			return sourceType;
		
		// Source type codes: 0 other, 1 local, 2 RTP, 3 UDP, 4 RTSP, 5 network share, 6 UPnP, 7 USB
		switch (url.toLowerCase())
		{
		case "/media/upnp/":
			return 6;
		case "/media/samba/":
		case "smb://":
			return 5; 
		case "/media/usb-": 
			return 7;
		case "/":
			return 1;
		case "rtp://":
			return 2;
		case "udp://":
			return 3;
		case "rtsp://":
			return 4; 
		}
		
		return 0;
	}
	
	public MediaInfo(String url, long duration, int sourceType)
	{
		this.url = url;
		this.duration = duration;
		this.sourceType = sourceType;
		protocol = "auto";
	}
	
	public MediaInfo() {
		this("", 0, 0);
	}

	public void updateSourceType()
	{
		sourceType = detectSourceType();
	}
	
	public String toString()
	{	
		// Only the listed fields are written. title, artUri, live, mimeType and startPosition
		// never appear, and audioChannelCount is written under the key nrAudioChannels.
		JSONObject jo = new JSONObject();
		
		try {
			jo.put("url", url);
			jo.put("duration", duration);
			jo.put("position", position);
			jo.put("sourceType", sourceType);
			jo.put("bitrate", bitrate);
			jo.put("colorDepth", colorDepth);
			jo.put("resolution", resolution);
			jo.put("resolutionX", resolutionX);
			jo.put("resolutionY", resolutionY);
			jo.put("sampleFrequency", sampleFrequency);
			jo.put("size", size);
			jo.put("importUri", importUri);
			jo.put("nrAudioChannels", audioChannelCount);
			jo.put("protocol", protocol);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jo.toString();
	}
}
