/*
 * Shows the sub-projects of one project. setData stores the project and a ProjectRemovalListener
 * together, and onCreateView inflates the department list layout. onViewCreated then builds a
 * SubProjectsBinder on that view with the context, the activity, the project and the listener. The
 * listener reaches the binder twice, through its constructor and again through setListener, and
 * the binder itself is not kept here.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectRemovalListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.SubProjectsBinder;

public class DepartmentListFragment extends Fragment {

    private View rootView;
    private Project project;
    private ProjectRemovalListener listener;

    public void setData(Project project, ProjectRemovalListener listener) {
        this.project = project;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_department_list, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder loads nothing until its listener is set.
        new SubProjectsBinder(view, getContext(), getActivity(), project, listener).setListener(listener);
    }
}
