/*
 * Robolectric tests of the login screen against a MockWebServer that each test gives canned JSON
 * replies. A test fills the user name and password, clicks sign in and polls the main looper until
 * the button is enabled again, then checks the recorded request, the SugarRecord tables, the
 * pref_sync flag, toasts, dialogs and the next activity. Replies cover a full successful payload,
 * a refused login, a dropped connection, a user without access and the 606, 607 and 621 codes.
 * ApiUrls.prefix is pointed at the server before the activity is built, so every request from the
 * screen reaches it.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.parse.*;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static com.pk.gov.pitb.cw.smart.track.Screens.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Single quotes keep the JSON readable; answer turns them into double quotes. Each list has
     * one entry, except bottlenecks: one on the project (9101) and one on the task (9001), so
     * Bottleneck ends with 2 rows and every other table with 1. can_post true with can_view false
     * is let in.
     */
    private static final String PAYLOAD = "{'status':true,'code':200,'user':{'user_id':7,'can_post':true,'can_view':false},"
            + "'bottleneck_status':[{'bottleneck_status_id':1}],'data':[{'department_id':11,'name':'Works','projects':[{'project_id':101,"
            + "'brief':{'contractor_info':[{}],'resident_engineer_firm_info':[{}],'project_locations':[{}]},"
            + "'financial_status':{'month_wise':[{}],'year_wise':[{}]},'project_bottlenecks':[{'bottleneck_id':'9101'}],"
            + "'physical_progress':[{'task_id':5001,'bottlenecks':[{'bottleneck_id':'9001'}],'pictures':[{}]}]}]}]}";

    /**
     * JUnit makes a new test instance per test, so each test gets its own server and request
     * count.
     */
    private final MockWebServer server = new MockWebServer();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The prefix ends in "/" and the request path is asserted to be "/login".
        ApiUrls.prefix = server.url("/").toString();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Every apostrophe becomes a double quote, so reply text cannot contain an apostrophe.
     */
    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    /**
     * Returns the sign-in button once it is enabled; if the click leaves it enabled, the poll loop
     * is skipped and only one idle runs.
     */
    private TextView signIn(String userName, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        TextView button = login.findViewById(R.id.btn_signin);
        button.performClick();
        idleUntil(button::isEnabled);
        return button;
    }

    /**
     * Reads the latest dialog's message view; this fails if no dialog has been shown or it has no
     * tv_message.
     */
    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    private void tapOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void loginPostsTheFormSavesThePayloadAndOpensTheDashboard() throws Exception {
        // A fixed location makes the app_data part carry "31.5,74.25", latitude then longitude
        // joined by a comma.
        CWCMIT.lastLocation = new Location("gps");
        CWCMIT.lastLocation.setLatitude(31.5);
        CWCMIT.lastLocation.setLongitude(74.25);
        answer(PAYLOAD);
        // Spaces around the user name are sent trimmed, as the body assert shows.
        signIn(" engineer ", "works123");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        // The sign-in request was already served during idleUntil, so takeRequest returns at once.
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertEquals("/login", request.getPath());
        assertEquals(Build.MODEL, request.getHeader("device-model"));
        assertNotNull(request.getHeader("app-version"));
        // The body is multipart with an app_data part holding the location and a data part holding
        // the credentials as JSON.
        assertTrue(body.contains("name=\"app_data\""));
        assertTrue(body.contains("\"location\":\"31.5,74.25\""));
        assertTrue(body.contains("name=\"data\""));
        assertTrue(body.contains("{\"user_name\":\"engineer\",\"password\":\"works123\"}"));

        // Each table gets exactly the one row the payload holds; the table name labels a failing
        // count.
        for (Class<?> table : new Class<?>[]{User.class, BottleneckStatus.class, Departments.class, Project.class, Brief.class,
                ContractorInfo.class, ResidentEngineerFirmInfo.class, ProjectLocation.class, FinancialStatus.class,
                MonthWise.class, YearWise.class, Task.class, BottleneckPicture.class, LoginData.class}) {
            assertEquals(table.getSimpleName(), 1, SugarRecord.count(table));
        }
        assertEquals(2, SugarRecord.count(Bottleneck.class));
        assertTrue(AppPreference.getBoolean(login, "pref_sync"));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The last dialog shown, the one left up while waiting, is closed once the dashboard
        // opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The order matters: with both fields empty and no network, the network toast wins, so the
     * network check runs before the field checks.
     */
    @Test
    public void emptyFieldsAndNoNetworkEachGiveTheirToastAndSendNothing() throws Exception {
        signIn("", "works123");
        assertEquals(login.getString(R.string.enter_user_name), ShadowToast.getTextOfLatestToast());
        signIn("engineer", "");
        assertEquals(login.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("", "");
        assertEquals(login.getString(R.string.error_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedAttemptsShowTheMessageAndLetTheUserTryAgain() throws Exception {
        answer("{'status':false,'code':401,'message':'Invalid user name or password'}");
        assertTrue(signIn("engineer", "bad").isEnabled());
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // The last dialog has no OK button, so a 401 gives only a toast and no message dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        // The dropped connection gets the same retry path: button enabled again, network toast, no
        // next screen and no sync flag.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertTrue(signIn("engineer", "works123").isEnabled());
        assertEquals("Network is not available, please check your device network and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(AppPreference.getBoolean(login, "pref_sync"));
    }

    @Test
    public void userWithoutAccessGetsTheDialogAndLeavesNoData() throws Exception {
        // Turning can_post off too leaves the user with neither permission.
        answer(PAYLOAD.replace("'can_post':true", "'can_post':false"));
        signIn("noaccess", "none123");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals("You do not have access to this application please contact admin!!!", dialogMessage());
        // Nothing from the payload is kept for a user without access.
        for (Class<?> table : new Class<?>[]{User.class, Departments.class, Project.class, Task.class, LoginData.class}) {
            assertEquals(table.getSimpleName(), 0, SugarRecord.count(table));
        }
        assertFalse(AppPreference.getBoolean(login, "pref_sync"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        tapOk();
        assertTrue(login.isFinishing());
    }

    @Test
    public void serverCodesShowTheirDialogs() throws Exception {
        // A 606 shows its message both as a toast and in a dialog; OK only closes the dialog.
        answer("{'status':false,'code':606,'message':'Account blocked'}");
        signIn("engineer", "works123");
        assertEquals("Account blocked", ShadowToast.getTextOfLatestToast());
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertEquals("Account blocked", dialogMessage());
        tapOk();
        assertFalse(blocked.isShowing());

        // Seeds a row and the sync flag so the 607 wipe can be seen.
        new Departments().save();
        AppPreference.putBoolean(login, true, "pref_sync");
        answer("{'status':false,'code':607,'message':'Data reset'}");
        signIn("engineer", "works123");
        assertEquals("Data reset", dialogMessage());
        // The 607 wipe waits until OK is tapped.
        assertEquals(1, SugarRecord.count(Departments.class));
        tapOk();
        assertEquals(0, SugarRecord.count(Departments.class));
        assertFalse(AppPreference.getBoolean(login, "pref_sync"));

        answer("{'status':false,'code':621,'message':'Update the app'}");
        signIn("engineer", "works123");
        assertEquals("Update the app", dialogMessage());
        tapOk();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + login.getPackageName(), store.getDataString());
        // Unlike the dashboard's 621 path, the login screen opens the store page but does not
        // finish.
        assertFalse(login.isFinishing());
    }
}
