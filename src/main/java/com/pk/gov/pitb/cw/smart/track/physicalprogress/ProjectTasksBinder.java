/*
 * Shows the task list and overall progress of one project, or a no-data message when the project
 * has no tasks. All of this work happens in the constructor through loadTasks.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.TaskAdapter;
import com.pk.gov.pitb.cw.smart.track.callbacks.TaskListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

import java.util.List;

public class ProjectTasksBinder {
    private View rootView;
    private Context context;
    private Project project;
    private TextView noDataView, projectNameView, progressView;
    private RelativeLayout container;
    private RecyclerView recyclerView;
    /**
     * Holds the rows whose project_id matches the project; it stays null when the project is null.
     */
    private List<Task> tasks;
    private TaskAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TaskListener listener;

    public ProjectTasksBinder(View rootView, Context context, Project project, TaskListener listener) {
        this.rootView = rootView;
        this.project = project;
        this.context = context;
        this.listener = listener;
        loadTasks();
    }

    private void loadTasks() {
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);
        container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        // For a null project nothing is queried or changed, so the no-data view and container keep
        // the visibility the layout gives them.
        if (project != null) {
            tasks = Task.find(Task.class, "project_id=?",
                    String.valueOf(project.getProjectId()));
            // The list, project name and progress views are looked up only when there is at least
            // one task; with none, the container is hidden and the no-data text shown.
            if (tasks != null && tasks.size() > 0) {
                noDataView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
                layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new TaskAdapter(context, project, tasks, listener);
                recyclerView.setAdapter(adapter);

                projectNameView = (TextView) rootView.findViewById(R.id.tv_project_name);
                projectNameView.setText(project.getProjectName());
                progressView = (TextView) rootView.findViewById(R.id.tv_project_progress);
                // The overall percentage is shown exactly as stored, with no "%" added here, and
                // null shows "N/A".
                progressView.setText(project.getProjectOverallPercentage() == null ?
                        "N/A" : (project.getProjectOverallPercentage()));
            } else {
                noDataView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
            }
        }
    }
}
