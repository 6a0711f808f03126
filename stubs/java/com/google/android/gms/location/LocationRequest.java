// Google Play services' LocationRequest: a plain stand-in for a device service.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    private long interval, fastestInterval;
    private int numUpdates = Integer.MAX_VALUE;

    // create
    public static LocationRequest a() {
        return new LocationRequest();
    }

    // setPriority
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    // setInterval
    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    // setFastestInterval
    public LocationRequest b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    // setNumUpdates
    public LocationRequest c(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
