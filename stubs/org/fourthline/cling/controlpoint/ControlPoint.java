// Stand-in for Cling's ControlPoint (UPnP on the network): searches for devices and runs actions on them.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.Future;

public interface ControlPoint {

    Registry getRegistry();

    void search(UpnpHeader searchType);

    Future execute(ActionCallback callback);
}
