// Google Play services' fused LocationListener: a plain stand-in for a device service.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
