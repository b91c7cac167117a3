// Stand-in for Cling's ControlPointImpl (UPnP on the network): works on the in-memory registry.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ControlPointImpl implements ControlPoint {
    private final Registry registry;

    public ControlPointImpl(Registry registry) {
        this.registry = registry;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    /** Every registered device answers the search (only the search for all, ssdp:all, exists here). */
    @Override
    public void search(UpnpHeader searchType) {
        for (RemoteDevice device : registry.getRemoteDevices()) {
            for (RegistryListener listener : registry.getListeners()) {
                listener.remoteDeviceAdded(registry, device);
            }
        }
    }

    /** The devices are in memory, so the action has run, and its callback answered, on return. */
    @Override
    public Future execute(ActionCallback callback) {
        callback.setControlPoint(this);
        FutureTask<Void> task = new FutureTask<Void>(callback, null);
        task.run();
        return task;
    }
}
