// Google Play services' LocationServices: a plain stand-in for a device service.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * API is the location API a client adds; FusedLocationApi is the fused provider.
 */
public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final LocationServices FusedLocationApi = new LocationServices();

    // The stand-in's client never connects, so, as with Play services, requesting updates fails.
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
