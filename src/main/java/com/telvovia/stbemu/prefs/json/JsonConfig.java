package com.telvovia.stbemu.prefs.json;

/**
 * Base of the JSON-backed credential store classes.
 */
public abstract class JsonConfig {
}
