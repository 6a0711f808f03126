/*
 * Lays out a grid of bottleneck pictures, each a square image with its date text pinned to the
 * bottom. The constructor's itemSize sets the cell size. bindPicture makes each image a third of
 * itemSize on both sides and gives the date label the same width. A picture string that URLUtil
 * accepts as a URL is loaded through Glide with a placeholder drawable. Any other non-null string
 * is treated as a file path and decoded with AppUtils.loadRotatedBitmap.
 */
package com.pk.gov.pitb.cw.smart.track.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

  private List<BottleneckPicture> pictures;
    private Context context;
    /**
     * This is the total width shared by three columns; an itemSize of 900 gives each image 300 by
     * 300.
     */
    private int itemSize;


    public GalleryAdapter(Context context, List<BottleneckPicture> pictures, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        this.pictures = pictures;



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicture((GalleryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_view_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    public void bindPicture(GalleryViewHolder holder, int position) {
        final ImageView img = holder.pictureView;
        // A null datetime shows empty text rather than "N/A".
        holder.dateView.setText(pictures.get(position).getPictureDatetime() == null ? "" : pictures.get(position).getPictureDatetime());
        // The layout params are replaced on every bind, so the sizes follow itemSize whatever the
        // layout file sets. These RelativeLayout params assume both views sit inside a
        // RelativeLayout.
        img.setLayoutParams(new RelativeLayout.LayoutParams(itemSize / 3, itemSize / 3));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning to the parent's bottom places the date over the lower edge of the picture, with
        // its text centred across the cell width.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.dateView.setLayoutParams(params);
        holder.dateView.setGravity(Gravity.CENTER);
        // With a null picture, no image is loaded for this bind.
        if (pictures.get(position).getPicture() != null) {
            // remote pictures are loaded by the image library, local ones are decoded directly
            if (URLUtil.isValidUrl(pictures.get(position).getPicture())) {
                Glide.with(context)
                        .load(pictures.get(position).getPicture())
                        .placeholder(R.drawable.dialog_gallery)
                        .into(img);
            } else {
                Bitmap bitmap = AppUtils.loadRotatedBitmap(pictures.get(position).getPicture());
                holder.pictureView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * The holder registers itself as the click handler for the whole cell.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView pictureView;
        public TextView dateView;

        public GalleryViewHolder(View view) {
            super(view);
            pictureView = (ImageView) view.findViewById(R.id.item_img);
            dateView = (TextView) view.findViewById(R.id.tv_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
