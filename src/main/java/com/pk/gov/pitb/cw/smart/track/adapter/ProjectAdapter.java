/*
 * Lists projects as tappable RecyclerView rows, each with the project's name and its sub-project
 * count. inflateViewHolder builds rows from single_task_item_project, and bindProject fills them
 * from the list given to the constructor. Tapping a row's container passes that Project to the
 * ProjectSelectListener, which decides what follows.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectSelectListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Project> projects;
    private ProjectSelectListener listener;

    public ProjectAdapter(Context context, List<Project> projects, ProjectSelectListener listener) {

        this.context = context;
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProject((ProjectViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public ProjectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_task_item_project, parent, false);
        return new ProjectViewHolder(view);
    }

    public void bindProject(ProjectViewHolder holder, final int position) {
        holder.nameView.setText(projects.get(position).getProjectName());
        // The sub-project count is text here and shows "N/A" only when it is null; an empty string
        // leaves the field empty.
        holder.subProjectsView.setText(projects.get(position).getSubProjectsCount() == null ? "N/A" : projects.get(position).getSubProjectsCount());
        // The tap hands over the entry at the bound position, looked up in the list when the tap
        // happens.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProjectSelected(projects.get(position));

            }
        });

    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView subProjectsView;
        private TextView nameView;

        /**
         * This reuses the department row's ids: the project name goes in tv_department and the
         * count goes in tv_scheme.
         */
        public ProjectViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_department);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            subProjectsView = (TextView) view.findViewById(R.id.tv_scheme);

        }

    }
}
