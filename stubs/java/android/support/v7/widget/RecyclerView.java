/*
 * fillRows creates and binds a holder for every item in one pass on each setAdapter or
 * notifyDataSetChanged; unlike the library's RecyclerView, it never recycles holders and binds
 * off-screen items too.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView: a small working replacement written from its
 * callers. It scrolls a column of rows, one item per row, or spanCount items per row for a
 * GridLayoutManager. Each item gets its own view holder, created and bound in turn.
 */
public class RecyclerView extends ScrollView {

    public static final int NO_POSITION = -1;

    final LinearLayout rows;
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The animator is dropped, so item changes never animate, unlike the library.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        fillRows();
    }

    @SuppressWarnings("unchecked")
    void fillRows() {
        rows.removeAllViews();
        int spanCount = layoutManager.spanCount;
        LinearLayout row = rows;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            if (spanCount == 1) {
                rows.addView(holder.itemView);
                continue;
            }
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row);
            }
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fillRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        int spanCount = 1;

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.smoothScrollTo(0, recyclerView.rows.getChildAt(position / spanCount).getTop());
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
