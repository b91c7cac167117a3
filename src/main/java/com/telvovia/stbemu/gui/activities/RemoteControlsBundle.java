package com.telvovia.stbemu.gui.activities;

import com.google.a.a.c_2;
import com.google.a.o;

import java.io.Serializable;
import java.util.List;

/**
 * Export and import container holding a metadata object and a list of remote controls.
 */
public class RemoteControlsBundle implements Serializable {
    @c_2(a = "metadata")
    public o metadata;

    @c_2(a = "remoteControls")
    public List<RemoteControlEntry> remoteControls;
}
