/*
 * Checks the LocationTracker that DashBoardActivity creates once fine-location permission is
 * granted, using Robolectric's location manager shadow. The first test logs in through the stub
 * server and feeds in a network fix. It reads the fix back from the static CWCMIT.lastLocation and
 * from the dashboard, then points the static ApiUrls.prefix at a MockWebServer to find the fix in
 * a sync request. The other tests build the activity directly and cover fix selection, stopping
 * after a Play Services failure, the disabled-provider dialogs and the permission request.
 */
package com.pk.gov.pitb.cw.smart.track.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private static Location fix(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(31.5);
        location.setLongitude(74.25);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    private String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aProviderFixIsSentInTheNextRequestsAppData() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StubApiServer server = Screens.startStubServer();
        DashBoardActivity dashboard = Screens.login("engineer", "works123");
        server.stop();
        // After login, exactly one listener is registered on each of the GPS and network
        // providers.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        Location fix = fix(LocationManager.NETWORK_PROVIDER, System.currentTimeMillis(), 20);
        shadowOf(manager).simulateLocation(fix);
        // The fix is delivered through the main looper, so the looper must be idled before the
        // static field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fix, CWCMIT.lastLocation);
        assertSame(CWCMIT.lastLocation, dashboard.currentLocation);

        MockWebServer api = new MockWebServer();
        // Only the request body is examined; a false status just gives the sync a reply to finish
        // on.
        api.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"later\"}"));
        ApiUrls.prefix = api.url("/").toString();
        dashboard.findViewById(R.id.action_sync).performClick();
        String body = api.takeRequest().getBody().readUtf8();
        // Latitude 31.5 and longitude 74.25 from fix() are sent as one comma-joined string.
        assertTrue(body, body.contains("\"location\":\"31.5,74.25\""));
        api.shutdown();
    }

    private DashBoardActivity dashboard() {
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    @Test
    public void aPlatformRestartAfterAPlayServicesFailureLeavesNoListenerAfterStop() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationTracker tracker = dashboard().locationHelper;
        // After SERVICE_MISSING, the tracker is expected to register on the platform providers
        // instead; stopping must then leave no listener on either provider.
        tracker.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        tracker.stopLocationUpdates();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void chooseBetterLocationKeepsTheNewerOrMoreAccurateFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationTracker tracker = dashboard().locationHelper;
        long now = System.currentTimeMillis();
        Location old = fix(LocationManager.GPS_PROVIDER, now, 50);
        Location later = fix(LocationManager.GPS_PROVIDER, now + 60000, 240);
        // With a null second argument, the first fix is kept.
        assertSame(old, tracker.chooseBetterLocation(old, null));
        // beyond two minutes time alone decides
        Location muchLater = fix(LocationManager.NETWORK_PROVIDER, now + 121000, 900);
        // muchLater is 121 s after old, more than two minutes, so it wins in either argument order
        // despite its 900 m accuracy.
        assertSame(muchLater, tracker.chooseBetterLocation(muchLater, old));
        assertSame(muchLater, tracker.chooseBetterLocation(old, muchLater));
        // within them: more accurate wins, else newer and not over 200 m worse from the same provider
        assertSame(old, tracker.chooseBetterLocation(old, later));
        assertSame(later, tracker.chooseBetterLocation(later, old));
        // The same 240 m fix from the network provider loses because the provider differs, and a
        // GPS fix at 251 m is 201 m worse, over the limit.
        assertSame(old, tracker.chooseBetterLocation(fix(LocationManager.NETWORK_PROVIDER, now + 60000, 240), old));
        assertSame(old, tracker.chooseBetterLocation(fix(LocationManager.GPS_PROVIDER, now + 60000, 251), old));
        // Equal 50 m accuracy is not worse, so a fix 1 s newer wins even though it comes from
        // another provider.
        Location sameAccuracy = fix(LocationManager.NETWORK_PROVIDER, now + 1000, 50);
        assertSame(sameAccuracy, tracker.chooseBetterLocation(sameAccuracy, old));
    }

    @Test
    public void disabledProvidersShowTheLocationSettingsDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers off, the dialog asks to enable location. With only the network
        // provider on, a new tracker shows the location_provider message instead.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DashBoardActivity dashboard = dashboard();
        assertEquals(app.getString(R.string.location_not_fetched_enable), latestDialogMessage());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new LocationTracker(dashboard, 0, dashboard, 0, 2000L, 1000L, 2, 2);
        assertEquals(app.getString(R.string.location_provider), latestDialogMessage());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndARefusalShowsTheErrorDialog() {
        DashBoardActivity dashboard = dashboard();
        // Without the permission, the activity requests it with code 2000 and creates no tracker.
        // A denial shows the error dialog, and a later grant under the same code creates the
        // tracker.
        assertEquals(2000, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        assertNull(dashboard.locationHelper);
        dashboard.onRequestPermissionsResult(2000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission is compulsory for Accessing location.", latestDialogMessage());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dashboard.onRequestPermissionsResult(2000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(dashboard.locationHelper);
    }
}
