// Stand-in for Google Play Services' GooglePlayServicesUtil: the services are missing on this host.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    public static int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
