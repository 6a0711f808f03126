/*
 * Walks the read-only browsing screens from departments through schemes and sub-projects to a
 * sub-project's profile and financial progress, using the stub server after login. The texts
 * helper gathers every TextView with a given id under frame_container in display order, so a whole
 * list is compared as one toString. Other tests cover scheme search, the shortcut taken when a
 * scheme has one sub-project, placeholders for empty lists and missing figures, and rebinding of
 * adapter rows. Some tests delete rows through Sugar and build a fresh DashBoardActivity so that
 * the screens reread the database.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.Screens;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.adapter.DepartmentAdapter;
import com.pk.gov.pitb.cw.smart.track.adapter.FinancialYearAdapter;
import com.pk.gov.pitb.cw.smart.track.adapter.ProjectAdapter;
import com.pk.gov.pitb.cw.smart.track.adapter.ProjectAdapter2;
import com.pk.gov.pitb.cw.smart.track.adapter.TaskAdapter;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.FinancialStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.parse.YearWise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubApiServer;

import static com.pk.gov.pitb.cw.smart.track.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    private StubApiServer server;
    private DashBoardActivity dash;

    @Before
    public void logIn() throws Exception {
        server = Screens.startStubServer();
        dash = Screens.login("engineer", "works123");
        // Lets queued work settle before the first list is read.
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void browsesFromDepartmentsToProfileAndFinances() {
        assertEquals("[Communication and Works Department, School Education Department]", texts(R.id.tv_department).toString());
        // tv_scheme holds counts: the Communication and Works Department has 2 schemes and School
        // Education has 1. On the next screen the same id counts sub-projects: 2 for Provincial
        // Roads and 1 for Bridges.
        assertEquals("[2, 1]", texts(R.id.tv_scheme).toString());
        tap(R.id.ll_container, 0);
        assertEquals("Schemes of Communication and Works Department", title());
        assertEquals("[Provincial Roads Rehabilitation Programme, Bridges on Canals, Kasur District]", texts(R.id.tv_department).toString());
        assertEquals("[2, 1]", texts(R.id.tv_scheme).toString());
        tap(R.id.ll_container, 0);
        assertEquals("Provincial Roads Rehabilitation Programme", title());
        // Budgets are shown with two decimals followed by "million".
        assertEquals("[Budget: 980.00 million, Budget: 870.00 million]", texts(R.id.tv_budget).toString());
        tap(R.id.ll_container, 0);
        assertEquals("Rehabilitation of Lahore-Sheikhupura Road (km 0 to 12)", title());
        tap(R.id.ll_scheme_profile, 0);
        assertEquals("[2023-24/1457]", texts(R.id.tv_adp_no).toString());
        assertEquals("[Transport Department]", texts(R.id.tv_sponsoring_department).toString());
        assertEquals("[2 years]", texts(R.id.tv_plan_duration).toString());
        // Large amounts get a thousands separator, here 1,105.00.
        assertEquals("[1,105.00 million]", texts(R.id.tv_pc_one_revised_budget).toString());
        // Each location is shown on its own line as District and Tehsil.
        assertEquals("[District: Lahore | Tehsil: Shalimar\nDistrict: Sheikhupura | Tehsil: Muridke]", texts(R.id.tv_location).toString());
        assertEquals("[Name: Indus Road Builders\nContact Number: 042-35761200\nAddress: 14 Ferozepur Road, Lahore]", texts(R.id.tv_name_of_contractor).toString());
        assertTrue(texts(R.id.tv_name_of_engineer).get(0).startsWith("Name: Ravi Engineering Consultants\n"));
        // Back leaves the profile and restores the sub-project menu along with its toolbar title.
        back(dash);
        assertEquals("Rehabilitation of Lahore-Sheikhupura Road (km 0 to 12)", title());
        tap(R.id.ll_financial_progress, 0);
        assertEquals("[1,020.50 million]", texts(R.id.tv_cost_admin_approval).toString());
        assertEquals("[512.30 million]", texts(R.id.tv_amount_utilized).toString());
        assertEquals("[  Financial Year 2023,   Financial Year 2024]", texts(R.id.tv_financial_year).toString());
        // Utilization is shown with two decimals and a percent sign.
        assertEquals("[94.86%, 63.28%]", texts(R.id.tv_utilization_percentage).toString());
        TableLayout table = (TableLayout) view(dash, R.id.tableLayout, 0);
        // One heading row ("Month") plus three month rows, starting with July.
        assertEquals(4, table.getChildCount());
        assertEquals("Month", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("July", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
        // Row 3, column 3 holds that month's percentage.
        assertEquals("19.7%", ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(3)).getText().toString());
    }

    @Test
    public void searchFiltersSchemesByNameAndClearingRestores() {
        tap(R.id.ll_container, 0);
        EditText search = (EditText) view(dash, R.id.et_search, 0);
        // A whitespace-only search filters nothing, so both schemes remain.
        search.setText("  ");
        tap(R.id.iv_search, 0);
        assertEquals(2, texts(R.id.tv_department).size());
        // Matching ignores case: "bridges" finds "Bridges" and "ROADS" finds "Roads".
        search.setText("bridges");
        tap(R.id.iv_search, 0);
        assertEquals("[Bridges on Canals, Kasur District]", texts(R.id.tv_department).toString());
        // Clearing the text restores the full list without a tap on search.
        search.setText("");
        assertEquals(2, texts(R.id.tv_department).size());
        search.setText("ROADS");
        // The keyboard's Done action also runs the search; idle lets it apply.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("[Provincial Roads Rehabilitation Programme]", texts(R.id.tv_department).toString());
    }

    @Test
    public void oneSubProjectOpensDirectlyAndNoneWarns() {
        tap(R.id.ll_container, 0);
        // The second scheme has a single sub-project, so tapping it opens that sub-project's menu
        // directly instead of a list.
        tap(R.id.ll_container, 1);
        assertEquals("Bridge over Khudian Canal at Kot Radha Kishan", title());
        assertEquals(1, views(dash.findViewById(R.id.frame_container), R.id.ll_scheme_profile).size());
        // Deleting project 1021 empties that scheme, so the next tap only shows a toast and the
        // screen stays on the scheme list.
        SugarRecord.deleteAll(Project.class, "project_id=?", "1021");
        back(dash);
        tap(R.id.ll_container, 1);
        assertEquals("No sub projects found!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Schemes of Communication and Works Department", title());
    }

    @Test
    public void emptyListsAndMissingFiguresShowNoDataOrNA() {
        tap(R.id.ll_container, 0);
        tap(R.id.ll_container, 0);
        // The second sub-project of the first scheme (1012) has no revised budget and no engineer,
        // so both are shown as N/A.
        tap(R.id.ll_container, 1);
        tap(R.id.ll_scheme_profile, 0);
        assertEquals("[N/A]", texts(R.id.tv_pc_one_revised_budget).toString());
        assertEquals("[N/A]", texts(R.id.tv_name_of_engineer).toString());
        back(dash);
        tap(R.id.ll_financial_progress, 0);
        assertEquals("[N/A]", texts(R.id.tv_revised_admin_approval_date).toString());
        // With no monthly figures the month heading is hidden.
        assertEquals(View.GONE, dash.findViewById(R.id.ll_heading_month_status).getVisibility());
        // With no FinancialStatus rows for 1012, the main card is hidden and the no-data text is
        // shown.
        SugarRecord.deleteAll(FinancialStatus.class, "project_id=?", "1012");
        back(dash);
        tap(R.id.ll_financial_progress, 0);
        assertEquals(View.VISIBLE, view(dash, R.id.tv_no_data, 0).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.cv_main).getVisibility());
        // Removes department 11 and the projects of department 12, so School Education becomes the
        // first row and has no schemes.
        SugarRecord.deleteAll(Project.class, "department_id=?", "12");
        SugarRecord.deleteAll(Departments.class, "department_id=?", "11");
        // A freshly built activity reloads the departments from the database.
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        tap(R.id.ll_container, 0);
        assertEquals("Schemes of School Education Department", title());
        assertEquals(View.VISIBLE, view(dash, R.id.tv_no_data, 0).getVisibility());
        // With no departments at all there are no rows, only the no-data text.
        SugarRecord.deleteAll(Departments.class);
        dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, view(dash, R.id.tv_no_data, 0).getVisibility());
        assertEquals(0, texts(R.id.tv_department).size());
    }

    @Test
    public void reusedRowHoldersShowTheirOwnItem() {
        List<Departments> departments = Departments.listAll(Departments.class);
        List<Departments> tapped = new ArrayList<>();
        // tapped::add records the item the row's click listener passes back.
        View row = firstOfTwoRows(dash, new DepartmentAdapter(dash, departments, tapped::add));
        assertEquals("Communication and Works Department", text(row, R.id.tv_department));
        row.findViewById(R.id.ll_container).performClick();
        assertEquals("Communication and Works Department", tapped.get(0).getName());
        List<Project> projects = Project.listAll(Project.class);
        assertEquals(projects.get(0).getProjectName(), text(firstOfTwoRows(dash, new ProjectAdapter(dash, projects, null)), R.id.tv_department));
        assertEquals(projects.get(0).getProjectName(), text(firstOfTwoRows(dash, new ProjectAdapter2(dash, projects, null)), R.id.tv_project_name));
        List<Task> tasks = Task.listAll(Task.class);
        assertEquals(tasks.get(0).getTaskTitle(), text(firstOfTwoRows(dash, new TaskAdapter(dash, projects.get(0), tasks, null)), R.id.tv_task_items));
        List<YearWise> years = YearWise.listAll(YearWise.class);
        // Changes are made only to the in-memory object, to show that the adapter binds what it is
        // given; an empty percentage is shown as N/A.
        years.get(0).setPfsFinancialYear(2022);
        years.get(0).setPercentageUtilizationExpenditure("");
        row = firstOfTwoRows(dash, new FinancialYearAdapter(years, dash));
        // The year label keeps its two leading spaces.
        assertEquals("  Financial Year 2022", text(row, R.id.tv_financial_year));
        assertEquals("N/A", text(row, R.id.tv_utilization_percentage));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the toolbar title, which tracks the current screen.
     */
    private String title() {
        return ((Toolbar) dash.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Taps the index-th view with this id in the dashboard.
     */
    private void tap(int id, int index) {
        Screens.tap(view(dash, id, index));
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Searching only under frame_container keeps the toolbar and other chrome out of the list.
        for (View view : views(dash.findViewById(R.id.frame_container), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
