package com.telvovia.stbemu.gui.activities;

import com.google.a.a.c_2;
import com.google.a.o;
import com.telvovia.stbemu.database.Settings2;

import java.io.Serializable;

/**
 * Export and import container holding a metadata object and the settings record.
 */
public class SettingsBundle implements Serializable {
    @c_2(a = "metadata")
    public o metadata;

    @c_2(a = "settings")
    public Settings2 settings;
}
