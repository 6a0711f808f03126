package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

/**
 * Stand-in for the support library's ActionBarDrawerToggle: a small working replacement written
 * from its callers. It puts a menu icon on the toolbar whose tap opens or closes the drawer.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener, View.OnClickListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerDescription;
    private final int closeDrawerDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerDescription, int closeDrawerDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerDescription = openDrawerDescription;
        this.closeDrawerDescription = closeDrawerDescription;
    }

    /**
     * Taps do nothing until this runs; the library's toggle sets the toolbar tap handler in its
     * constructor.
     */
    public void syncState() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START) ? closeDrawerDescription : openDrawerDescription);
        toolbar.setNavigationOnClickListener(this);
        // The icon's button gets the home id, so it can be found and tapped like the action bar's.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).setId(android.R.id.home);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDrawerDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDrawerDescription);
    }
}
