/*
 * Drives the bottleneck list and its edit dialog against a stub API server, logged in as the
 * engineer. Each test starts the server and logs in, then sets a location fix because the update
 * is refused without one. Afterwards it stops the server and clears the fix. The tests cover an
 * online edit followed by a sync, an offline edit queued as an Unsent record, the validation
 * refusals in the order they fire, and task rows whose bottleneck lists are coloured by status.
 * Most assertions read back the Sugar record of bottleneck 9101 together with the on-screen row.
 */
package com.pk.gov.pitb.cw.smart.track.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.adapter.BottleneckAdapter;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubApiServer;

import static com.pk.gov.pitb.cw.smart.track.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottleneckEditTest {

    private StubApiServer server;
    private DashBoardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = Screens.startStubServer();
        dashboard = Screens.login("engineer", "works123");
        // Submitting an edit is refused while lastLocation is null, so every test begins with a
        // fix.
        CWCMIT.lastLocation = new Location("gps");
    }

    @After
    public void tearDown() {
        server.stop();
        // lastLocation is static, so without this reset the fix would carry into the next test in
        // the same run.
        CWCMIT.lastLocation = null;
    }

    /**
     * Taps the n-th view with this id, counted in the dashboard's hierarchy.
     */
    private void click(int id, int n) {
        tap(view(dashboard, id, n));
    }

    /** Opens sub-project 1011's menu, then the given item. */
    private void open(int item) {
        // Each tap takes the first row of the current list: department, then scheme, then
        // sub-project, which lands on the menu of sub-project 1011.
        click(R.id.ll_container, 0);
        click(R.id.ll_container, 0);
        click(R.id.ll_container, 0);
        click(item, 0);
    }

    private TextView status() {
        return (TextView) view(dashboard, R.id.tv_status, 0);
    }

    /** Opens the edit dialog of the first row, picks a status and types the remarks, then updates. */
    private Dialog edit(int status, String remarks) {
        click(R.id.iv_edit, 0);
        // The latest dialog is the one the edit icon has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_status)).setSelection(status);
        ((EditText) dialog.findViewById(R.id.et_notes)).setText(remarks);
        // The spinner index picks the status: 2 gives "Resolved" and 1 gives "In Progress", as the
        // tests below assert.
        dialog.findViewById(R.id.btn_update).performClick();
        return dialog;
    }

    private Bottleneck saved() {
        // Queries the database again on each call, so after a sync it returns the replacement row
        // and not a stale object.
        return Bottleneck.find(Bottleneck.class, "bottleneck_id=?", "9101").get(0);
    }

    @Test
    public void editsAProjectBottleneckOnlineAndTheServerKeepsIt() throws Exception {
        open(R.id.ll_bottelnecks);
        assertEquals("Pending", status().getText().toString());
        // The remarks carry surrounding spaces, and the stored comment checked below is expected
        // to be trimmed.
        Dialog dialog = edit(2, " Dispute settled ");
        Screens.idleUntil(() -> "Bottleneck updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("Resolved", saved().getBottleneckStatusName());
        assertEquals("Dispute settled", saved().getBottleneckComment());
        assertEquals("Resolved", status().getText().toString());
        assertEquals("Dispute settled", ((TextView) view(dashboard, R.id.tv_notes, 0)).getText().toString());
        // Resolved is drawn in dsm_green, while Pending and In Progress are drawn in Color.RED in
        // the tests below.
        assertEquals(dashboard.getResources().getColor(R.color.dsm_green), status().getCurrentTextColor());

        // A sync replaces the local rows, so a new id for bottleneck 9101 shows that it was
        // re-read from the server with the edit kept.
        long local = saved().getId();
        dashboard.findViewById(R.id.action_sync).performClick();
        // The count guard keeps saved() from calling get(0) on an empty table while the sync is
        // refilling it.
        Screens.idleUntil(() -> Bottleneck.count(Bottleneck.class) > 0 && saved().getId() != local);
        assertEquals("Dispute settled", saved().getBottleneckComment());
        assertEquals("Resolved", saved().getBottleneckStatusName());
    }

    @Test
    public void offlineEditIsQueuedSavedAndWarned() throws Exception {
        open(R.id.ll_bottelnecks);
        // With no active network info the app treats the device as offline and queues the edit.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = edit(1, "Hearing next week");
        Unsent unsent = SugarRecord.first(Unsent.class);
        assertEquals("SUBMIT_BOTTLENECK", unsent.getType());
        // The tag is the project name in upper case, then " | ", then the bottleneck title.
        assertEquals("REHABILITATION OF LAHORE-SHEIKHUPURA ROAD (KM 0 TO 12) | Right of way dispute near Muridke bypass", unsent.getTag());
        JSONObject json = new JSONObject(unsent.getJsonData());
        assertEquals("7", json.getString("user_id"));
        assertEquals("9101", json.getString("bottleneck_id"));
        assertEquals("In Progress", json.getString("bottleneck_status_name"));
        assertEquals("Hearing next week", saved().getBottleneckComment());
        assertEquals("In Progress", status().getText().toString());
        assertEquals(Color.RED, status().getCurrentTextColor());
        // The newest dialog is now the offline warning, opened over the edit dialog; pressing OK
        // must close both.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Internet not available. Data saved locally!!!", ((TextView) warning.findViewById(R.id.tv_message)).getText().toString());
        warning.findViewById(R.id.btn_ok).performClick();
        assertFalse(warning.isShowing() || dialog.isShowing());
    }

    @Test
    public void refusesWithoutLocationRemarksOrUser() throws Exception {
        open(R.id.ll_bottelnecks);
        // The checks fire in order: location, then remarks (whitespace-only counts as empty), then
        // status, then user.
        CWCMIT.lastLocation = null;
        Dialog dialog = edit(2, "Settled");
        assertEquals("Application is fetching your current location please wait!!!", ShadowToast.getTextOfLatestToast());
        CWCMIT.lastLocation = new Location("gps");
        ((EditText) dialog.findViewById(R.id.et_notes)).setText("  ");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("Please add remarks!!!", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // The status spinner is filled when the dialog opens, so the dialog is reopened with no
        // BottleneckStatus rows; with nothing selected, the status check refuses.
        SugarRecord.deleteAll(BottleneckStatus.class);
        click(R.id.iv_edit, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_notes)).setText("Settled");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("Please select status!!!", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // With no stored User the update is refused with a request to log in again.
        SugarRecord.deleteAll(User.class);
        edit(2, "Settled");
        assertEquals("Please login again!!!", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts changed the record or queued anything.
        assertEquals("Pending", saved().getBottleneckStatusName());
        assertEquals(0, SugarRecord.count(Unsent.class));
    }

    @Test
    public void taskRowsListTheirBottlenecksColouredByStatus() throws Exception {
        // In the physical progress list, each task row's bottleneck button opens that task's
        // bottlenecks; index 1 is the second task.
        open(R.id.ll_physical_progress);
        click(R.id.btn_bottleneck, 1);
        assertEquals("Bitumen supply delayed", ((TextView) view(dashboard, R.id.tv_title, 0)).getText().toString());
        assertEquals(dashboard.getResources().getColor(R.color.dsm_green), status().getCurrentTextColor());
        click(R.id.iv_edit, 0);
        Spinner statuses = ShadowDialog.getLatestDialog().findViewById(R.id.sp_status);
        // The edit dialog preselects the bottleneck's current status.
        assertEquals("Resolved", ((BottleneckStatus) statuses.getSelectedItem()).getBottleneckStatusName());
        back(dashboard);
        click(R.id.btn_bottleneck, 0);
        assertEquals("Pending", status().getText().toString());
        assertEquals(Color.RED, status().getCurrentTextColor());
        // The view icon opens a read-only dialog that repeats the status.
        click(R.id.iv_view, 0);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_vendor_status);
        assertEquals("Pending", shown.getText().toString());
        List<Bottleneck> bottlenecks = Bottleneck.listAll(Bottleneck.class);
        // Builds the adapter directly on all stored bottlenecks; its first row must bind the first
        // bottleneck's title.
        View row = firstOfTwoRows(dashboard, new BottleneckAdapter(dashboard, bottlenecks, null, null));
        assertEquals(bottlenecks.get(0).getBottleneckTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        back(dashboard);
        // The third task has no bottlenecks, so the no-data text is shown.
        click(R.id.btn_bottleneck, 2);
        assertTrue(view(dashboard, R.id.tv_no_data, 0).isShown());
    }
}
