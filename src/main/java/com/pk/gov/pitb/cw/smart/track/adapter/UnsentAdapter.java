/*
 * Lists Unsent records in a RecyclerView, one inflated row per record, showing its tag as the
 * title and its stored timestamp reformatted for display. Binding parses the stored "yyyy-MM-dd
 * HH:mm:ss" text and formats it as weekday, day, month name, year and a 12-hour time with AM/PM.
 * Each row's click listener is set once in the holder constructor and reports the record at the
 * holder's current adapter position to the OnSendClickListener. The row count comes from the list
 * passed to the constructor.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnsentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Unsent> unsentList;
    private OnSendClickListener listener;

    /**
     * Implemented by the screen that hosts the list, to act on a tapped record.
     */
    public interface OnSendClickListener {

        /**
         * position is the adapter position at the moment of the tap.
         */
        void onSendClick(Unsent unsent, int position);
    }

    public UnsentAdapter(List<Unsent> unsentList, Context context,OnSendClickListener listener) {
        this.context = context;
        this.unsentList = unsentList;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUnsentViewHolder(parent, viewType);
    }

    public UnsentViewHolder createUnsentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unsent_listview,
                parent, false);
        return new UnsentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUnsent((UnsentViewHolder) holder, position);
    }

    public void bindUnsent(UnsentViewHolder holder, int position) {

        try {
            // Must match storedFormat exactly, or parse throws and the catch below runs.
            String timestamp = unsentList.get(position).getDateTime();
            DateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // "hh" with "a" is 12-hour time, so a stored hour of 14 is shown as 02 PM.
            DateFormat displayFormat = new SimpleDateFormat("EEE, dd MMMM yyyy | hh:mm a");
            Date date = storedFormat.parse(timestamp);


            // Set only after a successful parse, so a ParseException leaves both title and date
            // unchanged on this recycled row.
            holder.title.setText(unsentList.get(position).getTag());
            holder.date.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return unsentList.size();
    }

    public class UnsentViewHolder extends RecyclerView.ViewHolder {

        private ImageView sendButton;
        private TextView title, date;

        public UnsentViewHolder(final View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            sendButton = (ImageView) itemView.findViewById(R.id.button_send);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row that is being removed or laid out again has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads the position when the tap happens rather than when the row was bound.
                    listener.onSendClick(unsentList.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }

}
