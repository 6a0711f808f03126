/*
 * Shows the pictures attached to a task as a three-column grid, or shows a no-data text and a
 * toast when there are none. The constructor saves its inputs, loads the pictures for the task,
 * and then sets up the grid in that order, because setupRecycler reads the loaded list.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.GalleryAdapter;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * Custom view to show bottleneck pictures
 */
public class BottleneckPictureView {

    private Context context;
    private View view;
    /**
     * Passed unchanged to GalleryAdapter; this class doesn't use it otherwise.
     */
    private int position;
    private Task task;
    private Project project;
    private RecyclerView recycler;
    private List<BottleneckPicture> pictures;
    private TextView noDataText;
    private LinearLayout container;

    public BottleneckPictureView(View vw, Context context, Project project, Task task, int pos) {
        this.task=task;
        this.view=vw;
        this.project=project;
        this.context=context;
        this.position=pos;
        loadPictures();
        setupRecycler();

    }

    private void loadPictures(){
        // The query filters only by task id, so task must be non-null; the stored project plays no
        // part in it.
        pictures= BottleneckPicture.find(BottleneckPicture.class, "task_id=?", String.valueOf(task.getTaskId()));
    }

    private void setupRecycler(){
        container=(LinearLayout) view.findViewById(R.id.ll_container);
        noDataText=(TextView) view.findViewById(R.id.tv_no_data);
        // The 3 sets the number of columns, so seven pictures fill two full rows and one more
        // picture on a third row.
        GridLayoutManager layoutManager=new GridLayoutManager(context, 3);
        recycler=(RecyclerView) view.findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes won't change its own size, which avoids a
        // relayout of the list itself.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        if(pictures != null && pictures.size() > 0){
            // The container is only shown when at least one picture exists.
            container.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            GalleryAdapter adapter=new GalleryAdapter(context, pictures, position);
            recycler.setAdapter(adapter);
        }
        else{
            container.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            // The toast appears each time this view is built for a task with no pictures, in
            // addition to the no-data text.
            Toasty.normal(context, "No picture attached!!!").show();
        }
    }
}
