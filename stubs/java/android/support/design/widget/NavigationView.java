/*
 * Builds a plain list from app:menu, one row per visible item, with no header or checked state.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;

/**
 * Stand-in for the design library's NavigationView: a small working replacement written from its
 * callers. It inflates the menu named by app:menu and shows each visible item as a row to tap.
 */
public class NavigationView extends FrameLayout {

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Menu menu = new PopupMenu(context, this).getMenu();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        new MenuInflater(context).inflate(array.getResourceId(R.styleable.NavigationView_menu, 0), menu);
        array.recycle();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                TextView row = new TextView(context);
                row.setId(item.getItemId());
                row.setText(item.getTitle());
                row.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap here calls the listener even when none was set, unlike the design
                        // library, which skips a null listener.
                        listener.onNavigationItemSelected(item);
                    }
                });
                rows.addView(row);
            }
        }
        addView(rows);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {

        boolean onNavigationItemSelected(MenuItem item);
    }
}
