package android.support.v4.view;

import android.view.Gravity;

/** Stand-in for the support library's GravityCompat: a small working replacement written from its callers. */
public class GravityCompat {

    public static final int START = Gravity.START;
}
