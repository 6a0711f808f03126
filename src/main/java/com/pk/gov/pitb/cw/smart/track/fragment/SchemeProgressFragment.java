/*
 * Shows a project's task progress. The host sets the project and a TaskListener through setProject
 * and setModel, and onCreateView inflates the scheme progress layout. onViewCreated builds a
 * ProjectTasksBinder on it with the context and both values. Neither value is saved in arguments,
 * so both setters must run before the view is created.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.TaskListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.ProjectTasksBinder;

public class SchemeProgressFragment extends Fragment {

    private View rootView;
    private Project project;
    private TaskListener model;

    public void setProject(Project project) {
        this.project = project;
    }

    public void setModel(TaskListener model) {
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scheme_progress, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ProjectTasksBinder(view, getContext(), project, model);
    }
}
