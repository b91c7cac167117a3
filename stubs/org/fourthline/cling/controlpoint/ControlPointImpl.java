// Stand-in for Cling's ControlPointImpl (UPnP on the network): runs actions on the in-memory services.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ControlPointImpl implements ControlPoint {

    /** No network here: the devices found are the ones registered with the registry. */
    @Override
    public void search(UpnpHeader searchType) {
    }

    /** The devices are in memory, so the action has run, and its callback answered, on return. */
    @Override
    public Future execute(ActionCallback callback) {
        FutureTask<Void> task = new FutureTask<Void>(callback, null);
        // Runs on the calling thread; Cling runs actions on its own executor.
        task.run();
        return task;
    }
}
