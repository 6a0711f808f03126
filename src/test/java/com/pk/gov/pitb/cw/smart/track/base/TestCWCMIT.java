package com.pk.gov.pitb.cw.smart.track.base;

import android.content.Context;

import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric starts for each test (it takes Test<AppClass> when one exists): the
 * app itself, less the static state that would die with the process on a device but outlives the
 * app between tests of one run, AppPreference's cached preferences and the last location fix.
 */
public class TestCWCMIT extends CWCMIT {

    @Override
    protected void attachBaseContext(Context base) {
        // This is cleared before calling super, so start-up code from there on cannot reach the
        // preferences cached by the previous test's application.
        ReflectionHelpers.setStaticField(AppPreference.class, "prefs", null);
        lastLocation = null;
        super.attachBaseContext(base);
    }
}
