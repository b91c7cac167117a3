// Stand-in for Cling's RemoteService (UPnP on the network): a service of a remote device.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceId;
import org.fourthline.cling.model.types.ServiceType;

import java.net.URI;

public class RemoteService extends Service {
    /**
     * The URIs are dropped here; Cling keeps them.
     */
    public RemoteService(ServiceType serviceType, ServiceId serviceId,
            URI descriptorURI, URI controlURI, URI eventSubscriptionURI) {
        super(serviceType, serviceId);
    }
}
