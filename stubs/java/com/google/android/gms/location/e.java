// Google Play services' LocationServices: a plain stand-in for a device service.
package com.google.android.gms.location;

import com.google.android.gms.common.api.f;

/**
 * a is the location API a client adds; b is the fused provider, whose a(client, request,
 * listener) requests updates.
 */
public class e {
    public static final Object a = "LocationServices.API";
    public static final e b = new e();

    // The stand-in's client never connects, so, as with Play services, requesting updates fails.
    public void a(f client, LocationRequest request, d listener) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
