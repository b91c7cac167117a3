// Stand-in for Cling's UDAServiceId (UPnP on the network): a standard service id.
package org.fourthline.cling.model.types;

public class UDAServiceId extends ServiceId {

    public UDAServiceId(String id) {
        super("upnp-org", id);
    }
}
