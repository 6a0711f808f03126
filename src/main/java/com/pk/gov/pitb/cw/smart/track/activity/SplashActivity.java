/*
 * Acts as the launch screen: on creation it asks for runtime permissions through EasyPermissions,
 * updates the security provider through Play services, and once permissions are held waits three
 * seconds before routing to the dashboard or the login screen by a stored sync flag. Permission
 * results pass from onRequestPermissionsResult into EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied and calls askPermission again for request code 123
 * once everything is granted. Denials open the shared settings dialog from BaseActivity. Its
 * settings button returns here through onActivityResult with code 16061, where the check is
 * repeated.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.base.BaseActivity;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Requested together under code 123, both on first launch and after the user comes back from
     * the settings screen.
     */
    private static final String[] permissions = {

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
    };
    /**
     * Milliseconds that startNextScreen waits before leaving the splash screen.
     */
    private final int SPLASH_DELAY = 3000;

    /**
     * Each permission is checked separately, and the result is true only if every check passes;
     * this decides between moving on and asking again.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)
                && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    /**
     * finish() removes the splash from the back stack, so Back from the next screen does not
     * return here; openLogin does the same.
     */
    private void openDashboard() {
        Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored while the splash is shown, so the pending delayed navigation cannot be cut
     * short this way.
     */
    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // An exception from the permission or provider steps is printed, and the screen stays up
        // without navigating.
        try {
            context = this;
            askPermission();
            checkPlayServices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * installIfNeeded updates the device security provider through Google Play services; if Play
     * services is missing or needs repair, the error is only printed and startup continues.
     */
    public void checkPlayServices() {
        context = this;
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    /**
     * EasyPermissions calls this method again by itself when every permission requested with code
     * 123 is granted, so a grant in the system prompt leads on to startNextScreen.
     */
    @AfterPermissionGranted(123)
    public void askPermission() {
        if (hasPermissions()) {
            // Already have permission, do the thing
            startNextScreen();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask_again), 123, permissions);
        }
    }

    /**
     * The Handler is bound to the calling thread's looper and runs the Runnable after
     * SPLASH_DELAY; if pref_sync is true it opens DashBoardActivity, otherwise LoginActivity.
     */
    public void startNextScreen() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isSync = AppPreference.getBoolean(SplashActivity.this, "pref_sync");
                if (isSync) {
                    openDashboard();
                } else {
                    openLogin();
                }
            }
        }, SPLASH_DELAY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * A permanent denial shows the settings dialog, a warning toast (type 3) and an error dialog
     * whose OK closes the task's activities; any other denial shows only the settings dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        if (EasyPermissions.somePermissionPermanentlyDenied(SplashActivity.this, perms)) {
            showSettingsDialog();
            showToast(getResources().getString(R.string.settings_permission_error), 3);
            showErrorDialog(getResources().getString(R.string.settings_permission_error));
        } else {
            showSettingsDialog();
        }
    }

    // Result of returning from the app settings screen.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061 is the request code that BaseActivity.showSettingsDialog uses to open app
        // settings; permissions are checked again because the user may have left them unchanged.
        if (requestCode == 16061) {
            // Do something after user returned from app settings screen.
            if (!hasPermissions()) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask_again),
                        123, permissions);
            } else {
                startNextScreen();
            }
        }
    }
}
