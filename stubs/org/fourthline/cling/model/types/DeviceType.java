// Stand-in for Cling's DeviceType (UPnP on the network): a device's type, e.g. MediaServer.
package org.fourthline.cling.model.types;

public class DeviceType {

    /**
     * The arguments are dropped here; Cling keeps them.
     */
    public DeviceType(String namespace, String type, int version) {
    }
}
