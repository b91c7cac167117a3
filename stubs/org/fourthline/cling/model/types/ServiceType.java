// Stand-in for Cling's ServiceType (UPnP on the network): a service's type, e.g. ContentDirectory.
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String type;

    /**
     * Only the type is kept here; Cling keeps namespace and version too.
     */
    public ServiceType(String namespace, String type, int version) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
