package com.telvovia.stbemu.prefs.json;

import com.a.a.a.c_2;

import java.util.Map;

/**
 * Maps a Map.Entry to its key; used by getDefaultLogin to pick a login.
 */
final class MapKeyExtractor implements c_2 {

	private static final MapKeyExtractor INSTANCE = new MapKeyExtractor();

	private MapKeyExtractor() {
	}

	public static c_2 getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object a(Object o) {
		return ((Map.Entry<String, Credentials>) o).getKey();
	}

}
