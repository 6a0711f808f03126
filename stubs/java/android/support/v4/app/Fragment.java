package android.support.v4.app;

/** Stand-in for the support library's Fragment: a small working replacement written from its callers; the framework fragment does the work. */
public class Fragment extends android.app.Fragment {
}
