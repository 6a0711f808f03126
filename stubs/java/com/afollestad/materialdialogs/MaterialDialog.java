// Stand-in for MaterialDialog (material-dialogs): a small working replacement written from its callers.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog whose positive button calls ButtonCallback.a and negative button
 * ButtonCallback.b; either button also closes the dialog.
 */
public class MaterialDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private ButtonCallback callback;
    private int positiveColor, negativeColor;

    protected MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            callback.a(this);
        } else {
            callback.b(this);
        }
    }

    // The buttons exist once the dialog is created, so their colours are applied here.
    @Override
    protected void onStart() {
        super.onStart();
        getButton(BUTTON_POSITIVE).setTextColor(positiveColor);
        getButton(BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    /**
     * a(dialog) is the positive button, b(dialog) the negative one.
     */
    public interface ButtonCallback {
        void a(MaterialDialog dialog);

        void b(MaterialDialog dialog);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        // content
        public Builder a(String content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        // positive text
        public Builder a(int positiveRes) {
            return b(dialog.getContext().getString(positiveRes));
        }

        // positive text
        public Builder b(String positiveText) {
            dialog.setButton(BUTTON_POSITIVE, positiveText, dialog);
            return this;
        }

        // negative text
        public Builder b(int negativeRes) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(negativeRes), dialog);
            return this;
        }

        // positive colour
        public Builder e(int color) {
            dialog.positiveColor = color;
            return this;
        }

        // negative colour
        public Builder d(int color) {
            dialog.negativeColor = color;
            return this;
        }

        public Builder a(ButtonCallback callback) {
            dialog.callback = callback;
            return this;
        }

        // build
        public MaterialDialog a() {
            return dialog;
        }
    }
}
