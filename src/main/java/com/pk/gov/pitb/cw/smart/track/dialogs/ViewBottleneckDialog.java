/*
 * Shows a bottleneck's title, remarks and status read-only in a full-width, immersive dialog. Each
 * text falls back to "N/A" when it is null or only whitespace. The status text is green only for
 * "Resolved", compared without regard to case, and red otherwise. The close button dismisses the
 * dialog; back closes it too, but outside taps do not.
 */
package com.pk.gov.pitb.cw.smart.track.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;

public class ViewBottleneckDialog extends Dialog {

    private Activity activity;
    private TextView remarksView;
    private TextView vendorStatusView;
    private TextView titleView;
    private ImageButton closeButton;
    private Bottleneck bottleneck;
    /**
     * The same immersive flags as the edit dialog, so the system bars stay hidden while it shows.
     */
    int systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public ViewBottleneckDialog(Activity activity, Bottleneck bottleneck) {
        super(activity);
        this.activity = activity;
        this.bottleneck = bottleneck;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialogue_view_bottleneck);

        closeButton = findViewById(R.id.img_cross);
        titleView  = findViewById(R.id.tv_title);
        remarksView = findViewById(R.id.tv_remarks);
        vendorStatusView = findViewById(R.id.tv_vendor_status);

        // With a null bottleneck the three text views keep their layout defaults and only the
        // close button is wired.
        if(bottleneck != null) {
            // Whitespace decides only whether "N/A" is used; a non-blank value is shown as stored,
            // without trimming.
            remarksView.setText((bottleneck.getBottleneckComment() != null && bottleneck.getBottleneckComment().trim().length() > 0) ? bottleneck.getBottleneckComment() :  "N/A");
            titleView.setText((bottleneck.getBottleneckTitle() != null && bottleneck.getBottleneckTitle().trim().length() > 0) ? bottleneck.getBottleneckTitle() :  "N/A");
            vendorStatusView.setText((bottleneck.getBottleneckStatusName() != null && bottleneck.getBottleneckStatusName().trim().length() > 0) ? bottleneck.getBottleneckStatusName() :  "N/A");
            // E.g. "resolved" is shown in green, while "Pending" or a null status is shown in red.
            vendorStatusView.setTextColor((bottleneck.getBottleneckStatusName() != null && bottleneck.getBottleneckStatusName().equalsIgnoreCase("Resolved")) ? activity.getResources().getColor(R.color.dsm_green) : Color.RED);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
