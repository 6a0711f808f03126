package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the design library's AppBarLayout: a small working replacement written from its callers, a vertical LinearLayout. */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        private int scrollFlags;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Flags are only stored, unlike the library, which scrolls by them.
         */
        public void setScrollFlags(int flags) {
            scrollFlags = flags;
        }
    }
}
