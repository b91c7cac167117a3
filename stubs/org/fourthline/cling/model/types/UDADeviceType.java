// Stand-in for Cling's UDADeviceType (UPnP on the network): a standard device type.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {

    public UDADeviceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
