/*
 * Shows a project's tasks as RecyclerView rows with unit, title, quantities, progress and remarks,
 * plus buttons for the gallery, editing and bottlenecks. bindTask fills each row from the Task at
 * the bound position. It routes every tap to the TaskListener together with the Project given to
 * the constructor, leaving what happens next to the listener. The edit button's visibility depends
 * on the User read once when the adapter is built.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.TaskListener;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private Project project;
    private List<Task> tasks;
    private TaskListener listener;
    /**
     * The user is read once in the constructor with User.first, so a change to the stored user
     * shows only in a new adapter.
     */
    private User user;

    public TaskAdapter(Context context, Project project, List<Task> tasks,TaskListener listener) {

        this.context = context;
        this.project = project;
        this.tasks = tasks;
        user = User.first(User.class);
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTask((TaskViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public TaskViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_itemview_scheme_progress, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * Every click handler captures the position and looks the task up in the list when tapped.
     */
    public void bindTask(TaskViewHolder holder, final int position) {
        holder.unitView.setText(tasks.get(position).getUnit());
        holder.taskItemsView.setText(tasks.get(position).getTaskTitle());
        // Remarks fall back to "N/A" when they are null or blank after trimming, so "   " shows
        // "N/A".
        holder.remarksView.setText(tasks.get(position).getRemarks() != null && tasks.get(position).getRemarks().trim().length() > 0 ? tasks.get(position).getRemarks() : "N/A");
        // Progress falls back to "N/A" only on null; the text is shown as it is, with no percent
        // sign added.
        holder.progressView.setText(tasks.get(position).getTaskAchievedPercentage() == null ? "N/A" : tasks.get(position).getTaskAchievedPercentage());
        // String.valueOf turns either the quantity or the fallback into text, so a value of 12
        // shows "12" and null shows "N/A".
        holder.achievedQuantityView.setText(String.valueOf(tasks.get(position).getAchievedQuantity() == null ? "N/A" : tasks.get(position).getAchievedQuantity()));
        holder.quantityView.setText(String.valueOf(tasks.get(position).getQuantity() == null ? "N/A" : tasks.get(position).getQuantity()));

        holder.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTaskGallerySelected(project,tasks.get(position));
            }
        });

        // Users who can post see the edit button, and other users get it INVISIBLE, which keeps
        // its space. With no stored user, the visibility stays as the layout sets it.
        if (user != null && user.getCanPost())
            holder.editButton.setVisibility(View.VISIBLE);
        else if(user != null && !user.getCanPost())
            holder.editButton.setVisibility(View.INVISIBLE);

        // The handler is set even when the button is hidden; an INVISIBLE view receives no taps.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTaskEditSelected(project,tasks.get(position));
            }
        });

        holder.bottleneckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTaskBottlenecksSelected(project,tasks.get(position));
            }
        });

        // A tap on the row body, outside the three buttons, reports the task itself through
        // onTaskSelected.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTaskSelected(project,tasks.get(position));
            }
        });





        // The last row hides its divider. With 3 tasks, position 2 gives 2 + 1 == 3, so the line
        // turns INVISIBLE.
        if ((position + 1) == tasks.size()) {
            holder.dividerLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up every row widget once per inflated row, so bindTask only sets text, visibility and
     * handlers.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private Button editButton;
        private Button bottleneckButton;
        private LinearLayout taskLayout;
        private TextView taskItemsView;
        private TextView unitView;
        private TextView progressView;
        private TextView quantityView;
        private TextView achievedQuantityView;
        private TextView remarksView;
        private View dividerLine;
        private ImageButton galleryButton;

        public TaskViewHolder(View view) {
            super(view);
            dividerLine = view.findViewById(R.id.v_line);
            taskLayout = (LinearLayout) view.findViewById(R.id.ll_task);
            editButton = (Button) view.findViewById(R.id.btn_edit);
            unitView = (TextView) view.findViewById(R.id.tv_unit_no);
            galleryButton = (ImageButton) view.findViewById(R.id.iv_gallery);
            taskItemsView = (TextView) view.findViewById(R.id.tv_task_items);
            remarksView = (TextView) view.findViewById(R.id.tv_remarks);
            progressView = (TextView) view.findViewById(R.id.tv_progress);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            bottleneckButton = (Button) view.findViewById(R.id.btn_bottleneck);
            quantityView = (TextView) view.findViewById(R.id.tv_quantity);
            achievedQuantityView = (TextView) view.findViewById(R.id.tv_achieved_qty);
        }

    }

}
