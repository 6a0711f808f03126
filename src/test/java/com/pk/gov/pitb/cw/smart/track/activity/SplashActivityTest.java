/*
 * Robolectric tests of the splash screen. With all five permissions granted, it starts the next
 * screen between 2.9 and 3.1 seconds after setup and finishes: login when pref_sync is not set,
 * the dashboard when it is. When every permission is denied, it shows the ask-again dialog and
 * stays put. From that dialog it opens settings for a result and, once the permissions are granted
 * on return, moves on to login.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Granted together for the delay tests and returned together, in this order, as denied in the
     * refusal test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    /**
     * Permissions are granted before the activity is built, so setup goes straight to the delay.
     * Idling 2.9 s shows nothing started yet; another 0.2 s shows the next screen started and the
     * splash finishing.
     */
    private Intent nextScreenAfterDelay() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginAfterTheDelayWhenNotSynced() {
        assertEquals(LoginActivity.class.getName(), nextScreenAfterDelay().getComponent().getClassName());
    }

    @Test
    public void opensDashboardWhenSynced() {
        AppPreference.putBoolean(RuntimeEnvironment.getApplication(), true, "pref_sync");
        assertEquals(DashBoardActivity.class.getName(), nextScreenAfterDelay().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionShowsTheSettingsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without granted permissions, setup asks for them with request code 123.
        assertEquals(123, shadowOf(splash).getLastRequestedPermission().requestCode);
        int[] results = new int[PERMISSIONS.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(123, PERMISSIONS, results);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog settingsShown = null;
        // Several dialogs may have been shown, so it keeps the one still showing with the
        // ask-again message.
        for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && splash.getString(R.string.rationale_ask_again)
                    .equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                settingsShown = (AlertDialog) dialog;
            }
        }
        assertNotNull(settingsShown);
        // Four seconds pass the normal delay, yet the splash does not finish while permissions are
        // refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());

        // the settings screen answers when the user comes back from it, with all granted
        settingsShown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Skips other started-for-result intents until the one with request code 16061; this fails
        // with a null pointer if none was started.
        do settings = shadowOf(splash).getNextStartedActivityForResult(); while (settings.requestCode != 16061);
        // A result-returning start must not carry NEW_TASK, since Android would then report the
        // result as cancelled at once.
        assertEquals(0, settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The result is CANCELED, yet the splash is expected to move on because the permissions
        // are now granted.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Three seconds cover the splash delay before the next screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
