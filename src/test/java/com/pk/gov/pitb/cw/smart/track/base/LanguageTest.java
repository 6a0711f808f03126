/*
 * Checks that when no language has been saved, startup stores "en" in preferences and applies
 * English to both the JVM default locale and the resource configuration.
 */
package com.pk.gov.pitb.cw.smart.track.base;

import android.app.Application;

import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void englishIsStoredAndAppliedWhenNoLanguageIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        // TestCWCMIT clears the preference cache on attach, so this "en" was written by startup
        // and not left over from an earlier test.
        assertEquals("en", AppPreference.getString(app, PrefKey.LANGUAGE.getKey()));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
