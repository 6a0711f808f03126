/*
 * Drives the app's activities under Robolectric as a scripted session. run grants the requested
 * permissions, starts the launcher activity, then applies each step of the app.steps property and
 * lets the main looper run after each one; print describes the final screen. The stack list is the
 * shared state. start pushes activities, and settle pushes those the top activity starts and pops
 * finished ones, passing their results down. top, find, roots and print all work on its last
 * entry.
 */
package com.pk.gov.pitb.cw.smart.track;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, under Robolectric, and plays the host's part only: grants
 * the permissions a user accepts, follows each activity that gets started and prints the screen it
 * ends on (title, visible texts, latest toast) with a PNG in target/. Not a test: run it with
 * mvn -q test -Dtest=RunApp [-Dapp.steps="type:et_username=me;click:btn_signin;gps:31.52,74.35;back"] (see README)
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Activities in start order; the last entry is the one on screen. Only settle removes entries.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * The connection saved by "network:off" and restored by any other network step; if no off step
     * came first it is null, so the restore leaves the device offline.
     */
    private NetworkInfo network;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted before launch, so the app's permission
        // checks report granted.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        // Forty 100 ms slices run before the first step is applied.
        settle(4);
        String steps = System.getProperty("app.steps", "");
        // Steps are split on ";" and each step once on ":", so "gps:31.52,74.35" gives the kind
        // "gps" and the target "31.52,74.35". An unknown kind does nothing but is still followed
        // by a settle.
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] parts = step.trim().split(":", 2);
            String target = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("type")) {
                // Splits on the first "=" only, so the typed text may itself contain "="; a step
                // without "=" throws ArrayIndexOutOfBoundsException.
                String[] idText = target.split("=", 2);
                ((EditText) find(idText[0])).setText(idText[1]);
            } else if (parts[0].equals("click")) {
                click(find(target));
            } else if (parts[0].equals("gps")) {
                // the device's part: a fix from the GPS receiver, as the location shadow delivers it
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                // The target is "latitude,longitude" in degrees; the fix is stamped with the
                // current time and an accuracy of 5 m.
                fix.setLatitude(Double.parseDouble(target.split(",")[0]));
                fix.setLongitude(Double.parseDouble(target.split(",")[1]));
                fix.setTime(System.currentTimeMillis());
                fix.setAccuracy(5);
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            } else if (parts[0].equals("select")) {
                String[] idIndex = target.split("=", 2);
                ((AdapterView<?>) find(idIndex[0])).setSelection(Integer.parseInt(idIndex[1]));
            } else if (parts[0].equals("network")) {
                // the device's part: the network going off or coming back
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only the exact word "off" cuts the network; any other target restores the saved
                // info.
                if (target.equals("off")) {
                    network = connectivity.getActiveNetworkInfo();
                    shadowOf(connectivity).setActiveNetworkInfo(null);
                } else {
                    shadowOf(connectivity).setActiveNetworkInfo(network);
                }
            } else if (parts[0].equals("back")) {
                // onBackPressed is called on the top activity directly; whether that activity
                // finishes is handled in the next settle.
                top().onBackPressed();
            }
            // Three seconds of settling after each step lets started activities and delayed posts
            // be followed.
            settle(3);
        }
        print();
    }

    private Activity top() {
        // Never empty once start has run, because settle always keeps at least one entry.
        return stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // The intent must name an explicit component. Its class is loaded by name, and setup()
        // takes the activity through create, start and resume and makes it visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper for the given seconds of app time and real time, following activities. */
    private void settle(int seconds) throws Exception {
        // Ten 100 ms slices per second. Each one advances the looper clock and also sleeps 100 ms,
        // so work on real background threads gets time to finish.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // getNextStartedActivity consumes the intent, so each started activity is pushed once,
            // at most one per slice. Intents without a component, such as implicit ones, are
            // dropped.
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            // Finished activities are popped from the top while more than one remains, so top()
            // always has an entry to return.
            while (stack.size() > 1 && top().isFinishing()) {
                Activity done = stack.remove(stack.size() - 1);
                // Peeking first avoids reading .intent from a null when the activity below made no
                // startActivityForResult request.
                Intent request = shadowOf(stack.get(stack.size() - 1)).peekNextStartedActivityForResult() == null
                        ? null : shadowOf(stack.get(stack.size() - 1)).getNextStartedActivityForResult().intent;
                if (request != null) {
                    // The finished activity's result code and data reach the one below through
                    // onActivityResult, matched by the request intent.
                    shadowOf(top()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
            // A finishing first entry is dropped once another exists, for example a launcher
            // activity that calls finish after starting the next one.
            if (stack.size() > 1 && stack.get(0).isFinishing()) {
                stack.remove(0);
            }
        }
    }

    /** A row of a list (FilePicker's files) is tapped through its list, as a touch does; other views by performClick. */
    private void click(View view) {
        // Walks up the parents to the nearest AdapterView, so a tap on a child view inside a row
        // selects that row.
        ViewParent list = view.getParent();
        while (list instanceof View && !(list instanceof AdapterView)) {
            list = list.getParent();
        }
        if (list instanceof AdapterView) {
            // getPositionForView accepts any descendant of a row; the position also serves as the
            // id passed to the item listener.
            int position = ((AdapterView<?>) list).getPositionForView(view);
            ((AdapterView<?>) list).performItemClick(view, position, position);
        } else {
            // as a finger's tap: a view that takes no clicks passes it to the nearest one that does
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // When nothing up the tree is clickable, the root gets performClick, which does
            // nothing without a listener.
            view.performClick();
        }
    }

    private List<View> roots() {
        // The activity's decor view comes first, then each dialog still showing; print relies on
        // the decor being at index 0.
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** Finds a shown view by id name ("btn_login"), or the n-th of that id ("row_title[2]"). */
    private View find(String name) {
        int index = 0;
        if (name.endsWith("]")) {
            // For "row_title[2]" this gives the index 2 and the name "row_title"; a name that ends
            // in "]" without any "[" fails to parse.
            index = Integer.parseInt(name.substring(name.indexOf('[') + 1, name.length() - 1));
            name = name.substring(0, name.indexOf('['));
        }
        // The app's own ids are tried first, then Android's, such as "text1". An unknown name
        // leaves id 0, which matches nothing, so the lookup throws.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        if (id == 0) {
            id = top().getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        // Roots are walked from last to first, so views in the newest dialog get the lowest
        // indexes and the activity's views come after them.
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), id, found);
        }
        if (found.size() <= index) {
            throw new IllegalArgumentException("No view shown with id " + name + "[" + index + "]");
        }
        return found.get(index);
    }

    private void collect(View view, int id, List<View> found) {
        // Only VISIBLE views count; an INVISIBLE or GONE parent hides its whole subtree because
        // the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views whose id is not above 0, such as NO_ID (-1), are printed without a name
            // prefix.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // Empty text with a hint prints the hint in brackets, such as "[Username]"; empty text
            // without a hint prints nothing.
            CharSequence shown = text.getText().length() > 0 || text.getHint() == null ? text.getText() : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                out.append("  ").append(id.isEmpty() ? "" : id + ": ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void print() throws Exception {
        // Only the top activity and the dialogs still showing are described.
        Activity activity = top();
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName()
                + "\nTitle: " + activity.getTitle() + "\n");
        List<View> roots = roots();
        for (View root : roots) {
            texts(root, out);
        }
        // The latest toast made during the run is reported even when it has already timed out.
        if (ShadowToast.getLatestToast() != null) {
            out.append("Latest toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        View decor = roots.get(0);
        // The bitmap is sized from the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View dialog : roots.subList(1, roots.size())) {
            // Each dialog is measured at exactly nine tenths of the screen width and at most the
            // screen height, then centred. On a 1080x1920 screen a dialog is 972 px wide with a
            // left offset of 54, and a 600 px tall one starts at 660.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth() * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            // save and restore undo each translate, so one dialog's offset does not shift the
            // next.
            canvas.save();
            canvas.translate(decor.getWidth() / 20f, (decor.getHeight() - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and every run overwrites the same file.
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.append("Picture: ").append(png.getAbsolutePath());
        System.out.println(out);
    }
}
