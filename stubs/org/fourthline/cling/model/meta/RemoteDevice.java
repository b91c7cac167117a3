// Stand-in for Cling's RemoteDevice (UPnP on the network): a device found on the network.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice {
    private final RemoteDeviceIdentity identity;
    private final DeviceDetails details;
    private final RemoteService[] services;

    /**
     * The device type is dropped here, while Cling's device keeps it for getType.
     */
    public RemoteDevice(RemoteDeviceIdentity identity, DeviceType type, DeviceDetails details,
            RemoteService service) {
        this.identity = identity;
        this.details = details;
        this.services = new RemoteService[]{service};
    }

    public RemoteDeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public RemoteService[] getServices() {
        return services;
    }
}
