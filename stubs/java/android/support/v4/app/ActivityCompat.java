package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat: a small working replacement written from its callers. */
public class ActivityCompat {

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
