/*
 * Fills one task's detail view with its title, unit, quantities, remarks and percent progress. The
 * constructor finds the views before binding, and binding is skipped when either the project or
 * the task is null.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;

public class TaskItemBinder {
    private View rootView;
    private Context context;
    private Task task;
    private Project project;
    private TextView taskItemsView, unitView, quantityView, remarksView,
            achievedQuantityView, progressView;

    public TaskItemBinder(View rootView, Context context, Project project, Task task) {
        this.task = task;
        this.rootView = rootView;
        this.project = project;
        this.context = context;
        prepareViews();
        findViews();
        bindTask(project, task);
    }

    /**
     * Returns achieved as a percentage of base. Whole results print without decimals and others
     * with two, so 5 of 20 gives "25%" and 1 of 3 gives "33.33%".
     */
    private String calculatePercent(double base, double achieved) {
        double percent = (achieved / base) * 100;
        // With base 0 the division above gives infinity or NaN rather than throwing, and this
        // check returns "0%" instead.
        if (base == 0) {
            return String.valueOf((int) base) + "%";
        }
        // A fraction part of zero means the value is whole; for example, 50.0 becomes "50%".
        boolean isExact = (percent - (int) percent) == 0;
        if (isExact) {
            return String.valueOf((int) percent) + "%";
        }
        // String.format uses the default locale, so the decimal mark can differ from device to
        // device.
        return String.format("%.2f", (percent)) + "%";
    }

    private void prepareViews() {
    }

    private void bindTask(Project project, Task task) {
        if (project != null && task != null) {
            taskItemsView.setText(task.getTaskTitle());
            unitView.setText(task.getUnit());
            remarksView.setText(task.getRemarks() != null && task.getRemarks().trim().length() > 0 ? task.getRemarks() : "N/A");
            remarksView.setText(task.getRemarks() != null ? String.valueOf(task.getRemarks()) : "N/A");
            // Quantities are followed by a space and the unit, so 12 with unit "m" shows "12 m"; a
            // null unit leaves "12 " with a trailing space.
            quantityView.setText(task.getQuantity() != null ? String.valueOf(task.getQuantity()) + " " + (task.getUnit() == null ? "" : String.valueOf(task.getUnit())) : "N/A");
            achievedQuantityView.setText(task.getAchievedQuantity() != null ? String.valueOf(task.getAchievedQuantity()) + " " + (task.getUnit() == null ? "" : String.valueOf(task.getUnit())) : "N/A");
            // The planned quantity is passed as the base and the achieved quantity as the part,
            // and if either is null the field shows "N/A".
            progressView.setText(task.getAchievedQuantity() != null && task.getQuantity() != null ? calculatePercent(Double.valueOf(task.getQuantity()), Double.valueOf(task.getAchievedQuantity())) : "N/A");
        }
    }

    private void findViews() {
        unitView = (TextView) rootView.findViewById(R.id.tv_unit_no);
        remarksView = (TextView) rootView.findViewById(R.id.tv_remarks);
        progressView = (TextView) rootView.findViewById(R.id.tv_progress);
        quantityView = (TextView) rootView.findViewById(R.id.tv_quantity);
        taskItemsView = (TextView) rootView.findViewById(R.id.tv_task_items);
        achievedQuantityView = (TextView) rootView.findViewById(R.id.tv_achieved_qty);
    }
}
