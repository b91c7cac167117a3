// Stand-in for Cling's ServiceId (UPnP on the network): a service's id within its device.
package org.fourthline.cling.model.types;

public class ServiceId {

    /**
     * The arguments are dropped here; Cling keeps them.
     */
    public ServiceId(String namespace, String id) {
    }
}
