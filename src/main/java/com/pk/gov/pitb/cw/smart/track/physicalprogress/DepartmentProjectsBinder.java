/*
 * Builds a searchable list of one department's top-level projects inside the given root view. The
 * constructor loads the projects first, then sets up the views, then wires the search controls.
 * That order matters because view setup reads the project count, and the listeners use the views
 * found during setup. A search swaps in a new adapter holding the case-insensitive substring
 * matches, and clearing the search box puts back the full list; the loaded list never changes
 * after construction.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.ProjectAdapter;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectSelectListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

import java.util.ArrayList;
import java.util.List;

public class DepartmentProjectsBinder {
    private View rootView;
    private Context context;
    private EditText searchInput;
    private ImageView searchIcon;
    private TextView noDataView;
    private RecyclerView recyclerView;
    /**
     * projects is filled once from the database and is the source of every search;
     * filteredProjects is rebuilt on each search and is only ever displayed.
     */
    private List<Project> projects, filteredProjects;
    private ProjectAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ProjectSelectListener listener;
    private Departments department;

    public DepartmentProjectsBinder(View rootView, Context context, Departments department,
                                    ProjectSelectListener listener) {
        this.rootView = rootView;
        this.context = context;
        this.department = department;
        this.listener = listener;

        loadProjects();
        initViews();
        setListeners();
    }

    private void loadProjects() {
        // Top-level projects are the rows whose parent_project_id is 0; the two string arguments
        // fill the two placeholders in order.
        projects = Project.find(Project.class,
                "department_id=? and parent_project_id=?",
                String.valueOf(department.getDepartmentId()), String.valueOf(0));
    }

    private void toggleEmptyState(boolean isEmpty) {
        if (isEmpty) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter and the scroll to the first row are set up only when there is at least one
        // project; otherwise adapter stays null and only the no-data text shows.
        if (projects.size() > 0) {
            toggleEmptyState(false);
            adapter = new ProjectAdapter(context, projects, listener);
            recyclerView.setAdapter(adapter);
            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        } else {
            toggleEmptyState(true);
        }
    }

    private void setListeners() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A query of only spaces is ignored, but the match uses the untrimmed text,
                // lowercased on both sides. So "ROAD" matches "Ring road", and "road " with a
                // trailing space matches "Ring Road Works" but not "Ring Road".
                if (searchInput.getText().toString().trim().length() > 0) {
                    filteredProjects = new ArrayList<>();
                    for (Project project : projects) {
                        if (project.getProjectName().toLowerCase().contains(searchInput.getText().toString().toLowerCase())) {
                            filteredProjects.add(project);
                        }
                    }
                    // A new adapter is built for each search instead of filtering in place.
                    // filteredProjects holds only the matches, and projects is never changed.
                    adapter = new ProjectAdapter(context, filteredProjects, listener);
                    // toggleEmptyState is not called here, so a search with no matches shows an
                    // empty list rather than the no-data text.
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit but only acts once the box is empty or all spaces, restoring
                // the full list without a tap; typing text alone never filters.
                if (editable.toString().trim().length() == 0) {
                    adapter = new ProjectAdapter(context, projects, listener);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done repeats the icon's search and returns true to consume the action, even for
                // a blank query; other editor actions return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchInput.getText().toString().trim().length() > 0) {
                        filteredProjects = new ArrayList<>();
                        for (Project project : projects) {
                            if (project.getProjectName().toLowerCase().contains(searchInput.getText().toString().toLowerCase())) {
                                filteredProjects.add(project);
                            }
                        }
                        adapter = new ProjectAdapter(context, filteredProjects, listener);
                        recyclerView.setAdapter(adapter);
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
