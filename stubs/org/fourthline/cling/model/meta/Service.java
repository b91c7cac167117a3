// Stand-in for Cling's Service (UPnP on the network): a service of a device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceId;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.model.DIDLContent;

public abstract class Service {
    private final ServiceType serviceType;
    private final DIDLContent content = new DIDLContent();

    /**
     * The service id is dropped here; Cling keeps it.
     */
    protected Service(ServiceType serviceType, ServiceId serviceId) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * Stand-in only: what a ContentDirectory service serves. Its containers and items are added
     * here, each under its parent's id ("0" is the root); Browse answers from them.
     */
    public DIDLContent getContent() {
        return content;
    }
}
