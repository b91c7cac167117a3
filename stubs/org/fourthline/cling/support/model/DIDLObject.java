// Stand-in for Cling's DIDLObject (UPnP on the network): an entry of a media server's ContentDirectory.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DIDLObject {
    protected String id;
    protected String parentID;
    protected String title;
    protected List<Res> resources = new ArrayList<Res>();

    /**
     * Creator and class are dropped here; Cling's DIDLObject keeps both.
     */
    protected DIDLObject(String id, String parentID, String title, String creator, Class clazz) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    public DIDLObject addResource(Res resource) {
        resources.add(resource);
        return this;
    }

    /** The UPnP class, e.g. "object.container.storageFolder" or "object.item.videoItem". */
    public static class Class {

        public Class(String value) {
        }
    }
}
