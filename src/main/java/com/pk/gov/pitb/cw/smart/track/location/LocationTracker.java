/*
 * Fetches the device location through the Play services fused provider, the platform
 * LocationManager, or both, and reports changed fixes to a LocationCallback. The constructor
 * starts tracking at once. handleConnectionState first checks the provider settings and then
 * starts the fused client, the manager listener, or both, depending on connectionState. Fixes from
 * both sources pass through chooseBetterLocation and notifyIfChanged and share the lastLocation
 * and currentLocation fields, so only the first fix, or one whose coordinates differ from the
 * newest reported fix, reaches the callback. A fused connection failure or a null fused fix falls
 * back to the LocationManager, and trackingMode 0 asks for one fix instead of a stream.
 * stopLocationUpdates disconnects the client and removes the manager listener.
 */
package com.pk.gov.pitb.cw.smart.track.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pk.gov.pitb.cw.smart.track.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    private static final String TAG = "LocationTracker";
    /**
     * Selects the sources handleConnectionState starts: 0 the fused client, 1 the LocationManager,
     * 2 both; any other value starts neither.
     */
    public int connectionState;
    /**
     * Set by checkProviders from the current system provider settings each time it runs.
     */
    boolean gpsEnabled, networkEnabled;
    private Context context;
    /**
     * 2 listens to GPS only, 1 to the network provider only, and any other value to both; see
     * requestProviderUpdates.
     */
    private int providerType;
    /**
     * Decides which provider warnings checkProviders raises; values other than 1, 2 and 3 warn
     * only when both providers are off.
     */
    private int accuracyLevel = 0;
    private GoogleApiClient apiClient;
    /**
     * lastLocation holds the newest reported fix and currentLocation the one before it;
     * updateLocation shifts them, and each new fix is compared with lastLocation.
     */
    private Location lastLocation, currentLocation;
    /**
     * Update intervals in milliseconds for continuous fused tracking; trackingMode 0 builds its
     * request without them.
     */
    private long interval, fastestInterval;
    private LocationRequest locationRequest;
    /**
     * Replaced by checkProviders and startLocationManager, and set to null once the listener is
     * removed.
     */
    private LocationManager locationManager;
    /**
     * Created once and shared by every LocationManager registration, so one removeUpdates call
     * unregisters it from all providers.
     */
    private LocationListener locationListener;
    private LocationCallback callback;
    /**
     * Formatted time and provider of the newest fix; getLastNetworkLocation also overwrites
     * provider.
     */
    private String timestamp, provider;
    /**
     * 0 requests one fix and then stops; any other value keeps receiving updates.
     */
    public int trackingMode;

    public LocationTracker(Context context, int trackingMode, LocationCallback callback, int providerType,
                           long fastestInterval, long interval, int accuracyLevel, int connectionState) {
        this.context = context;
        this.providerType = providerType;
        this.accuracyLevel = accuracyLevel;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.callback = callback;
        this.connectionState = connectionState;
        this.trackingMode = trackingMode;
        // Tracking starts inside the constructor, so checkProviders can call callback.showError
        // before the constructor returns.
        handleConnectionState(this.connectionState);
    }

    /**
     * Opens this app's details screen in the system settings.
     */
    public static void openAppSettings(final Context context) {
        // NEW_TASK lets a non-Activity context start the screen, while NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Requests the fine location permission. If a rationale should be shown to the user,
     * passes an explanation to the callback instead.
     */
    @TargetApi(23)
    public static void requestPermission(Context context, MessageCallback callBack) {

        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;

        // The grant result reaches the Activity's onRequestPermissionsResult under request code
        // 2000, and Activity.requestPermissions exists only from API 23.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            callBack.onMessage("Location permission is compulsory for Accessing location.");
        } else {
            // Request the permission.
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2000);
        }
    }

    /**
     * Shows a dialog the user cannot cancel. Its settings button opens the system location
     * settings, and its cancel button finishes the Activity that context must be. Any exception
     * while building or showing it is only logged.
     */
    public static void showLocationSettingsDialog(final Context context, String message) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message).setCancelable(false)
                    .setPositiveButton(
                            context.getResources().getString(R.string.setting),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            })
                    .setNegativeButton(context.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ((Activity) context).finish();
                                }
                            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows a non-cancellable dialog titled Error whose two buttons, labelled with the setting and
     * cancel strings, run the caller's listeners. A BadTokenException, thrown when the window
     * behind context is no longer valid, is printed and the dialog is skipped.
     */
    public static void showErrorDialog(final Context context, final String message, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            AlertDialog alertDialog = alert.create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Error");
            alertDialog.setMessage(message);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    context.getResources().getString(R.string.setting),
                    positiveButtonListener);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(R.string.cancel),
                    negativeButtonListener);
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, so coarse permission alone counts as not granted here.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a string.
     */
    private boolean stringsEqual(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Compares exact latitude and longitude doubles, so a fix with identical coordinates but a
     * newer time or better accuracy is not reported. When chooseBetterLocation returns the stored
     * fix itself, it equals previousLocation and nothing is reported.
     */
    private void notifyIfChanged(Location location, Location previousLocation) {
        if (location == null) {
            return;
        }

        if (previousLocation == null || previousLocation.getLatitude() != location.getLatitude()
                || previousLocation.getLongitude() != location.getLongitude()) {
            updateLocation(location, previousLocation);
        }
    }

    /**
     * The parameter named lastLocation is the previous fix. It moves into the field
     * currentLocation while the new fix becomes the field lastLocation, so the callback receives
     * the new fix first and the previous one second.
     */
    private void updateLocation(Location location, Location lastLocation) {
        //store and notify the change
        currentLocation = lastLocation;
        this.lastLocation = location;
        // Formats the fix's own time, not the time of arrival, in the device's default time zone;
        // a fix taken at 2:05:09 PM local time shows 14:05:09 in its clock part.
        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(this.lastLocation.getTime())
        );
        provider = location.getProvider();
        callback.onLocationUpdated(this.lastLocation, this.currentLocation, timestamp, location.getProvider());
    }

    private boolean canUseLocation() {
        return true;
    }

    // Client and Listeners

    private void startLocationClient() {
        //build the request
        locationRequest = trackingMode == 0 ? LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1) :
                LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(interval)
                        .setFastestInterval(fastestInterval);

        // The request above asks for one high-accuracy fix in mode 0, and otherwise repeats at
        // interval with fastestInterval as the floor. The client is built only once, so a later
        // start rebuilds just the request and reconnects.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        connectClient();
    }

    // Manager and Listener

    /**
     * Builds the LocationManager and starts listening for the updates
     */
    private void startLocationManager() {

        //initialize the location manager
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //define the location manager listener
        createLocationListener();

        //start listening for the updates
        requestProviderUpdates();
    }

    private void createLocationListener() {
        // A later start (a Play services failure or a null fused fix) registers the same listener
        // again, so no earlier one is left that stop cannot remove.
        if (locationListener != null) {
            return;
        }
        // Handles fixes from every provider registered by requestProviderUpdates.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                Location currentLocation = null;

                // A null fix falls back to the last known network location, which is reported only
                // if it is non-null and differs from the stored fix.
                if (location == null) {

                    currentLocation = getLastNetworkLocation();
                    if (currentLocation != null)
                        notifyIfChanged(currentLocation, lastLocation);
                } else {
                    // May return the stored fix, in which case notifyIfChanged reports nothing.
                    currentLocation = chooseBetterLocation(location, lastLocation);
                    notifyIfChanged(currentLocation, lastLocation);
                }

                // In single-fix mode the listener unregisters after its first callback, whether or
                // not that fix was reported. It also nulls locationManager, so stopLocationUpdates
                // later returns early.
                if (trackingMode == 0 && locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                    locationManager = null;
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /**
     * Picks between a new fix l1 and the stored fix l2. A time gap of more than two minutes
     * decides outright. Otherwise l1 wins if it is more accurate, if it is newer and no less
     * accurate, or if it is newer, from the same provider and no more than 200 less accurate.
     * Accuracy is a radius in metres, so a larger value is worse.
     */
    protected Location chooseBetterLocation(Location l1, Location l2) {

        if (l2 == null) {
            return l1;
        }

        final int TWO_MINUTES = 1000 * 60 * 2;

        long timeDelta = l1.getTime() - l2.getTime();

        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;

        boolean isNewer = timeDelta > 0;

        // Example: l1 taken 150000 ms after l2 exceeds 120000, so l1 is returned whatever its
        // accuracy.
        if (isSignificantlyNewer) {
            return l1;
        } else if (isSignificantlyOlder) {
            return l2;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (l1.getAccuracy() - l2.getAccuracy());
        // The accuracy difference is truncated to int, so 30.7 against 30.2 gives 0 and counts as
        // equal. For l1 newer and from the same provider, 180 against 20 gives 160 and l1 wins;
        // 250 against 20 gives 230, above 200, and l2 is kept.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = stringsEqual(l1.getProvider(), l2.getProvider());

        if (isMoreAccurate) {
            return l1;
        } else if (isNewer && !isLessAccurate) {
            return l1;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return l1;
        }

        return l2;
    }

    /**
     * Registers the shared listener with a minimum time and distance of 0, so it is called as
     * often as the provider delivers. It needs locationManager to be set, and an exception such as
     * a missing permission or provider is only logged.
     */
    public void requestProviderUpdates() {
        if (!canUseLocation())
            return;
        try {
            if (providerType == 2) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0,
                        locationListener);
            } else if (providerType == 1) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0,
                        locationListener);
            } else {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0,
                        locationListener);

                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0,
                        locationListener);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Fused updates are requested here because connect() in connectClient returns before the
     * connection completes.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        //start listening for updates
        requestFusedUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
    }

    /**
     * Reports error type 1 with the failure result, then falls back to the LocationManager path.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        callback.onConnectionError(1, result);
        startLocationManager();
    }

    /**
     * Uses the locationRequest last built by startLocationClient, and is only called once the
     * client reports it is connected.
     */
    protected void requestFusedUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * A null fused fix starts the LocationManager path as a fallback; otherwise the fix goes
     * through the same comparison and notification as manager fixes.
     */
    @Override
    public void onLocationChanged(Location location) {

        //no location
        if (location == null) {
            startLocationManager();
            return;
        }

        Location tempLocation = chooseBetterLocation(location, lastLocation);

        //notify if the location has shifted
        notifyIfChanged(tempLocation, lastLocation);
    }

    //Dispatch Connection State

    public void handleConnectionState(int connectionState) {

        if (!canUseLocation())
            return;

        // Runs first, so provider warnings are raised and locationManager is set before any source
        // starts.
        checkProviders();

        switch (connectionState) {
            case 0:
                if (isPlayServicesAvailable()) {
                    startLocationClient();
                }
                break;
            case 1:
                startLocationManager();
                break;
            // Both sources then feed the same stored fix, and a change from either one is
            // reported.
            case 2:
                if (isPlayServicesAvailable()) {
                    startLocationClient();
                }
                startLocationManager();
                break;
        }
    }

    /**
     * connect() returns before the connection is made. The immediate check covers a client that is
     * already connected from an earlier start, and onConnected covers the usual case.
     */
    public void connectClient() {
        apiClient.connect();
        if (apiClient.isConnected())
            requestFusedUpdates();
    }

    /**
     * Can be called when nothing was started, since both steps check for null first. apiClient is
     * kept, so a later handleConnectionState reuses and reconnects it.
     */
    public void stopLocationUpdates() {
        if (apiClient != null && apiClient.isConnected())
            apiClient.disconnect();

        if (locationManager == null || null == locationListener) {
            return;
        }

        if (!canUseLocation())
            return;

        try {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Replaces locationManager on each call. Example: accuracyLevel 2 with GPS off and network on
     * shows location_provider. accuracyLevel 1 in that state shows nothing, and with both
     * providers off it shows location_not_fetched_enable.
     */
    public void checkProviders() {

        //get the location manager
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled &&
                accuracyLevel == 1) {
            callback.showError(context.getResources().getString(R.string.location_not_fetched_enable));
        } else if ((!gpsEnabled && !networkEnabled) ||
                (!gpsEnabled && accuracyLevel == 2) ||
                (!networkEnabled && accuracyLevel == 3)) {
            callback.showError(context.getResources().getString(R.string.location_provider));
        }
    }

    /**
     * Overwrites the provider field with the network provider name. On API 23 and later it returns
     * null when neither fine nor coarse permission is granted, and any exception from the manager
     * is logged and also gives null.
     */
    public Location getLastNetworkLocation() {
        provider = LocationManager.NETWORK_PROVIDER;
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * An update required reports error type 0 with a null result; any other result except
     * success just returns false.
     */
    public boolean isPlayServicesAvailable() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            callback.onConnectionError(0, null);
            return false;
        }

        return status == ConnectionResult.SUCCESS;
    }

}
