package com.telvovia.stbemu.gui.activities;

import com.google.a.a.c_2;
import com.telvovia.stbemu.database.DBRcKey;

import java.io.Serializable;
import java.util.List;

/**
 * One remote control in a bundle, made of its name and its key records.
 */
public class RemoteControlEntry implements Serializable {
    @c_2(a = "name")
    public String name;

    @c_2(a = "keys")
    public List<DBRcKey> keys;
}
