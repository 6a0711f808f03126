/*
 * Lists departments as tappable RecyclerView rows, each showing the department name and its
 * project count. inflateViewHolder builds the rows, and bindDepartment fills them from the list
 * passed to the constructor. A tap anywhere on a row's container hands the matching Departments
 * entry to the DepartmentListener, which decides what happens next.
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
import com.pk.gov.pitb.cw.smart.track.callbacks.DepartmentListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Departments> departments;
    private DepartmentListener listener;

    public DepartmentAdapter(Context context, List<Departments> departments, DepartmentListener listener) {

        this.context = context;
        this.departments = departments;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDepartment((DepartmentViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public DepartmentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_task_item_department, parent, false);
        return new DepartmentViewHolder(view);
    }

    /**
     * The position is captured so that a later tap reports the entry at that index of the list,
     * read at the moment of the tap.
     */
    public void bindDepartment(DepartmentViewHolder holder, final int position) {
        holder.departmentView.setText(departments.get(position).getName());
        // The count is turned into text with String.valueOf before it is set, so a count of 12
        // shows as "12".
        holder.schemeView.setText(String.valueOf(departments.get(position).getProjectsCount()));
        // Only the container takes the tap, so the listener fires for a touch anywhere inside the
        // row's LinearLayout.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDepartmentSelected(departments.get(position));

            }
        });

    }

    /**
     * Finds the name and count views and the clickable container; the count is placed in the view
     * with the id tv_scheme.
     */
    public class DepartmentViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView departmentView;
        private TextView schemeView;

        public DepartmentViewHolder(View view) {
            super(view);
            departmentView = (TextView) view.findViewById(R.id.tv_department);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            schemeView = (TextView) view.findViewById(R.id.tv_scheme);

        }

    }
}
