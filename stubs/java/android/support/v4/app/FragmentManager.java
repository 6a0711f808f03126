/*
 * Passes every call to the framework's manager; an entry here gives only its name, not the id or
 * titles the support library's gives.
 */
package android.support.v4.app;

/** Stand-in for the support library's FragmentManager: a small working replacement written from its callers, handing on to the framework's. */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public void popBackStack() {
        manager.popBackStack();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return new BackStackEntry(manager.getBackStackEntryAt(index).getName());
    }

    public boolean popBackStackImmediate() {
        return manager.popBackStackImmediate();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public static class BackStackEntry {

        private final String name;

        BackStackEntry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
