package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's ActivityCompat: a small working replacement written from its callers. */
public class a_2 {

    /** finishAffinity */
    public static void a(Activity activity) {
        activity.finishAffinity();
    }

    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
