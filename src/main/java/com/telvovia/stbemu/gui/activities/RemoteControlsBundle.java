/*
 * Gson-mapped container pairing free-form metadata with a list of RemoteControlEntry records under
 * the JSON keys "metadata" and "remoteControls".
 */
package com.telvovia.stbemu.gui.activities;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RemoteControlsBundle implements Serializable {
    @SerializedName("metadata")
    public JsonObject metadata;

    @SerializedName("remoteControls")
    public List<RemoteControlEntry> remoteControls;
}
