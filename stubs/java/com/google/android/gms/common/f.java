// Google Play services' availability check (GoogleApiAvailability): a plain stand-in for a device service.
package com.google.android.gms.common;

import android.content.Context;

public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    // No Play services are reachable from here, as on a device without them, so callers take the
    // platform LocationManager path.
    public int a(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
