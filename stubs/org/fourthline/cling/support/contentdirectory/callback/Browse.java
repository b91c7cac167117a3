// Stand-in for Cling's Browse (UPnP on the network): a ContentDirectory browse, answered from the
// containers and items registered with the service under the browsed container's id.
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public abstract class Browse extends ActionCallback {
    private final Service service;
    private final String objectID;

    public enum Status {
        NO_CONTENT,
        LOADING,
        OK
    }

    /**
     * The flag is ignored and the answer is always the direct children, while Cling sends the flag
     * to the media server, which may be asked for metadata instead.
     */
    public Browse(Service service, String containerId, BrowseFlag flag) {
        super(new ActionInvocation());
        this.service = service;
        this.objectID = containerId;
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        DIDLContent served = service.getContent();
        boolean found = "0".equals(objectID);
        DIDLContent children = new DIDLContent();
        for (Container container : served.getContainers()) {
            found |= objectID.equals(container.getId());
            if (objectID.equals(container.getParentID())) {
                children.addContainer(container);
            }
        }
        for (Item item : served.getItems()) {
            if (objectID.equals(item.getParentID())) {
                children.addItem(item);
            }
        }
        if (!found) {
            failure(invocation, new UpnpResponse(500, "Internal Server Error"),
                    "Error: No such object: " + objectID);
            return;
        }
        received(invocation, children);
        updateStatus(children.getCount() == 0 ? Status.NO_CONTENT : Status.OK);
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);
}
