// Stand-in for Cling's Registry (UPnP on the network): the remote devices known, in memory.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registry {
    /**
     * Devices never expire here, unlike in Cling, which drops them after their max age.
     */
    private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<UDN, RemoteDevice>();

    /** A device with the same UDN is replaced. */
    public synchronized void addDevice(RemoteDevice device) {
        remoteDevices.put(device.getIdentity().getUdn(), device);
    }

    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<RemoteDevice>(remoteDevices.values());
    }
}
