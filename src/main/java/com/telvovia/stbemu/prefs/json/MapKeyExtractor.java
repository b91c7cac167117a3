/*
 * A singleton function that maps a map entry, cast to a String-keyed entry, to its key;
 * ServerAccounts uses it to pick out a login.
 */
package com.telvovia.stbemu.prefs.json;

import com.annimon.stream.function.Function;

import java.util.Map;

final class MapKeyExtractor implements Function {

	private static final MapKeyExtractor INSTANCE = new MapKeyExtractor();

	private MapKeyExtractor() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object apply(Object entry) {
		return ((Map.Entry<String, Credentials>) entry).getKey();
	}

}
