package android.support.v4.app;

/** Stand-in for the support library's FragmentManager: a small working replacement written from its callers, handing on to the framework's. */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** findFragmentById */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** popBackStack */
    public void b() {
        manager.popBackStack();
    }

    /** getBackStackEntryAt */
    public BackStackEntry b(int index) {
        return new BackStackEntry(manager.getBackStackEntryAt(index).getName());
    }

    /** popBackStackImmediate */
    public boolean c() {
        return manager.popBackStackImmediate();
    }

    /** getBackStackEntryCount */
    public int d() {
        return manager.getBackStackEntryCount();
    }

    public static class BackStackEntry {

        private final String name;

        BackStackEntry(String name) {
            this.name = name;
        }

        /** getName */
        public String h() {
            return name;
        }
    }
}
