package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the support library's Toolbar: a small working replacement written from its callers; the framework's Toolbar does the work. */
public class Toolbar extends android.widget.Toolbar {

    /**
     * This needs API 21, because the framework Toolbar does; the support Toolbar does not.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
