/*
 * Receives location fixes from LocationTracker, plus error messages and Play services failures
 * tagged with a type code.
 */
package com.pk.gov.pitb.cw.smart.track.location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

public interface LocationCallback {

    void onLocationUpdated(Location location, Location lastLocation, String timestamp, String provider);

    void showError(String error);

    void onConnectionError(int type, ConnectionResult connectionResult);

}
