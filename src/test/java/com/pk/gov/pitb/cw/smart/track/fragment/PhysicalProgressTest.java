/*
 * Exercises task progress for sub-project 1011: editing quantity, percentage, remarks and up to
 * three pictures, submitting online or offline, the order of validation refusals, and the picture
 * gallery. Pictures are real PNG files written to a JUnit temporary folder. Picker results are fed
 * back through the shadow activity as if the FilePicker had returned a path. After a submit the
 * test checks the stored task, its BottleneckPicture rows and the project's overall percentage,
 * computed as the mean of its task percentages. In the online case it checks them again after a
 * sync.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.utility.FilePicker;
import com.pk.gov.pitb.cw.smart.track.utility.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.StubApiServer;

import static com.pk.gov.pitb.cw.smart.track.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhysicalProgressTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubApiServer server;
    private DashBoardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        // Logging in is left to openTasks because tests use different users.
        server = Screens.startStubServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(int id, int n) {
        tap(view(dashboard, id, n));
    }

    private String text(int id) {
        return ((TextView) view(dashboard, id, 0)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(dashboard, id, 0)).setText(text);
    }

    /** Logs in, has a location fix and opens sub-project 1011's physical progress. */
    private void openTasks(String user, String password) throws Exception {
        dashboard = Screens.login(user, password);
        // Submitting is refused without a location fix, so one is set right after login.
        CWCMIT.lastLocation = new Location("gps");
        for (int i = 0; i < 3; i++) click(R.id.ll_container, 0);
        click(R.id.ll_physical_progress, 0);
    }

    private Intent pick(int slot, String path) {
        click(slot, 0);
        // Tapping a picture slot starts an activity for result; the test takes that intent and
        // answers RESULT_OK with a "path" extra.
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
        // Lets the returned picture load into its slot.
        idle();
        return started.intent;
    }

    private String png(String name, int color) throws Exception {
        // A 24×16 solid-colour bitmap saved as PNG, which is lossless, so the decoded pixel equals
        // the colour.
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Task 5001: 6000 of 12000 cubic metres, two pictures. */
    private String[] fillForm() throws Exception {
        click(R.id.btn_edit, 0);
        // Fills slots 1 and 3 and leaves 2 empty; the saved pictures keep this order.
        String[] paths = {png("pier.png", 0xff3366cc), png("road.png", 0xffcc6633)};
        Intent picker = pick(R.id.ll_pic1, paths[0]);
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
        // The picker is told which images directory to use through the "path" extra.
        assertEquals(StoragePaths.getImagesDirPath(), picker.getStringExtra("path"));
        pick(R.id.ll_pic3, paths[1]);
        // The slot's tag holds the chosen file's path.
        assertEquals(paths[0], view(dashboard, R.id.iv_pic1, 0).getTag());
        assertEquals(0xff3366cc, pixel(((ImageView) view(dashboard, R.id.iv_pic1, 0)).getDrawable()));
        type(R.id.et_add_qty, "6000");
        // 6000 of the task's 12000 gives 50.
        assertEquals("50", text(R.id.et_add_qty_percentage));
        type(R.id.et_comments, "Embankment half done");
        return paths;
    }

    private List<BottleneckPicture> pictures() {
        return BottleneckPicture.find(BottleneckPicture.class, "task_id=?", "5001");
    }

    private void assertUpdatedLocally(String... pictures) {
        Task task = Task.find(Task.class, "task_id=?", "5001").get(0);
        assertEquals("6000 50% Embankment half done", task.getAchievedQuantity() + " " + task.getTaskAchievedPercentage() + " " + task.getRemarks());
        assertEquals(pictures.length, pictures().size());
        // endsWith also matches the server names such as "1-pier.png" once synced.
        for (int i = 0; i < pictures.length; i++) assertTrue(pictures().get(i).getPicture().endsWith(pictures[i]));
        // (50 + 25 + 10) / 3
        assertEquals("28.33%", Project.find(Project.class, "project_id=?", "1011").get(0).getProjectOverallPercentage());
    }

    @Test
    public void submitsProgressWithPicturesOnlineAndTheServerKeepsIt() throws Exception {
        openTasks("engineer", "works123");
        // Recorded so the test can see that a successful submit pops exactly one fragment.
        int depth = dashboard.getFragmentManager().getBackStackEntryCount();
        String[] paths = fillForm();
        click(R.id.btn_submit, 0);
        Screens.idleUntil(() -> "Progress saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(depth - 1, dashboard.getFragmentManager().getBackStackEntryCount());
        assertUpdatedLocally(paths);

        dashboard.findViewById(android.R.id.home).performClick();
        dashboard.findViewById(R.id.action_sync).performClick();
        // Waits until both picture rows hold server URLs, which shows the sync has replaced them.
        Screens.idleUntil(() -> pictures().size() == 2 && pictures().get(0).getPicture().startsWith("http"));
        assertUpdatedLocally("1-pier.png", "2-road.png");
    }

    @Test
    public void offlineSubmitIsQueuedAndAppliedLocally() throws Exception {
        openTasks("engineer", "works123");
        int depth = dashboard.getFragmentManager().getBackStackEntryCount();
        String[] paths = fillForm();
        // With no active network info the submit is queued rather than sent.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.btn_submit, 0);
        Unsent unsent = SugarRecord.first(Unsent.class);
        assertEquals("SUBMIT_PHYSICAL_PROGRESS", unsent.getType());
        // The tag is the department name in upper case, then " | ", then the task title.
        assertEquals("COMMUNICATION AND WORKS DEPARTMENT | Earthwork in embankment", unsent.getTag());
        // The queued JSON refers to the local picture paths.
        assertTrue(unsent.getJsonData().contains(paths[1]));
        assertUpdatedLocally(paths);
        assertEquals("Internet not available. Data saved locally!!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        // The fragment is popped only after OK is pressed on the warning.
        assertEquals(depth - 1, dashboard.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void quantityAndPercentageFollowEachOther() throws Exception {
        openTasks("engineer", "works123");
        click(R.id.btn_edit, 0);
        // Task 5001 opens with its stored 40 percent.
        assertEquals("40", text(R.id.et_add_qty_percentage));
        type(R.id.et_add_qty, "1000");
        // 1000 / 12000 = 8.333…, shown with at most two decimals as 8.33. Entering more than the
        // total, or a lone ".", gives N/A.
        assertEquals("8.33", text(R.id.et_add_qty_percentage));
        type(R.id.et_add_qty, "13000");
        assertEquals("N/A", text(R.id.et_add_qty_percentage));
        type(R.id.et_add_qty, ".");
        assertEquals("N/A", text(R.id.et_add_qty_percentage));
        back(dashboard);
        // task 5003 is edited by percentage, of a quantity of 1
        click(R.id.btn_edit, 2);
        type(R.id.et_add_qty_percentage, "50");
        // 50% of a quantity of 1 is 0.5; 100% shows as "1.0"; 120% or "." gives N/A.
        assertEquals("0.5", text(R.id.et_add_qty));
        type(R.id.et_add_qty_percentage, "100");
        assertEquals("1.0", text(R.id.et_add_qty));
        type(R.id.et_add_qty_percentage, "120");
        assertEquals("N/A", text(R.id.et_add_qty));
        type(R.id.et_add_qty_percentage, ".");
        assertEquals("N/A", text(R.id.et_add_qty));
        // with no agreed quantity there is none to give
        SugarRecord.executeQuery("update TASK set QUANTITY = null where TASK_ID = ?", "5003");
        back(dashboard);
        back(dashboard);
        click(R.id.ll_physical_progress, 0);
        click(R.id.btn_edit, 2);
        type(R.id.et_add_qty_percentage, "50");
        assertEquals("N/A", text(R.id.et_add_qty));
    }

    @Test
    public void offlineSubmitWithoutItsDepartmentOrAnotherTasksPercentageIsSaved() throws Exception {
        openTasks("engineer", "works123");
        // With no departments the queue tag falls back to "N/A".
        SugarRecord.deleteAll(Departments.class);
        // A null percentage counts as 0; (50 + 0 + 10) / 3 = 20 is shown without decimals, whereas
        // 28.33 keeps two.
        SugarRecord.executeQuery("update TASK set TASK_ACHIEVED_PERCENTAGE = null where TASK_ID = ?", "5002");
        fillForm();
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.btn_submit, 0);
        assertEquals("N/A | Earthwork in embankment", SugarRecord.first(Unsent.class).getTag());
        // (50 + 0 + 10) / 3
        assertEquals("20%", Project.find(Project.class, "project_id=?", "1011").get(0).getProjectOverallPercentage());
    }

    /**
     * Presses submit and expects the toast with the given refusal.
     */
    private void assertRefused(String message) {
        click(R.id.btn_submit, 0);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validationRefusesInItsOrder() throws Exception {
        openTasks("engineer", "works123");
        // Task 5002 loses its agreed quantity, and task 5003 gets 2 achieved against a total of 1;
        // each should trigger its own refusal.
        SugarRecord.executeQuery("update TASK set QUANTITY = null where TASK_ID = ?", "5002");
        SugarRecord.executeQuery("update TASK set ACHIEVED_QUANTITY = ? where TASK_ID = ?", "2", "5003");
        CWCMIT.lastLocation = null;
        // Reopening the list loads the changed rows.
        back(dashboard);
        click(R.id.ll_physical_progress, 0);
        click(R.id.btn_edit, 1);
        assertRefused("Application is fetching your current location please wait!!!");
        CWCMIT.lastLocation = new Location("gps");
        assertRefused("Please enter valid QTY on the portal!!!");
        back(dashboard);
        click(R.id.btn_edit, 2);
        assertRefused("QTY entered can't be greater than total QTY!!!");
        back(dashboard);
        click(R.id.btn_edit, 0);
        // The remaining checks run in order: empty quantity, a quantity whose percentage is N/A,
        // no picture, then empty comments.
        type(R.id.et_add_qty, "");
        assertRefused("Please enter valid QTY!!!");
        type(R.id.et_add_qty, "13000");
        assertRefused("Please enter valid QTY percentage!!!");
        type(R.id.et_add_qty, "6000");
        assertRefused("Please take at least one picture!!!");
        pick(R.id.ll_pic2, png("wall.png", 0xff888888));
        assertRefused("Please enter valid comments!!!");
        // No refused attempt queued anything.
        assertEquals(0, SugarRecord.count(Unsent.class));
    }

    private int pixel(Drawable drawable) {
        // Draws the drawable into a 30×30 bitmap and samples near the top centre, where the server
        // image is brown.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 30, 30);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(15, 5);
    }

    @Test
    public void galleryShowsThreeToARowFilesDecodedAndUrlsLoaded() throws Exception {
        openTasks("viewer", "view123");
        // The viewer user cannot edit, so the edit button is invisible.
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.btn_edit).getVisibility());
        // Adds two local files to task 5001 alongside its existing pictures.
        for (String name : new String[]{"a.png", "b.png"}) {
            BottleneckPicture picture = new BottleneckPicture();
            picture.setTaskId(5001);
            picture.setPicture(png(name, 0xff3366cc));
            picture.save();
        }
        click(R.id.iv_gallery, 0);
        List<View> images = views(dashboard.findViewById(R.id.frame_container), R.id.item_img);
        // Four images laid out three to a row; index 3 is a local file decoded from disk.
        assertEquals(4, images.size());
        assertEquals(3, ((ViewGroup) images.get(0).getParent().getParent()).getChildCount());
        assertEquals(0xff3366cc, pixel(((ImageView) images.get(3)).getDrawable()));
        // the server's earthwork-1.png (brown above), faded in over the grey-blue placeholder
        Screens.idleUntil(() -> ((ImageView) images.get(0)).getDrawable() instanceof TransitionDrawable);
        int brown = pixel(((TransitionDrawable) ((ImageView) images.get(0)).getDrawable()).getDrawable(1));
        // Red exceeding blue by more than 30 tells the brown image apart from the grey-blue
        // placeholder.
        assertTrue(Color.red(brown) > Color.blue(brown) + 30);

        back(dashboard);
        // The second task has no pictures, so the gallery shows no-data and a toast.
        click(R.id.iv_gallery, 1);
        assertEquals(View.VISIBLE, view(dashboard, R.id.tv_no_data, 0).getVisibility());
        assertEquals("No picture attached!!!", ShadowToast.getTextOfLatestToast());
    }
}
