/*
 * Runs the login screen: it binds the username, password and sign-in views, checks input and
 * connectivity, then posts the credentials through ApiClient with this object as the
 * ResultListener of a ResponseCallback. A successful response wipes the local tables and stores
 * the nested sync payload in a background SyncTask. After that the task either opens the dashboard
 * or, if the user may neither post nor view, wipes the data again and shows an access message.
 * Failure codes lead to a toast and sometimes an OK dialog. Three fields carry state between these
 * callbacks: loginData is set by validateInputs, syncResponse by handleLoginSuccess, and
 * progressDialog by requestLogin, and all three are read later in the chain.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.activity.DashBoardActivity;
import com.pk.gov.pitb.cw.smart.track.activity.LoginActivity;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.base.BaseActivity;
import com.pk.gov.pitb.cw.smart.track.dialogs.LoadingDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.OkAlertDialog;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.Brief;
import com.pk.gov.pitb.cw.smart.track.model.parse.ContractorInfo;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.FinancialStatus;
import com.pk.gov.pitb.cw.smart.track.model.parse.MonthWise;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.ProjectLocation;
import com.pk.gov.pitb.cw.smart.track.model.parse.ResidentEngineerFirmInfo;
import com.pk.gov.pitb.cw.smart.track.model.parse.SyncResponse;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;
import com.pk.gov.pitb.cw.smart.track.model.parse.YearWise;
import com.pk.gov.pitb.cw.smart.track.network.ApiClient;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.network.ResponseCallback;
import com.pk.gov.pitb.cw.smart.track.network.ResultListener;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;
import com.pk.gov.pitb.cw.smart.track.utility.Constants;
import com.pk.gov.pitb.cw.smart.track.utility.NetworkUtils;

import es.dmoral.toasty.Toasty;

public class LoginSyncController implements ResultListener{
    private LoadingDialog progressDialog;
    private OkAlertDialog messageDialog;
    private SyncResponse syncResponse;
    private View rootView;
    private EditText userNameInput,passwordInput;
    private Button signInButton;
    private Context context;
    private Activity activity;
    private LoginData loginData;


    /**
     * bindViews must run before setupClickListener because the listener is attached to
     * signInButton, which stays null until bindViews looks it up in rootView.
     */
    public LoginSyncController(View rootView, Context context, Activity activity) {
        this.rootView = rootView;
        this.context = context;
        this.activity = activity;
        bindViews();
        setupClickListener();
    }

    /**
     * Persists the payload top-down: the user, bottleneck statuses and departments come first,
     * then each department's projects, then each project's bottlenecks, brief, financial status
     * and tasks, and finally each task's bottlenecks and pictures. A null payload writes nothing.
     * A list is saved only when it is non-null and non-empty, and null projects or tasks inside a
     * list are skipped. Each list goes through saveInTx, so one list is written in one
     * transaction, but the whole payload is not atomic.
     */
    private void saveSyncResponse(SyncResponse syncResponse) {


        if (syncResponse != null) {

            if (syncResponse.getUser() != null) {
                SugarRecord.save(syncResponse.getUser());
            }

            if (syncResponse.getBottleneckStatus()!=null && syncResponse.getBottleneckStatus().size()>0){
                SugarRecord.saveInTx(syncResponse.getBottleneckStatus());
            }

            if (syncResponse.getDepartments() != null && syncResponse.getDepartments().size() > 0) {
                SugarRecord.saveInTx(syncResponse.getDepartments());
            }

            // The null check sits in the loop condition, so a payload without departments skips
            // the loop instead of failing on size().
            for (int i = 0; syncResponse.getDepartments() != null && i < syncResponse.getDepartments().size(); i++) {
                if (syncResponse.getDepartments().get(i).getProjects() != null && syncResponse.getDepartments().get(i).getProjects().size() > 0) {
                    // The projects are saved as a batch before the loop walks them, so all rows of
                    // one department's project list are written together before their children.
                    SugarRecord.saveInTx(syncResponse.getDepartments().get(i).getProjects());
                    for (Project project : syncResponse.getDepartments().get(i).getProjects()) {

                        if (project != null) {

                            if (project.getProjectBottlenecks()!= null && project.getProjectBottlenecks().size()>0){
                                SugarRecord.saveInTx(project.getProjectBottlenecks());
                            }
                            // Contractor, resident engineer firm and location lists are only
                            // reached through the brief, so a project without a brief stores none
                            // of them.
                            if (project.getBrief() != null) {
                                SugarRecord.save(project.getBrief());


                                if (project.getBrief().getContractorInfo()!= null && project.getBrief().getContractorInfo().size()>0){
                                    SugarRecord.saveInTx(project.getBrief().getContractorInfo());
                                }

                                if (project.getBrief().getResidentEngineerFirmInfo()!= null && project.getBrief().getResidentEngineerFirmInfo().size()>0){
                                    SugarRecord.saveInTx(project.getBrief().getResidentEngineerFirmInfo());
                                }

                                if (project.getBrief().getProjectLocations()!= null && project.getBrief().getProjectLocations().size()>0){
                                    SugarRecord.saveInTx(project.getBrief().getProjectLocations());
                                }

                            }

                            // Month-wise and year-wise lists hang off the financial status and are
                            // skipped together with it when it is null.
                            if (project.getFinancialStatus() != null) {
                                SugarRecord.save(project.getFinancialStatus());

                                if (project.getFinancialStatus().getMonthWise() != null && project.getFinancialStatus().getMonthWise().size()>0){
                                    SugarRecord.saveInTx(project.getFinancialStatus().getMonthWise());
                                }

                                if (project.getFinancialStatus().getYearWise()!= null && project.getFinancialStatus().getYearWise().size()>0){
                                    SugarRecord.saveInTx(project.getFinancialStatus().getYearWise());
                                }
                            }

                            if (project.getTasks() != null && project.getTasks().size()>0) {
                                SugarRecord.saveInTx(project.getTasks());
                                for (Task task : project.getTasks()) {
                                    if (task != null) {

                                        if (task.getBottlenecks()!= null && task.getBottlenecks().size()>0){
                                            SugarRecord.saveInTx(task.getBottlenecks());
                                        }

                                        if (task.getPictures() != null && task.getPictures().size()>0){
                                            SugarRecord.saveInTx(task.getPictures());
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
            }
        }
    }

        /**
         * Runs on the main thread, so the old rows, including any saved LoginData, are deleted
         * before SyncTask starts inserting new ones. The response is cast to SyncResponse and also
         * kept in the syncResponse field, because onPostExecute reads it again to check the user's
         * permissions.
         */
        private void handleLoginSuccess(ApiResponse response){
            clearLocalData();
            if(response!=null){
                syncResponse = (SyncResponse)response;
                new SyncTask().execute(syncResponse);
            }

        }

        /**
         * The loading dialog created here stays open through the network call and the database
         * sync, and is closed by onSuccess, onError or SyncTask. The request body is the loginData
         * built by validateInputs, sent with the app headers and app data from AppUtils.
         */
        private void requestLogin() {
            progressDialog=new LoadingDialog(activity,"Please wait while your application is syncing!!!");
            progressDialog.show();
            new ApiClient().getApiService().loginData(ApiUrls.prefix + ApiUrls.loginPath, AppUtils.getAppHeaders(context),AppUtils.createAppData(context),loginData).enqueue(new ResponseCallback<>(this, 10000, context));
        }

        /**
         * Builds a fresh LoginData on every attempt so values from an earlier attempt do not carry
         * over. Emptiness is checked before trimming, so input made only of spaces passes and is
         * stored as an empty string. The username is checked first, so with both fields empty only
         * the username toast appears.
         */
        private boolean validateInputs(){

        loginData =new LoginData();

            if (!userNameInput.getText().toString().isEmpty()){
                loginData.setUserName( userNameInput.getText().toString().trim() );
                if (!passwordInput.getText().toString().isEmpty()){
                    loginData.setPassword(passwordInput.getText().toString().trim());
                    return true;
                }else {
                    ((BaseActivity)context).showToast( context.getResources().getString( R.string.enter_password ) ,2 );
                }
            }else {
                ((BaseActivity)context).showToast( context.getResources().getString( R.string.enter_user_name ) ,2 );

            }
            return false;
        }
        /**
         * Closes the loading dialog, starts the dashboard and finishes the login activity, so
         * pressing back from the dashboard does not return to the login form.
         */
        private void openDashboard() {
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(context, DashBoardActivity.class);
        context.startActivity( intent );
        ((LoginActivity)context).finish();
        }


        public void bindViews() {
            signInButton = (Button) rootView.findViewById(R.id.btn_signin);
            userNameInput = (EditText) rootView.findViewById(R.id.et_username);
            passwordInput = (EditText) rootView.findViewById(R.id.et_password);
            // When Constants.enabled is set, both fields are filled with fixed values so the form
            // can be submitted without typing.
            if (Constants.enabled){
                userNameInput.setText("03001234567");
                passwordInput.setText("PASSWORD_PLACEHOLDER");
            }
        }

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            // The button is turned back on before branching, so it is usable again after every
            // outcome. This includes the success path, where the sync is still running behind the
            // loading dialog.
            signInButton.setEnabled( true );
            // Only a non-null response whose status is true counts as success. A null response
            // falls through to the else branch, which only closes the dialog and shows nothing.
            if(apiResponse!=null && apiResponse.getStatus()){
                handleLoginSuccess(apiResponse);
            }else {

                if (progressDialog!=null)
                    progressDialog.dismiss();

                if (apiResponse!=null && !apiResponse.getStatus()){
                    // Every failure code shows the server message as an error toast. The handled
                    // codes also open an OK dialog with the same text, and they differ only in
                    // what the OK button does.
                    switch (apiResponse.getCode()){
                        // new app version available: send the user to the store
                        case 621:
                            Toasty.error(context, apiResponse.getMessage()).show();
                            messageDialog = new OkAlertDialog(activity,apiResponse.getMessage(),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.openPlayStore(activity);
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                            break;
                        // The dialog for this code only closes itself and changes no stored state.
                        case 606:
                            Toasty.error(context, apiResponse.getMessage()).show();
                            messageDialog = new OkAlertDialog(activity,apiResponse.getMessage(),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                            break;
                        // server asks to clear the local data
                        case 607:
                            Toasty.error(context, apiResponse.getMessage()).show();
                            messageDialog = new OkAlertDialog(activity,apiResponse.getMessage(),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing happens only when the user taps OK. Dismissing the
                                    // dialog in any other way leaves the sync flag and the tables
                                    // as they were.
                                    AppPreference.putBoolean(context,false,"pref_sync");
                                    clearLocalData();
                                    messageDialog.dismiss();
                                }
                            });
                            messageDialog.show();
                            break;

                        default:

                            Toasty.error(context, apiResponse.getMessage()).show();

                    }

                }
            }

        }

        public void setupClickListener(){

            signInButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked before the input, so with no network the user sees
                    // the connection toast even if the fields are empty.
                    if (NetworkUtils.isNetworkAvailable( context )) {
                        if (validateInputs()) {
                            // Disabling the button stops a second tap from sending a duplicate
                            // request while one is in flight. onSuccess and onError turn it back
                            // on.
                            signInButton.setEnabled( false );
                            requestLogin();
                        }
                    } else {
                        ((BaseActivity) context).showToast( context.getResources().getString( R.string.error_no_internet_connection ), 2 );
                    }
                }
            } );

        }

        @Override
        public void onError(ApiResponse errorResponse) {
            // Mirrors the failure path of onSuccess: it closes the dialog, frees the button and
            // shows the error message as a warning toast.
            progressDialog.dismiss();
            signInButton.setEnabled( true );
            Toasty.warning(context, errorResponse.getMessage()).show();
        }


        /**
         * The database writes run in doInBackground, off the main thread, so a large payload does
         * not freeze the screen. The dialogs, the preference write and the navigation happen in
         * onPostExecute, back on the main thread. params[0] is the SyncResponse passed to execute
         * in handleLoginSuccess.
         */
        class SyncTask extends AsyncTask {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Object doInBackground(Object[] params) {
                saveSyncResponse((SyncResponse)params[0]);
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                // The sync flag is set to true as soon as saving ends, before the permission
                // check. The no-access branch below sets it back to false.
                AppPreference.putBoolean(context,true,"pref_sync");

                if (progressDialog!=null)
                    progressDialog.dismiss();

                // LoginData was deleted by clearLocalData in handleLoginSuccess, so saving it here
                // leaves exactly this login's credentials stored.
                if (loginData != null){
                    loginData.save();
                }

                // If the payload has no user, the dialog still closes and the saved data stays,
                // but the screen neither navigates nor shows any message.
                if (syncResponse!=null && syncResponse.getUser()!=null) {


                    // Either permission is enough to open the dashboard. Only a user who can
                    // neither post nor view is turned away, and all synced rows and the saved
                    // login are removed again.
                    if (syncResponse.getUser().getCanPost() || syncResponse.getUser().getCanView()){
                        openDashboard();
                    }else {

                        clearLocalData();
                        AppPreference.putBoolean(context,false,"pref_sync");
                        SugarRecord.deleteAll(LoginData.class);
                        new OkAlertDialog(activity,"You do not have access to this application please contact admin!!!",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((LoginActivity)activity).finish();
                            }
                        }).show();

                    }
                }



            }
        }

    /**
     * Deletes every row of the fifteen synced model tables, LoginData included. It is called
     * before each new sync, when the user confirms the server's request to clear data, and when a
     * user without access is rejected. It runs on whatever thread calls it.
     */
    public void clearLocalData() {
        SugarRecord.deleteAll(User.class);
        SugarRecord.deleteAll(Task.class);
        SugarRecord.deleteAll(Brief.class);
        SugarRecord.deleteAll(Project.class);
        SugarRecord.deleteAll(YearWise.class);
        SugarRecord.deleteAll(LoginData.class);
        SugarRecord.deleteAll(MonthWise.class);
        SugarRecord.deleteAll(Bottleneck.class);
        SugarRecord.deleteAll(Departments.class);
        SugarRecord.deleteAll(ContractorInfo.class);
        SugarRecord.deleteAll(FinancialStatus.class);
        SugarRecord.deleteAll(ProjectLocation.class);
        SugarRecord.deleteAll(BottleneckStatus.class);
        SugarRecord.deleteAll(BottleneckPicture.class);
        SugarRecord.deleteAll(ResidentEngineerFirmInfo.class);
    }
}
