/*
 * Gson-mapped entry for one remote control: its name and its DBRcKey bindings, under the JSON keys
 * "name" and "keys".
 */
package com.telvovia.stbemu.gui.activities;

import com.google.gson.annotations.SerializedName;
import com.telvovia.stbemu.database.DBRcKey;

import java.io.Serializable;
import java.util.List;

public class RemoteControlEntry implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("keys")
    public List<DBRcKey> keys;
}
