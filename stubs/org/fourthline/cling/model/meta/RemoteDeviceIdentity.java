// Stand-in for Cling's RemoteDeviceIdentity (UPnP on the network): who a remote device is and where.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

import java.net.InetAddress;
import java.net.URL;

public class RemoteDeviceIdentity {
    private final UDN udn;

    /**
     * Only the UDN is kept here; Cling keeps every argument.
     */
    public RemoteDeviceIdentity(UDN udn, Integer maxAgeSeconds, URL descriptorURL,
            byte[] interfaceMacAddress, InetAddress discoveredOnLocalAddress) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }
}
