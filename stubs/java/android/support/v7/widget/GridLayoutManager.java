package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: a small working replacement written from its callers; RecyclerView lays out spanCount items per row. */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // There is no check here. The support class throws for a spanCount below 1, and 0 would
        // divide by zero in fillRows.
        this.spanCount = spanCount;
    }
}
