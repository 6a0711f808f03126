package com.pk.gov.pitb.cw.smart.track;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.activity.LoginActivity;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers shared by the job tests: idling while the app waits on other threads, and logging in. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper while the network and background tasks post back, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the stub API server on a free port and points the app at it. */
    public static StubApiServer startStubServer() throws Exception {
        StubApiServer server = new StubApiServer(0, Paths.get("stubs/server/data.json")).start();
        ApiUrls.prefix = server.url();
        return server;
    }

    /** Logs in through the login screen and returns the dashboard that it opens. */
    public static DashBoardActivity login(String userName, String password) throws InterruptedException {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }
}
