/*
 * Lists the child projects of one project, meaning the rows whose parent_project_id equals its id,
 * or shows a no-data message when there are none. Nothing loads in the constructor; the list is
 * built only when setListener is called.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.ProjectAdapter2;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectRemovalListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

import java.util.List;

public class SubProjectsBinder {
    private View rootView;
    private TextView noDataView;
    private ProjectRemovalListener listener;
    private Context context;
    private Activity activity;
    private Project project;
    private List<Project> subProjects;
    private RecyclerView recyclerView;
    private ProjectAdapter2 adapter;
    private RecyclerView.LayoutManager layoutManager;

    public SubProjectsBinder(View rootView, Context context, Activity activity,
                             Project project,
                             ProjectRemovalListener listener) {
        this.rootView = rootView;
        this.activity = activity;
        this.context = context;
        this.project = project;
        this.listener = listener;
    }

    /**
     * Each call repeats the query and builds a new adapter, so the list reflects the database at
     * that moment. project must be non-null here, because its id is read without a check.
     */
    private void loadSubProjects() {
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        subProjects = Project.find(Project.class, "parent_project_id=?",
                String.valueOf(project.getProjectId()));
        if (subProjects != null && subProjects.size() > 0) {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter = new ProjectAdapter2(context, subProjects, listener);
            recyclerView.setAdapter(adapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the listener before loading, so the new adapter is built with the listener just
     * given; calling it again refreshes the list.
     */
    public void setListener(ProjectRemovalListener listener) {
        this.listener = listener;
        loadSubProjects();
    }
}
