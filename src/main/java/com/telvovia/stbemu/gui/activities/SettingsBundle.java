/*
 * Gson-mapped container pairing free-form metadata with one DBSettings record under the JSON keys
 * "metadata" and "settings".
 */
package com.telvovia.stbemu.gui.activities;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.database.DBSettings;

import java.io.Serializable;

public class SettingsBundle implements Serializable {
    @SerializedName("metadata")
    public JsonObject metadata;

    @SerializedName("settings")
    public DBSettings settings;
}
