package android.support.v7.widget;

/** Stand-in for the support library's DefaultItemAnimator: a small working replacement written from its callers; items appear without animation. */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
