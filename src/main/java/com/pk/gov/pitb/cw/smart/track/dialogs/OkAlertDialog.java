/*
 * Shows a message with a single OK button in a dialog that back presses and outside taps can't
 * close. A caller's OK listener replaces the default dismissal, so that listener must dismiss the
 * dialog itself, as the handlers in EditBottleneckDialog do.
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

public class OkAlertDialog extends Dialog  {

    private Activity activity;
    private String message;
    private TextView messageView;
    private Button okButton;
    private View.OnClickListener onOkClick;

    public OkAlertDialog(Activity activity, String message, View.OnClickListener onOkClick) {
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
        setContentView(R.layout.ok_alert_dialog);
        okButton = findViewById(R.id.btn_ok);

        // A non-null listener takes over the button completely; only a null listener falls back to
        // plain dismissal.
        okButton.setOnClickListener(onOkClick != null ? onOkClick : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
    }
}
