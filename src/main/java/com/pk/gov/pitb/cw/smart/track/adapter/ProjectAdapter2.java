/*
 * Shows a list of Project records in a RecyclerView, one inflated sub-project row per item. The
 * overridden create and bind callbacks cast to ProjectViewHolder and hand off to the typed helpers
 * below. Binding fills the name, budget and gestation text and sets a row click that passes that
 * Project to the listener's onSubProjectSelected. The row count and every bound item are read from
 * the list passed to the constructor.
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
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectRemovalListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

import java.util.List;

public class ProjectAdapter2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read on every getItemCount and bind, so its size decides how many rows exist.
     */
    private List<Project> projects;

    /**
     * Called only from row clicks, never from inside this adapter otherwise.
     */
    private ProjectRemovalListener listener;


    public ProjectAdapter2(Context context, List<Project> projects, ProjectRemovalListener listener) {
        this.context = context;
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProjectViewHolder(parent, viewType);
    }

    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_task_item_sub_project,
                parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubProject((ProjectViewHolder) holder, position);
    }

    public void bindSubProject(ProjectViewHolder holder, final int position) {
        holder.projectName.setText(projects.get(position).getProjectName());
        // A null budget shows a bare "N/A" with no "Budget:" prefix.
        holder.budget.setText((projects.get(position).getProjectBudget() != null) ?
                "Budget: " + projects.get(position).getProjectBudget() : "N/A");
        // Null or empty gives "Gestation: N/A"; the value "0" (any case) gets " year" appended,
        // giving "Gestation: 0 year"; any other value such as "3" is shown as "Gestation: 3" with
        // no unit.
        holder.gestation.setText((projects.get(position).getProjectGestation() != null &&
                projects.get(position).getProjectGestation().length() != 0)
                ? "Gestation: " + ((projects.get(position).getProjectGestation()
                .equalsIgnoreCase("0")) ? projects.get(position).getProjectGestation()
                + " year" : projects.get(position).getProjectGestation()) : "Gestation: N/A");

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound, not the holder's current
                // adapter position.
                listener.onSubProjectSelected(projects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * The constructor stores the looked-up views in the holder's own fields, and bindSubProject
     * writes to the fields of the holder that it is given.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView projectName, gestation, budget;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            gestation = (TextView) itemView.findViewById(R.id.tv_gestation);
            projectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            budget = (TextView) itemView.findViewById(R.id.tv_budget);
        }
    }


}
