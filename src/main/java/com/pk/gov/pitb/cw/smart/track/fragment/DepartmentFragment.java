/*
 * Lists departments. Once the department layout is inflated, onViewCreated builds a
 * DepartmentListView on it with the context and the DepartmentListener passed to setModel. The
 * listener is kept only in a field, so setModel must be called before the view is created, or the
 * list view receives null.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.DepartmentListener;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.DepartmentListView;

public class DepartmentFragment extends Fragment {

    private View rootView;
    private DepartmentListener model;

    public void setModel(DepartmentListener model) {
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_department, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new DepartmentListView(view, getContext(), model);
    }
}
