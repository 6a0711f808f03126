/*
 * Robolectric tests of the dashboard screen. Before each test a stub API server is started and the
 * login screen is driven to open the dashboard, so each test begins on the Departments screen with
 * the login's data stored. Tests then drive the navigation drawer, sync, logout and the back
 * button through the real views. They check toolbar titles, toasts and dialogs, SugarRecord row
 * counts, the pref_sync flag and which activity is started next. The server and the dashboard are
 * fields shared by the helpers; syncAnswered swaps the dashboard for a newly built one.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.dialogs.LoadingDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.WarningDialog;
import com.pk.gov.pitb.cw.smart.track.fragment.UnsentFragment;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import stubs.server.StubApiServer;

import static com.pk.gov.pitb.cw.smart.track.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * Started before each test and stopped after it; most logins and syncs reach it through
     * ApiUrls.prefix, which startStubServer sets.
     */
    private StubApiServer server;
    /**
     * Dashboard opened by the login in setUp; syncAnswered replaces it with one built directly,
     * without logging in.
     */
    private DashBoardActivity dash;

    @Before
    public void setUp() throws Exception {
        // The server must be up before login, because login reads ApiUrls.prefix, which
        // startStubServer sets.
        server = Screens.startStubServer();
        dash = Screens.login("engineer", "works123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String title() {
        return ((Toolbar) dash.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Treats the nav_view being visible as the drawer being open.
     */
    private boolean drawerOpen() {
        return dash.findViewById(R.id.nav_view).getVisibility() == View.VISIBLE;
    }

    /**
     * findViewById returns the first view with that id anywhere in the dashboard's tree, so drawer
     * items can be clicked even while the drawer is closed; Screens.tap then runs what the click
     * posted.
     */
    private void tap(int id) {
        Screens.tap(dash.findViewById(id));
    }

    /**
     * Opens the drawer with the home toggle and checks it opened before clicking the item, so a
     * broken toggle fails here rather than at the item.
     */
    private void drawerItem(int id) {
        tap(android.R.id.home);
        assertTrue(drawerOpen());
        tap(id);
    }

    @Test
    public void drawerOpensFromTheToggleAndItsItemsNavigate() {
        assertEquals("Departments", title());
        assertFalse(drawerOpen());
        tap(android.R.id.home);
        assertTrue(drawerOpen());
        // Labels and ids are paired by index, in the drawer's order.
        String[] rows = {"Home", "Sync", "Logout", "Unsent"};
        int[] ids = {R.id.action_home, R.id.action_sync, R.id.action_logout, R.id.action_unsent};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], ((TextView) dash.findViewById(ids[i])).getText().toString());
        }
        tap(R.id.action_unsent);
        assertFalse(drawerOpen());
        assertEquals("Unsent", title());
        assertTrue(dash.getFragmentManager().findFragmentById(R.id.frame_container) instanceof UnsentFragment);
        drawerItem(R.id.action_home);
        assertEquals("Departments", title());
        // Going Home from Unsent leaves a single back stack entry rather than adding one per
        // visit.
        assertEquals(1, dash.getFragmentManager().getBackStackEntryCount());
        assertEquals("Communication and Works Department", ((TextView) dash.findViewById(R.id.tv_department)).getText().toString());
    }

    @Test
    public void syncIsRefusedWhileUnsentRowsRemainOrOffline() {
        // One saved Unsent row is enough for sync to be refused with the first toast.
        new Unsent().save();
        drawerItem(R.id.action_sync);
        assertEquals("Send your unsent data first to sync your application!!!", ShadowToast.getTextOfLatestToast());
        SugarRecord.deleteAll(Unsent.class);
        // Removing the active network after clearing Unsent makes the network check the next
        // reason to refuse.
        shadowOf((ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.action_sync);
        assertEquals(dash.getString(R.string.error_msg_network_not_reachable), ShadowToast.getTextOfLatestToast());
        // The refused sync leaves whatever dialog was shown last closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void syncReplacesTheTablesKeepsTheLoginAndShowsTheDepartments() throws Exception {
        // Counted before an extra row is added, so an equal count after sync shows the table was
        // replaced, not appended to: e.g. 3 synced plus 1 added is 4, and the sync brings it back
        // to 3.
        long synced = SugarRecord.count(Departments.class);
        new Departments().save();
        // Set false here so the later assert shows sync turned it back on.
        AppPreference.putBoolean(dash, false, "pref_sync");
        // Moving to Unsent first means the wait below can only pass once sync has brought the
        // Departments screen back.
        drawerItem(R.id.action_unsent);
        drawerItem(R.id.action_sync);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        idleUntil(() -> title().equals("Departments"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(synced, SugarRecord.count(Departments.class));
        assertEquals(1, SugarRecord.count(LoginData.class));
        assertTrue(new Gson().toJson(SugarRecord.first(LoginData.class)).contains("\"user_name\":\"engineer\""));
        assertTrue(AppPreference.getBoolean(dash, "pref_sync"));
        assertEquals(1, dash.getFragmentManager().getBackStackEntryCount());
        assertEquals("Communication and Works Department", ((TextView) dash.findViewById(R.id.tv_department)).getText().toString());
    }

    @Test
    public void syncForAUserWhoLostBothPermissionsWipesTheData() throws Exception {
        // Rewrites the stored login so the next sync runs as the noaccess user, whom the test
        // expects to have lost access.
        LoginData login = SugarRecord.first(LoginData.class);
        login.setUserName("noaccess");
        login.setPassword("none123");
        login.save();
        drawerItem(R.id.action_sync);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog);
        for (Class<?> table : new Class<?>[]{User.class, Departments.class, LoginData.class}) {
            assertEquals(0, SugarRecord.count(table));
        }
        assertFalse(AppPreference.getBoolean(dash, "pref_sync"));
        // Data is already wiped before OK is tapped; OK then closes the dashboard.
        assertEquals("You do not have access to this application please contact admin!!!", tapOk());
        assertTrue(dash.isFinishing());
    }

    /**
     * Builds a dashboard without logging in, queues a single reply and clicks sync directly; it
     * returns once the toast shows the expected message. ApiUrls.prefix must already point at
     * codes.
     */
    private void syncAnswered(MockWebServer codes, MockResponse reply, String message) throws InterruptedException {
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        codes.enqueue(reply);
        tap(R.id.action_sync);
        idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each reply's message is "code N", so the toast and dialog text tell which reply was handled:
     * e.g. 606 gives "code 606".
     */
    private static MockResponse code(int code) {
        return new MockResponse().setBody("{\"status\":false,\"code\":" + code + ",\"message\":\"code " + code + "\"}");
    }

    /**
     * Reads the message before clicking OK, since the click is what dismisses the dialog.
     */
    private String tapOk() {
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return message;
    }

    /**
     * One reply per step: 606 closes the dashboard, 621 opens the store page and closes it, 607
     * wipes data and returns to login, and a dropped connection only shows the network toast.
     */
    @Test
    public void syncAnswersWithCodesOrFailureAsCoded() throws Exception {
        MockWebServer codes = new MockWebServer();
        codes.start();
        // From here on every request goes to this MockWebServer instead of the stub server.
        ApiUrls.prefix = codes.url("/").toString();
        syncAnswered(codes, code(606), "code 606");
        assertEquals("code 606", tapOk());
        assertTrue(dash.isFinishing());
        syncAnswered(codes, code(621), "code 621");
        assertEquals("code 621", tapOk());
        Intent store = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + dash.getPackageName(), store.getDataString());
        assertTrue(dash.isFinishing());
        syncAnswered(codes, code(607), "code 607");
        // The 607 wipe waits for OK: the three departments are still there while the dialog shows.
        assertEquals(3, SugarRecord.count(Departments.class));
        assertEquals("code 607", tapOk());
        assertEquals(0, SugarRecord.count(Departments.class) + SugarRecord.count(LoginData.class));
        assertFalse(AppPreference.getBoolean(dash, "pref_sync"));
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        // Puts back a LoginData row, which the 607 step removed, before the dropped-connection
        // case.
        new LoginData().save();
        // DISCONNECT_AT_START drops the connection before any response, so the call fails at the
        // network level.
        syncAnswered(codes, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START),
                "Network is not available, please check your device network and try again.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(dash.isFinishing());
        codes.shutdown();
    }

    @Test
    public void logoutAsksThenWipesAndReturnsToLogin() {
        drawerItem(R.id.action_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(confirm).getMessage().toString());
        // Cancel must close the confirm and leave the data alone, hence the three departments
        // still counted.
        Screens.tap(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertEquals(3, SugarRecord.count(Departments.class));
        // The drawer is still reachable by id, so logout is clicked again without reopening it.
        tap(R.id.action_logout);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        for (Class<?> table : new Class<?>[]{User.class, Departments.class, LoginData.class}) {
            assertEquals(0, SugarRecord.count(table));
        }
        assertFalse(AppPreference.getBoolean(dash, "pref_sync"));
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Logout Successful!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dash.isFinishing());
    }

    /**
     * Walks the back stack: Schemes, then Unsent over it; back restores each title below, an open
     * drawer swallows one back press, and only at the root does back ask to exit.
     */
    @Test
    public void backRestoresTheTitleBelowAndAsksBeforeExitAtTheRoot() {
        tap(R.id.ll_container);
        String schemes = "Schemes of Communication and Works Department";
        assertEquals(schemes, title());
        drawerItem(R.id.action_unsent);
        back(dash);
        assertEquals(schemes, title());
        back(dash);
        assertEquals("Departments", title());
        assertEquals(1, dash.getFragmentManager().getBackStackEntryCount());
        tap(android.R.id.home);
        back(dash);
        assertFalse(drawerOpen());
        // Closing the drawer must not raise the exit dialog; no AlertDialog has been shown yet in
        // this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back(dash);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to exit " + dash.getString(R.string.app_name) + "?", shadowOf(exit).getMessage().toString());
        Screens.tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dash.isFinishing());
    }
}
