/*
 * Lets the user change a bottleneck's status and remarks, then either posts the change to the
 * server or queues it for later sending when no network is available. The constructor loads the
 * current user and every stored status, and onCreate fills the spinner and preselects the
 * bottleneck's current status. On update, validateInput checks the input and writes it into the
 * shared bottleneck object, and then either submitBottleneck or saveOffline runs. Server replies
 * come back through onSuccess and onError, which close the progress dialog. Only a successful
 * reply or the offline path saves the bottleneck locally and asks the listener to refresh.
 */
package com.pk.gov.pitb.cw.smart.track.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.SpinnerAdapter;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.callbacks.Refreshable;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;
import com.pk.gov.pitb.cw.smart.track.network.ApiClient;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.network.PlainTextBodies;
import com.pk.gov.pitb.cw.smart.track.network.ResponseCallback;
import com.pk.gov.pitb.cw.smart.track.network.ResultListener;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;
import com.pk.gov.pitb.cw.smart.track.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import es.dmoral.toasty.Toasty;

public class EditBottleneckDialog extends Dialog implements ResultListener {

    private Activity activity;
    private EditText notesField;
    private TextView titleView;
    private AppCompatImageButton closeButton;
    private Spinner statusSpinner;
    private SpinnerAdapter<BottleneckStatus> statusAdapter;
    private List<BottleneckStatus> statuses;
    private Bottleneck bottleneck;
    private User user;
    private Refreshable listener;
    private WarningDialog warningDialog;
    private Project project;
    private Button updateButton;
    /**
     * Immersive sticky plus fullscreen plus hide-navigation keeps the status and navigation bars
     * hidden while the dialog shows; onCreate applies these flags to the window's decor view.
     */
    int systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /**
     * The user and the status list are read from local storage once, here, so statuses added later
     * don't appear until a new dialog is built; back closes the dialog but outside touches do not.
     */
    public EditBottleneckDialog(Activity activity, Bottleneck bottleneck, Project project, Refreshable listener) {
        super(activity);
        this.activity = activity;
        this.bottleneck = bottleneck;
        this.listener = listener;
        this.project = project;
        user = User.first(User.class);
        statuses = BottleneckStatus.listAll(BottleneckStatus.class);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialogue_edit_bottleneck);

        notesField = findViewById(R.id.et_notes);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.img_cross);
        statusSpinner = findViewById(R.id.sp_status);
        updateButton  = findViewById(R.id.btn_update);
        // With no statuses the spinner gets no adapter, so getSelectedItem returns null and
        // validateInput refuses the update.
        if(statuses.size() > 0) {
            statusAdapter = new SpinnerAdapter<>(activity, (ArrayList)statuses);
            statusSpinner.setAdapter(statusAdapter);
        }

        // Selects the first status whose id equals the bottleneck's status key; if none matches,
        // the spinner keeps its default position.
        for (int i = 0; i < statuses.size(); i++) {
            if(bottleneck.getBottleneckStatusIdFk() == statuses.get(i).getBottleneckStatusId()){
                statusSpinner.setSelection(i);
                break;
            }
        }

        titleView.setText(bottleneck.getBottleneckTitle() == null ? "N/A" : bottleneck.getBottleneckTitle());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput must run first because it copies the remarks and chosen status
                // into the bottleneck that both the online and offline paths send.
                if(validateInput()){
                    if(NetworkUtils.isNetworkAvailable(activity)){
                        submitBottleneck();
                    } else {
                        saveOffline();
                    }
                }
            }
        });

    }

    /**
     * Checks run in a fixed order (location, user, remarks, status) and the first failure shows
     * its toast and returns false; only when all pass are the trimmed remarks and the selected
     * status id and name written into the bottleneck, so "  done " is stored as "done".
     */
    private boolean validateInput() {
        // The update is refused until a location has been recorded in CWCMIT.lastLocation.
        if(CWCMIT.lastLocation == null) {
            Toasty.error(activity,"Application is fetching your current location please wait!!!").show();
            return false;
        }

        if(user == null){
            Toasty.error(activity, "Please login again!!!").show();
            return false;
        }

        if(notesField.getText().toString().trim().length() == 0){
            Toasty.error(activity, "Please add remarks!!!").show();
            return false;
        }

        if(statusSpinner.getSelectedItem() == null){
            Toasty.error(activity, "Please select status!!!").show();
            return false;
        }

        bottleneck.setBottleneckComment(notesField.getText().toString().trim());
        bottleneck.setBottleneckStatusIdFk(((BottleneckStatus)statusSpinner.getSelectedItem()).getBottleneckStatusId());
        bottleneck.setBottleneckStatusName(((BottleneckStatus)statusSpinner.getSelectedItem()).getBottleneckStatusName());
        return true;
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the bottleneck with app headers, app data
     * and the user id as a plain-text part; the reply is delivered to this dialog's onSuccess or
     * onError.
     */
    private void submitBottleneck(){
        showProgress(activity.getResources().getString(R.string.sending_data));
        new ApiClient().getApiService().bottleneckAction(ApiUrls.prefix + ApiUrls.saveBottleneckPath, AppUtils.getAppHeaders(activity), AppUtils.createAppData(activity), bottleneck, PlainTextBodies.textBody(String.valueOf(user.getUserId()))).enqueue(new ResponseCallback<>(this, 10000, activity));
    }

    /**
     * Queues the edit as an Unsent record of type SUBMIT_BOTTLENECK with an empty submit URL and
     * method post, then saves the bottleneck locally and shows a warning whose OK closes both the
     * warning and this dialog.
     */
    private void saveOffline(){
        try {
            Unsent unsent = new Unsent();
            unsent.setSubmitUrl("");
            unsent.setMethodType("post");
            unsent.setType("SUBMIT_BOTTLENECK");
            unsent.setDateTime(AppUtils.getCurrentDateTime());
            // The tag joins the upper-cased project name and the title, e.g. project "Road Works"
            // and title "Bridge" give "ROAD WORKS | Bridge"; a null title leaves the part after
            // the bar empty.
            unsent.setTag(project.getProjectName().toUpperCase().trim()  + " | " + (bottleneck.getBottleneckTitle() == null ? "" : bottleneck.getBottleneckTitle()));

            // The Gson JSON is parsed into a JSONObject so a user_id key, as a string, can be
            // added to the stored payload.
            JSONObject object = new JSONObject(new Gson().toJson(bottleneck));
            object.put("user_id", String.valueOf(user.getUserId()));
            unsent.setJsonData(object.toString());
            unsent.save();

            saveLocally();

            warningDialog = new WarningDialog(activity, "Internet not available. Data saved locally!!!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    dismiss();
                }
            });
            warningDialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the success and offline paths: persists the edited bottleneck, then asks the
     * listener to refresh so it shows the new status.
     */
    private void saveLocally() {
        bottleneck.save();
        listener.refresh();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if(progressDialog != null)
            progressDialog.dismiss();

        // A true status shows the server's message, saves locally and closes the dialog.
        if (response.getStatus()) {
            Toasty.success(activity, response.getMessage()).show();

            saveLocally();

            dismiss();
        } else if (response != null && !response.getStatus()) {
            // these server codes close the app after the alert is confirmed
            switch (response.getCode()) {
                // Shows the server message, then closes all of the app's activities once OK is
                // pressed.
                case 606:
                    Toasty.error(getContext(), response.getMessage()).show();
                    alertDialog = new OkAlertDialog(activity, response.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            activity.finishAffinity();
                        }
                    });
                    alertDialog.show();
                    break;

                case 621:
                    Toasty.error(getContext(), response.getMessage()).show();
                    alertDialog = new OkAlertDialog(activity, response.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The Play Store is opened before the activities close.
                            AppUtils.openPlayStore(activity);
                            alertDialog.dismiss();
                            activity.finishAffinity();
                        }
                    });
                    alertDialog.show();
                    break;

                // Before the activities close, the pref_sync flag is set to false and the local
                // database is cleared.
                case 607:
                    Toasty.error(getContext(), response.getMessage()).show();
                    alertDialog = new OkAlertDialog(activity, response.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppPreference.putBoolean(getContext(), false, "pref_sync");
                            AppUtils.clearDatabase();
                            alertDialog.dismiss();
                            activity.finishAffinity();
                        }
                    });
                    alertDialog.show();
                    break;

                // Any other code only shows the message; the dialog stays open so the user can try
                // again.
                default:
                    Toasty.error(getContext(), response.getMessage()).show();
            }
        }
    }

    /**
     * Kept as a field so the anonymous OK listeners can dismiss the alert they belong to; it is
     * assigned before show.
     */
    private OkAlertDialog alertDialog;
    /**
     * Stays null until the first submit, which is why both callbacks check it before dismissing.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds a fresh dialog on each call and makes it non-cancelable, so it stays until a callback
     * dismisses it.
     */
    public void showProgress(String message){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onError(ApiResponse response) {
        if(progressDialog != null)
            progressDialog.dismiss();

        Toasty.error(activity, response.getMessage()).show();
    }
}
