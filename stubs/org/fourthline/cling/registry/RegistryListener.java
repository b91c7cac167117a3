// Stand-in for Cling's RegistryListener (UPnP on the network): told of the remote devices found.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

public interface RegistryListener {

    void remoteDeviceAdded(Registry registry, RemoteDevice device);
}
