package android.support.v4.app;

/** Stand-in for the support library's FragmentActivity: only Glide looks for this class; the app's activities do not extend it. */
public class FragmentActivity extends android.app.Activity {
}
