// Stand-in for Cling's Container (UPnP on the network): a folder of a media server's ContentDirectory.
package org.fourthline.cling.support.model.container;

import org.fourthline.cling.support.model.DIDLObject;

public class Container extends DIDLObject {
    /**
     * The child count is dropped here; Cling keeps it.
     */
    public Container(String id, String parentID, String title, String creator, DIDLObject.Class clazz,
            Integer childCount) {
        super(id, parentID, title, creator, clazz);
    }
}
