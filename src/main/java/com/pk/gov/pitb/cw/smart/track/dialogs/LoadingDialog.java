/*
 * Shows a fixed message in a title-less dialog that back presses and outside taps can't dismiss,
 * so the caller has to dismiss it.
 */
package com.pk.gov.pitb.cw.smart.track.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;

public class LoadingDialog extends Dialog  {

    private Activity activity;
    private String message;
    private TextView messageView;

    /**
     * The message is kept here and set in onCreate, because the text view exists only after
     * setContentView.
     */
    public LoadingDialog(Activity activity, String message) {
        super(activity);
        this.message = message;
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_sync_dialog);
        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
    }
}
