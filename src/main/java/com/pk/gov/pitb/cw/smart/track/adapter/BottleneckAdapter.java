/*
 * Shows a list of bottleneck records as RecyclerView rows, each with a title, a coloured status,
 * notes, and edit and view icons. onCreateViewHolder inflates a row through inflateViewHolder, and
 * onBindViewHolder fills it through bindBottleneck, which reads the list entry at the bound
 * position. Tapping the edit icon opens an EditBottleneckDialog built from that entry, the project
 * and the Refreshable listener given to the constructor. Tapping the view icon opens a
 * ViewBottleneckDialog for the entry alone. The context must be an Activity, because both click
 * handlers cast it before they build a dialog.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.callbacks.Refreshable;
import com.pk.gov.pitb.cw.smart.track.dialogs.EditBottleneckDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.ViewBottleneckDialog;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;

import java.util.List;

public class BottleneckAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Bottleneck> bottlenecks;
    /**
     * These hold the dialog of each kind that was opened last; each tap replaces the reference
     * with a new dialog.
     */
    private EditBottleneckDialog bottleneckDialog;
    private ViewBottleneckDialog detailDialog;
    private Project project;
    /**
     * The adapter does not call this listener itself; it only hands it to each
     * EditBottleneckDialog it opens.
     */
    private Refreshable listener;

    public BottleneckAdapter(Context context, List<Bottleneck> bottlenecks, Project project,Refreshable listener) {

        this.context = context;
        this.project = project;
        this.bottlenecks = bottlenecks;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBottleneck((BottleneckViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return bottlenecks.size();
    }

    public BottleneckViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_itemview_bottlenecks, parent, false);
        return new BottleneckViewHolder(view);
    }

    /**
     * The position is final so the click handlers can use it later; they read the list at that
     * index when tapped, not when bound.
     */
    public void bindBottleneck(BottleneckViewHolder holder, final int position) {
        // A null or empty title shows "N/A". Unlike the status below, a title made only of spaces
        // is shown as it is.
        holder.titleView.setText(bottlenecks.get(position).getBottleneckTitle() != null && bottlenecks.get(position).getBottleneckTitle().length() > 0
                ? bottlenecks.get(position).getBottleneckTitle()
                : "N/A");

        // Only a status named "Resolved", in any letter case, turns green; every other status, and
        // a missing one, shows red. The edit icon's background takes the same colour, but only
        // when a status name is present.
        if (bottlenecks.get(position).getBottleneckStatusName() != null) {
            int color;
            if (bottlenecks.get(position).getBottleneckStatusName().equalsIgnoreCase("Resolved")) {
                holder.statusView.setTextColor(context.getResources().getColor(R.color.dsm_green));
                color = context.getResources().getColor(R.color.dsm_green);
            } else {
                holder.statusView.setTextColor(Color.RED);
                color = Color.RED;
            }
            holder.editImage.setBackgroundColor(color);

        } else {
            holder.statusView.setTextColor(Color.RED);

        }

        // The status text falls back to "N/A" when it is null or blank after trimming, so "  "
        // shows "N/A".
        holder.statusView.setText(bottlenecks.get(position).getBottleneckStatusName() != null && bottlenecks.get(position).getBottleneckStatusName().trim().length() > 0
                ? bottlenecks.get(position).getBottleneckStatusName()
                : "N/A");

        holder.notesView.setText(bottlenecks.get(position).getBottleneckComment() != null  ? bottlenecks.get(position).getBottleneckComment() : "N/A");

        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottleneckDialog = new EditBottleneckDialog((Activity) context, bottlenecks.get(position), project, listener);
                bottleneckDialog.show();
            }
        });

        holder.viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog = new ViewBottleneckDialog((Activity) context, bottlenecks.get(position));
                detailDialog.show();
            }
        });

        // The last row hides its divider. With 4 entries, position 3 gives 3 + 1 == 4, so the line
        // turns INVISIBLE and still keeps its space.
        holder.dividerLine.setVisibility((position + 1) == bottlenecks.size() ? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Looks up each row widget once when the row is inflated, so binding only has to set values.
     */
    public class BottleneckViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView statusView;
        private TextView notesView;
        private ImageView editImage;
        private ImageView viewImage;
        private View dividerLine;

        public BottleneckViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            notesView = (TextView) view.findViewById(R.id.tv_notes);
            editImage = (ImageView) view.findViewById(R.id.iv_edit);
            viewImage = (ImageView) view.findViewById(R.id.iv_view);
            dividerLine = view.findViewById(R.id.v_line);

        }

    }
}
