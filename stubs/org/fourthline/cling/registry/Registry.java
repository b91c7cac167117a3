// Stand-in for Cling's Registry (UPnP on the network): the remote devices known, in memory.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<UDN, RemoteDevice>();
    private final Collection<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return listeners;
    }

    /** A device with the same UDN is replaced. */
    public void addDevice(RemoteDevice device) {
        synchronized (remoteDevices) {
            remoteDevices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public Collection<RemoteDevice> getRemoteDevices() {
        synchronized (remoteDevices) {
            return new ArrayList<RemoteDevice>(remoteDevices.values());
        }
    }
}
