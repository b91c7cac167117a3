// Stand-in for Cling's ControlPoint (UPnP on the network): searches for devices and runs actions on them.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;

import java.util.concurrent.Future;

public interface ControlPoint {

    void search(UpnpHeader searchType);

    Future execute(ActionCallback callback);
}
