/*
 * Logs an exception at error level with its text and stack trace.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

import android.util.Log;

public class ExceptionLogger {

    public static void log(String tag, Exception e) {
        Log.e(tag, e.toString(), e);
    }
}
