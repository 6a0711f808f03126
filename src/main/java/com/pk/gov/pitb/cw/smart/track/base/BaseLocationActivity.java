/*
 * Gives activities a base that starts location tracking through LocationTracker and receives its
 * callbacks. startLocationUpdates checks location permission on API 23 and above and creates the
 * tracker only when the permission is held; a grant arriving under request code 2000 calls it
 * again. Each update is stored both in this activity and in the app-wide CWCMIT.lastLocation, and
 * onStop stops the tracker if one was created.
 */
package com.pk.gov.pitb.cw.smart.track.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.pk.gov.pitb.cw.smart.track.location.LocationCallback;
import com.pk.gov.pitb.cw.smart.track.location.LocationTracker;
import com.pk.gov.pitb.cw.smart.track.location.MessageCallback;

public class BaseLocationActivity extends BaseActivity implements LocationCallback{

    private static final String TAG = BaseLocationActivity.class.getSimpleName();

    /**
     * Null until startLocationUpdates creates a tracker, which is why onStop checks it first.
     */
    public LocationTracker locationHelper;
    public Location currentLocation;


    @Override
    public void onConnectionError(int type, ConnectionResult connectionResult) {
        // Only type 1 tries a Play Services resolution; 0 and any other value are ignored.
        switch (type) {
            case 0:
                break;
            case 1:
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(this, 9000);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Below API 23 the tracker is created directly, with the same arguments as the granted branch.
     * When permission is missing, LocationTracker.requestPermission is called and its message
     * callback opens the app settings. Exceptions are printed and leave locationHelper as it was.
     */
    public void startLocationUpdates(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!LocationTracker.hasLocationPermission(context)) {
                    LocationTracker.requestPermission(context, new MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            LocationTracker.openAppSettings(context);
                        }
                    });
                } else {
                    locationHelper = new LocationTracker(context, 0,
                            this, 0, 2000L,
                            1000L, 1, 2);
                }
            } else {
                locationHelper = new LocationTracker(context, 0,
                        this, 0, 2000L,
                        1000L, 1, 2);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writing CWCMIT.lastLocation makes the latest fix available app-wide, for example through
     * CWCMIT.getCurrentLatLng.
     */
    @Override
    public void onLocationUpdated(Location current, Location oldLocation, String timestamp, String provider) {
        CWCMIT.lastLocation = current;
        currentLocation = current;
        Log.v(TAG, "C&W Smart-Track" + "{" +
                "mCurrentLocation=" + CWCMIT.lastLocation.toString() +
                CWCMIT.lastLocation.toString() +
                "}");

    }

    @Override
    public void showError(String error) {
        LocationTracker.showLocationSettingsDialog(this, error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2000 is handled, and only its first grant result is read; a denial shows a
        // dialog whose button opens the app settings. Other codes do nothing here.
        switch (requestCode) {
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates(this);
                } else {
                    LocationTracker.showErrorDialog(this, "Location permission is compulsory for Accessing location.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LocationTracker.openAppSettings(BaseLocationActivity.this);
                        }
                    }, null);
                }
                return;
        }
    }

    /**
     * Updates stop whenever the activity is stopped, and nothing in this class restarts them in
     * onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(locationHelper!=null)
            locationHelper.stopLocationUpdates();
    }
}
