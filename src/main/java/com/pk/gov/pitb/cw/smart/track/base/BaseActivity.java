/*
 * Provides a common activity base with user-feedback helpers: a confirm dialog that closes the
 * activity, styled Toasty toasts, an error dialog that closes the whole task, and a reusable
 * dialog that sends the user to the app's system settings. Subclasses such as the splash and
 * location screens call these from their permission and error paths. The settings dialog is cached
 * in a field. Its settings button starts the system screen with request code 16061, which callers
 * match in onActivityResult to check permissions again.
 */
package com.pk.gov.pitb.cw.smart.track.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;

import es.dmoral.toasty.Toasty;

public class BaseActivity extends AppCompatActivity {
    protected String className = getClass().getName();
    /**
     * This class has no setter for it; subclasses assign it themselves (SplashActivity does so in
     * onCreate), so it is null until they do.
     */
    protected Context context;

    /**
     * Cached settings dialog, built on the first showSettingsDialog call and reused after that so
     * that repeated denials do not stack copies.
     */
    private AlertDialog dialog;

    /**
     * Cannot be cancelled: OK hides the keyboard and finishes this activity, while Cancel only
     * dismisses. The button colors come from CWCMIT.getAppResources, so the application object
     * must already be created.
     */
    public void showMessageDialog(String message) {
        new MaterialDialog.Builder(this).content(message)
                .cancelable(false)
                .positiveText(R.string.btn_ok)
                .negativeText(R.string.btn_cancel)
                .positiveColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                .negativeColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        AppUtils.hideKeyboard(BaseActivity.this);
                        BaseActivity.this.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * toastType picks the style: 1 is success, 2 error, 3 warning and 4 normal, each with long
     * duration; any other value shows nothing. If building the toast throws, the method returns
     * without showing it, and a failure in show() is printed and ignored. For example,
     * showToast(msg, 3) gives a warning toast.
     */
    public void showToast(String text, int toastType) {
        Toast toast = null;
        switch (toastType) {
            case 1:
                try {
                    toast = Toasty.success(this, text, Toast.LENGTH_LONG, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 2:
                try {
                    toast = Toasty.error(this, text, Toast.LENGTH_LONG, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 3:
                try {
                    toast = Toasty.warning(this, text, Toast.LENGTH_LONG, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 4:
                try {
                    toast = Toasty.normal(this, text, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            default:
                return;
        }
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cannot be cancelled and has only an OK button; OK calls finishAffinity, which closes this
     * activity and those below it in the same task affinity.
     */
    public void showErrorDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AppUtils.hideKeyboard(BaseActivity.this);
                        ActivityCompat.finishAffinity(BaseActivity.this);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    public void showSettingsDialog() {
        try {
            // The cached dialog is shown again only when it is not already visible, so repeated
            // calls do not open a second one.
            if (dialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.rationale_ask_again))
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the activity that showed the dialog.
                                finish();
                            }
                        })
                        .setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this package's app details page; the result arrives in the
                                // calling activity's onActivityResult under 16061.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));

                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                startActivityForResult(intent, 16061);
                            }
                        });
                dialog = builder.create();
                dialog.show();
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
