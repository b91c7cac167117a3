// Stand-in for Cling's AndroidUpnpServiceImpl (UPnP on the network): a service whose binder holds an
// in-memory registry of the remote devices registered with it, and a control point over them.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    protected Binder binder = new Binder();
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPointImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
