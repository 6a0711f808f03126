/*
 * Wraps one private SharedPreferences file, "Sample", in static methods. The file is opened lazily
 * on the first call and kept in a static field, so a Context passed on later calls is ignored.
 * Exceptions are logged through ExceptionLogger and turned into defaults rather than thrown.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {



    private static SharedPreferences prefs;

	public static String getString(Context context, String key)
	{
		try {
			if (prefs == null)
				initPrefs(context);
			
			// A missing key returns ""; null comes back only after an exception, for example when
			// the file could not be opened and prefs is still null.
			return prefs.getString(key, "");
		} catch (Exception e) {
			ExceptionLogger.log("AppPreference", e);
		}
		return null;
	}

	private static void initPrefs(Context context) {
		try {
			prefs = context.getSharedPreferences("Sample",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			ExceptionLogger.log("AppPreference", e);
		}
	}

	public static void putString(Context context, String value, String key){
		try {
			if (prefs == null)
				initPrefs(context);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				// The remove and put target the same key in one editor, so the later put wins and
				// commit writes the new value synchronously.
				try {
					editor.remove(key);
				} catch (Exception e) {
					ExceptionLogger.log("AppPreference", e);
				}
				editor.putString(key, value);
				editor.commit();
			}
		} catch (Exception e) {
			ExceptionLogger.log("AppPreference", e);
		}
	}
	public static void putBoolean(Context context, boolean value, String key){
		try {
			if (prefs == null)
				initPrefs(context);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				try {
					editor.remove(key);
				} catch (Exception e) {
					ExceptionLogger.log("AppPreference", e);
				}
				editor.putBoolean(key, value);
				editor.commit();
			}
		} catch (Exception e) {
			ExceptionLogger.log("AppPreference", e);
		}
	}

	public static boolean getBoolean(Context context, String key)
	{
		try {
			if (prefs == null)
				initPrefs(context);

			// False is returned both for a missing key and when the preferences cannot be opened.
			if (prefs != null)
				return prefs.getBoolean(key, false);
		} catch (Exception e) {
			ExceptionLogger.log("AppPreference", e);
		}
		return false;
	}
}
