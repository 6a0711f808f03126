/*
 * Shows a project's financial progress. setProject stores the project, onCreateView inflates the
 * financial status layout, and onViewCreated builds a FinancialProgressView on it with the context
 * and that project. The project is kept only in a field, so setProject must run before the view is
 * created.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.FinancialProgressView;

public class FinancialStatusFragment extends Fragment {

    private View rootView;
    private Project project;

    public void setProject(Project project) {
        this.project = project;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_financial_status, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new FinancialProgressView(view, getContext(), project);
    }
}
