/*
 * Gson-mapped container pairing free-form metadata with a list of DBProfile records under the JSON
 * keys "metadata" and "profiles".
 */
package com.telvovia.stbemu.gui.activities;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.database.DBProfile;

import java.io.Serializable;
import java.util.List;

public class ProfileBundle implements Serializable {
    @SerializedName("metadata")
    public JsonObject metadata;

    @SerializedName("profiles")
    public List<DBProfile> profiles;
}
