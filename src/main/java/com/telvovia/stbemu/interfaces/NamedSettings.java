package com.telvovia.stbemu.interfaces;

/**
 * Storage type that takes two string values.
 */
public interface NamedSettings extends StorageMarker {
	void setFirst(String value);

	void setSecond(String value);
}
