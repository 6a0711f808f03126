/*
 * Lists one department's projects. setData stores the Departments record and a
 * ProjectSelectListener together, and onCreateView inflates the project layout. onViewCreated
 * builds a DepartmentProjectsBinder on it with the context and both values. They are kept only in
 * fields, so setData must be called on this instance before its view is created, or the binder
 * receives nulls.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectSelectListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.DepartmentProjectsBinder;

public class ProjectFragment extends Fragment {

    private View rootView;
    private Departments department;
    private ProjectSelectListener listener;

    public void setData(Departments department, ProjectSelectListener listener) {
        this.department = department;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_project, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new DepartmentProjectsBinder(view, getContext(), department, listener);
    }
}
