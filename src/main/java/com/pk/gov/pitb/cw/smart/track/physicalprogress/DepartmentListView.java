/*
 * Lists the departments stored with their is_department flag set, in a vertical RecyclerView, and
 * shows a no-data text when there are none. The constructor loads the rows first and then binds
 * them, because setupViews reads the loaded list. Item selection is passed through to the
 * DepartmentListener given to the adapter.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.DepartmentAdapter;
import com.pk.gov.pitb.cw.smart.track.callbacks.DepartmentListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;

import java.util.List;

/**
 * Custom view to setup departments list
 */
public class DepartmentListView {

    private Context context;
    private View view;
    private TextView noDataText;
    private RecyclerView recyclerView;
    private List<Departments> departments;
    private RecyclerView.LayoutManager layoutManager;
    private DepartmentAdapter departmentAdapter;
    /**
     * Not called here; it is only handed to DepartmentAdapter.
     */
    private DepartmentListener listener;

    public DepartmentListView(View view, Context context, DepartmentListener listener) {
        this.view=view;
        this.context=context;
        this.listener=listener;
        loadDepartments();
        setupViews();
    }

    private void loadDepartments(){
        // Only rows whose is_department column equals 1 are loaded.
        departments=Departments.find(Departments.class, "is_department=?", String.valueOf(1));
    }

    /**
     * show the no-data text instead of the list if zero departments
     * @param isEmpty true to show the no-data text
     */
    private void showEmptyState(boolean isEmpty){
        if(isEmpty){
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setup department views
     */
    private void setupViews(){
        // The views must be found before showEmptyState runs, because it changes their visibility.
        noDataText=(TextView) view.findViewById(R.id.tv_no_data);
        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // size() is called with no null check, so the query result must be a list, possibly empty,
        // and not null.
        if(departments.size() >0) {
            showEmptyState(false);
            departmentAdapter=new DepartmentAdapter(context, departments, listener);
            recyclerView.setAdapter(departmentAdapter);
            // Scrolls to the first item so the list starts at the top; the RecyclerView.State
            // argument is passed as null.
            layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        }
        else{
            showEmptyState(true);
        }


    }
}
