// Google Play services' availability check (GoogleApiAvailability): a plain stand-in for a device service.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    // No Play services are reachable from here, as on a device without them, so callers take the
    // platform LocationManager path.
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
