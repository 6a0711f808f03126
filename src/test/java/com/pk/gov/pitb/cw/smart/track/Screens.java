package com.pk.gov.pitb.cw.smart.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.activity.LoginActivity;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers shared by the screen tests: idling while the app waits on other threads, logging in, finding and tapping views. */
public final class Screens {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Runs the main looper while the network and background tasks post back, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last pass, so anything the final callback posted has run before the caller asserts.
        idle();
        // A timeout fails the test here instead of returning as if the wait had succeeded.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the stub API server on a free port and points the app at it. */
    public static StubApiServer startStubServer() throws Exception {
        // Port 0 lets the system pick a free port. The data path is relative to the working
        // directory of the test run.
        StubApiServer server = new StubApiServer(0, Paths.get("stubs/server/data.json")).start();
        // prefix is static, so every later request goes to this server until something sets it
        // again.
        ApiUrls.prefix = server.url();
        return server;
    }

    /** Logs in through the login screen and returns the dashboard that it opens. */
    public static DashBoardActivity login(String userName, String password) throws InterruptedException {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        // Builds the dashboard from the intent the login screen started, so it gets whatever
        // extras that intent carries.
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, then runs what the click posted. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Presses back, then runs what it posted. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /** The shown views with that id under root, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // isShown leaves out views that are hidden themselves or sit under a hidden parent. The
        // search is depth first, so the order is layout order.
        if (root.getId() == id && root.isShown()) found.add(root);
        // A view that is not a ViewGroup gives zero iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The n-th shown view with that id on the dashboard's current screen. */
    public static View view(Activity dashboard, int id, int n) {
        // Throws IndexOutOfBoundsException when fewer than n + 1 such views are shown.
        return views(dashboard.findViewById(R.id.frame_container), id).get(n);
    }

    /** Makes two row holders, then binds row 1 and row 0 into them, as a scrolled list reuses its holders; returns the first holder's row. */
    @SuppressWarnings("unchecked")
    public static View firstOfTwoRows(Activity activity, RecyclerView.Adapter adapter) {
        // Serves only as the parent for inflation and is never attached to a window.
        LinearLayout parent = new LinearLayout(activity);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        // Row 0 is bound last, into the holder created first. Any bind that lands on the most
        // recently created or bound holder instead of the one passed in then shows in the returned
        // row.
        adapter.onBindViewHolder(second, 1);
        adapter.onBindViewHolder(first, 0);
        return first.itemView;
    }
}
