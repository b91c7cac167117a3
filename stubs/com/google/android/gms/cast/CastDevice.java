// Stand-in for Google Cast's CastDevice (a device): no cast device is ever found here.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {

    private CastDevice() {
    }

    /** A route's extras carry no cast device, as no route is ever found. */
    public static CastDevice getFromBundle(Bundle extras) {
        return null;
    }
}
