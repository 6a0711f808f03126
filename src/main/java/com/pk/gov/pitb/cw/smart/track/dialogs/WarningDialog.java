/*
 * Shows a message with one OK button in a dialog that back presses and outside taps can't close.
 * With no listener, OK just dismisses it; a supplied listener replaces that, so it must dismiss
 * the dialog itself.
 */
package com.pk.gov.pitb.cw.smart.track.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pk.gov.pitb.cw.smart.track.R;

public class WarningDialog extends Dialog  {

    private Activity activity;
    private String message;
    private TextView messageView;
    private Button okButton;
    private View.OnClickListener onOkClick;
    /**
     * Leaves onOkClick null, so the OK button falls back to dismissing the dialog.
     */
    public WarningDialog(Activity activity, String message) {
        super(activity);
        this.message = message;
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public WarningDialog(Activity activity, String message, View.OnClickListener onOkClick) {
        super(activity);
        this.message = message;
        this.activity = activity;
        this.onOkClick = onOkClick;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_dialog);
        messageView = findViewById(R.id.tv_message);
        okButton = findViewById(R.id.btn_ok);

        // The choice is made in onCreate, so the listener must be set through the constructor
        // before the dialog is shown.
        okButton.setOnClickListener(onOkClick != null ? onOkClick : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        messageView.setText(message);
    }
}
