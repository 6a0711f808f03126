package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat: a small working replacement written from its callers. */
public class a_2 {

    /** checkSelfPermission */
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
