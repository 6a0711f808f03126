/*
 * Shows the bottleneck list of a project or one of its tasks. The host sets the project and the
 * task on this instance, onCreateView inflates the bottleneck layout, and onViewCreated hands the
 * inflated view, the context and both values to a BottleneckListView. The values live only in
 * fields, never in arguments or saved state, so they must be set before the view is created.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.BottleneckListView;

public class BottleneckFragment extends Fragment {

    private View rootView;
    private Project project;
    private Task task;

    public void setProject(Project project) {
        this.project = project;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottleneck, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null task lists the project's own bottlenecks.
        new BottleneckListView(view, getContext(), project, task);
    }
}
