/*
 * Drives the unsent-queue screen of a logged-in dashboard against a stub API server. Each test
 * saves Unsent rows straight into the Sugar database through queue, opens the list from the unsent
 * menu item, taps rows to send them and waits on the looper until the stored row count changes. A
 * later sync reads the server's data back, so the tests can check that what was sent arrived.
 * setUp starts the server before logging in, and tearDown stops it after each test.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.adapter.UnsentAdapter;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.sent.PhysicalProgressSend;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnsentFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubApiServer server;
    private DashBoardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        server = Screens.startStubServer();
        dashboard = Screens.login("engineer", "works123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches only under frame_container, so views elsewhere in the activity are not counted.
     */
    private List<View> views(int id) {
        return Screens.views(dashboard.findViewById(R.id.frame_container), id);
    }

    private String text(int id, int n) {
        return ((TextView) views(id).get(n)).getText().toString();
    }

    private void menu(int item) {
        Screens.tap(dashboard.findViewById(item));
    }

    private void sync() throws InterruptedException {
        menu(R.id.action_sync);
        // Taken right after the tap, so this is the dialog the sync opened; the test treats its
        // closing as the end of the sync.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.idleUntil(() -> !loading.isShowing());
    }

    /** A row as the offline paths save it. */
    private void queue(String type, String tag, String json) {
        Unsent unsent = new Unsent();
        unsent.setSubmitUrl("");
        unsent.setMethodType("post");
        unsent.setType(type);
        unsent.setDateTime("2024-11-05 14:30:00");
        unsent.setTag(tag);
        unsent.setJsonData(json);
        unsent.save();
    }

    private void queueBottleneck(String id, String comment) throws Exception {
        // Reads the bottleneck with id 9101, which exists after login, and changes its id and
        // comment in memory only, without saving. Its Gson JSON, with user_id added, is queued, so
        // the payload has the same fields as a stored bottleneck.
        Bottleneck bottleneck = Bottleneck.find(Bottleneck.class, "bottleneck_id=?", "9101").get(0);
        bottleneck.setBottleneckId(id);
        bottleneck.setBottleneckComment(comment);
        queue("SUBMIT_BOTTLENECK", "ROAD | " + comment, new JSONObject(new Gson().toJson(bottleneck)).put("user_id", "7").toString());
    }

    @Test
    public void sendsAQueuedProgressRowWithItsPicture() throws Exception {
        // An 8x8 PNG is written to a temporary file so that the queued row points at a real
        // picture path.
        File picture = folder.newFile("pier.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhysicalProgressSend send = new PhysicalProgressSend();
        send.setUserId(7);
        send.setTaskId(5001);
        send.setAddQty("6000");
        send.setAddQtyPercentage("50");
        send.setComments("Half done");
        send.setPic2(picture.getPath());
        send.setAppData(AppUtils.createAppData(dashboard));
        queue("SUBMIT_PHYSICAL_PROGRESS", "C&W | Earthwork in embankment", new Gson().toJson(send));
        menu(R.id.action_unsent);
        assertEquals("C&W | Earthwork in embankment", text(R.id.tv_title, 0));
        // The stored 2024-11-05 14:30:00 is shown as the day name, day, full month and year, then
        // a 12-hour time.
        assertEquals("Tue, 05 November 2024 | 02:30 PM", text(R.id.tv_date, 0));

        // Tapping the row sends it, and the wait ends when the accepted row is deleted. After this
        // progress send the test expects one back-stack entry and department views on screen.
        views(R.id.ll_unsent).get(0).performClick();
        Screens.idleUntil(() -> SugarRecord.count(Unsent.class) == 0);
        assertEquals(1, dashboard.getFragmentManager().getBackStackEntryCount());
        assertTrue(views(R.id.tv_department).size() > 0);

        // After the sync, task 5001 reports the 6000 that was sent, and its picture comes back
        // named "1-pier.png".
        sync();
        assertEquals("6000", Task.find(Task.class, "task_id=?", "5001").get(0).getAchievedQuantity());
        List<BottleneckPicture> pictures = BottleneckPicture.find(BottleneckPicture.class, "task_id=?", "5001");
        assertTrue(pictures.get(0).getPicture().endsWith("/1-pier.png"));
        menu(R.id.action_unsent);
        assertTrue(views(R.id.tv_no_data).size() > 0);
    }

    @Test
    public void sendsBottleneckRowsOnlyOnlineAndKeepsRefusedOnes() throws Exception {
        // The stub server refuses id 404404 with "Bottleneck not found", as awaited below, and
        // accepts 9101, so the two rows take different paths.
        queueBottleneck("404404", "Gone");
        queueBottleneck("9101", "Settled");
        menu(R.id.action_unsent);
        // a reused holder shows its own row, and a tap while it has no position sends nothing
        View first = Screens.firstOfTwoRows(dashboard, new UnsentAdapter(Unsent.listAll(Unsent.class), dashboard, (unsent, position) -> fail()));
        assertEquals("ROAD | Gone", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        // The depth before any send; the bottleneck sends below must leave it unchanged, unlike
        // the progress send in the other test.
        int depth = dashboard.getFragmentManager().getBackStackEntryCount();
        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, the tap shows the no-internet text both as a toast and in a
        // dialog's tv_message. The real network info is put back afterwards.
        shadowOf(manager).setActiveNetworkInfo(null);
        views(R.id.ll_unsent).get(1).performClick();
        String offline = dashboard.getString(R.string.error_no_internet_connection);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        assertEquals(offline, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        shadowOf(manager).setActiveNetworkInfo(online);

        // The refused row stays queued, so both rows remain after the error toast.
        views(R.id.ll_unsent).get(0).performClick();
        Screens.idleUntil(() -> "Bottleneck not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, SugarRecord.count(Unsent.class));
        // The accepted row is deleted, and the list is redrawn with only the refused row, now at
        // position 0.
        views(R.id.ll_unsent).get(1).performClick();
        Screens.idleUntil(() -> SugarRecord.count(Unsent.class) == 1);
        assertEquals(1, views(R.id.ll_unsent).size());
        assertEquals("ROAD | Gone", text(R.id.tv_title, 0));
        assertEquals(depth, dashboard.getFragmentManager().getBackStackEntryCount());

        // The refused row is deleted directly before syncing. The sync then shows that the server
        // holds "Settled" for 9101.
        SugarRecord.deleteAll(Unsent.class);
        sync();
        assertEquals("Settled", Bottleneck.find(Bottleneck.class, "bottleneck_id=?", "9101").get(0).getBottleneckComment());
    }
}
