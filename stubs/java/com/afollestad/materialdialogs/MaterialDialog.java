// Stand-in for MaterialDialog (material-dialogs): a small working replacement written from its callers.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog whose positive button calls ButtonCallback.onPositive and negative button
 * ButtonCallback.onNegative; either button also closes the dialog.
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
            // With no callback set this throws NullPointerException, where the library skips a
            // missing callback.
            callback.onPositive(this);
        } else {
            callback.onNegative(this);
        }
    }

    // The buttons exist once the dialog is created, so their colours are applied here.
    @Override
    protected void onStart() {
        super.onStart();
        // An unset colour stays 0, transparent text, where the library falls back to a theme
        // colour.
        getButton(BUTTON_POSITIVE).setTextColor(positiveColor);
        getButton(BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    public interface ButtonCallback {
        void onPositive(MaterialDialog dialog);

        void onNegative(MaterialDialog dialog);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder content(String content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(dialog.getContext().getString(positiveRes));
        }

        public Builder positiveText(String positiveText) {
            dialog.setButton(BUTTON_POSITIVE, positiveText, dialog);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(negativeRes), dialog);
            return this;
        }

        public Builder positiveColor(int color) {
            dialog.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            dialog.negativeColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            // Repeated builds return one dialog; the library makes a new one each call.
            return dialog;
        }
    }
}
