package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/** Stand-in for the support library's AppCompatActivity: a small working replacement written from its callers. */
public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
