/*
 * Shows the bottlenecks of one project or one task from an inflated layout, as a list inside a
 * card, or shows a no-data text when none are stored. The constructor saves its inputs, queries
 * the Bottleneck table with a project id and task id, and then binds the views to the result.
 * refresh() runs the same query again and builds a new adapter, so the list can be reloaded after
 * the stored data changes. The object passes itself to the adapter as the Refreshable callback.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.BottleneckAdapter;
import com.pk.gov.pitb.cw.smart.track.callbacks.Refreshable;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view to setup bottlenecks in a project
 */
public class BottleneckListView implements Refreshable{
    /**
     * The context builds the layout manager and the adapter, and view is the root searched for the
     * card, list and no-data text.
     */
    private Context context;
    private Project project;
    private Task task;
    /**
     * Holds the last query result; it stays null when both project and task are null.
     */
    private List<Bottleneck> bottlenecks;
    private TextView noDataText;
    private View view;
    private RecyclerView recyclerView;
    private BottleneckAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private CardView cardView;

    public BottleneckListView(View vw, Context context, Project project, Task task) {
        this.task=task;
        this.view=vw;
        this.project=project;
        this.context=context;
        loadBottlenecks();
        setupViews();

    }

    /**
     * load bottlenecks according to the passed parameters
     */
    private void loadBottlenecks(){

        // If project and task are both null, neither branch runs, bottlenecks stays null, and
        // setupViews shows the no-data text.
        if(task == null && project != null){
            // task id 0 selects project-level bottlenecks
            bottlenecks = Bottleneck.find(Bottleneck.class, "project_id=? and task_id=?", String.valueOf(project.getProjectId()), String.valueOf(0));

        }
        // With a task the project must also be non-null, because its id is read here; for task 7
        // of project 3 the query arguments are "3" and "7".
        if(task != null){
            bottlenecks = Bottleneck.find(Bottleneck.class, "project_id=? and task_id=?", String.valueOf(project.getProjectId()), String.valueOf(task.getTaskId()));
        }

    }

    /**
     * setups view according to the contents
     */
    private void setupViews(){
        noDataText=(TextView) view.findViewById(R.id.tv_no_data);
        cardView=(CardView) view.findViewById(R.id.cv_list);
        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager=new LinearLayoutManager(context);
        // A null or empty result hides the card and shows the no-data text, so the list never
        // appears empty.
        if(bottlenecks != null && bottlenecks.size() > 0){
            cardView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);


            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Passing this as the Refreshable lets the adapter call back into refresh() on this
            // same view.
            adapter=new BottleneckAdapter(context, bottlenecks, project, this);
            recyclerView.setAdapter(adapter);
        }
        else{
            cardView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // The arguments are collected in a list and turned into an array for the varargs query.
        // Unlike loadBottlenecks, the else branch reads the project id whenever task is null, so
        // project must be non-null when refresh is called.
        List<String> bottleneckParams=new ArrayList<String>();
        if(task != null) {
            bottleneckParams.add(String.valueOf(project.getProjectId()));
            bottleneckParams.add(String.valueOf(task.getTaskId()));
            String condition = "project_id=? and task_id=?";
            bottlenecks = Bottleneck.find(Bottleneck.class, condition, bottleneckParams.toArray(new String[0]));
        }
        else{
            bottleneckParams.add(String.valueOf(project.getProjectId()));
            bottleneckParams.add(String.valueOf(0));
            String condition = "project_id=? and task_id=?";
            bottlenecks = Bottleneck.find(Bottleneck.class, condition, bottleneckParams.toArray(new String[0]));
        }

        if (bottlenecks != null && bottlenecks.size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);


            // The same layout manager is reused and a new adapter replaces the old one, so every
            // refresh rebinds the whole list.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new BottleneckAdapter(context, bottlenecks, project, this);
            recyclerView.setAdapter(adapter);
        } else {
            cardView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
