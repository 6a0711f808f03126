/*
 * Lists the locally stored Unsent records and lets the user resend them one at a time. When the
 * view is created, every stored record is loaded into unsentList, and the screen shows either the
 * list or a no-data label. A send click stores the tapped record in pendingItem and sends it
 * according to its type. A bottleneck is posted directly; physical progress goes through a
 * background task that builds a multipart photo upload. Both calls answer through onSuccess or
 * onError, tagged with request codes 10000 and 10001. On a true status the pending record leaves
 * the list and storage, and an emptied list makes the presenter reset.
 */
package com.pk.gov.pitb.cw.smart.track.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.adapter.UnsentAdapter;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.callbacks.Resettable;
import com.pk.gov.pitb.cw.smart.track.dialogs.OkAlertDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.WarningDialog;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.Bottleneck;
import com.pk.gov.pitb.cw.smart.track.model.sent.PhysicalProgressSend;
import com.pk.gov.pitb.cw.smart.track.network.ApiClient;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.network.PlainTextBodies;
import com.pk.gov.pitb.cw.smart.track.network.ResponseCallback;
import com.pk.gov.pitb.cw.smart.track.network.ResultListener;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;
import com.pk.gov.pitb.cw.smart.track.utility.NetworkUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsentFragment extends Fragment implements UnsentAdapter.OnSendClickListener, ResultListener {

    /**
     * Records loaded from storage; the adapter is built over this same list, so removing from it
     * here is what notifyDataSetChanged later reflects.
     */
    private ArrayList<Unsent> unsentList;
    private RecyclerView.LayoutManager layoutManager;
    private TextView noDataView;
    private RecyclerView recyclerView;
    private UnsentAdapter adapter;
    private View rootView;
    private ProgressDialog progressDialog;
    /**
     * Record currently being sent, set on each click and read in onSuccess to remove it; it holds
     * one record at a time, and a new click replaces it.
     */
    private Unsent pendingItem;

    /**
     * Receives reset() once the last record is sent; it must be set through setPresenter
     * beforehand, since refreshData calls it without a check.
     */
    private Resettable presenter;
    private OkAlertDialog errorDialog;

    public void setPresenter(Resettable presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads every stored Unsent row into a fresh list and gives the recycler a vertical linear
     * layout; rootView must already be inflated by onCreateView.
     */
    private void initViews() {
        unsentList = new ArrayList<>(Unsent.listAll(Unsent.class));
        noDataView = rootView.findViewById(R.id.tv_no_data);
        recyclerView = rootView.findViewById(R.id.unsent_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_unsent, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // With no stored records only the no-data label shows and no adapter is created, so
        // adapter stays null in that case.
        if (unsentList.size() == 0 || unsentList == null) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The fragment itself is the click listener, so each row's send action lands in
            // onSendClick.
            adapter = new UnsentAdapter(unsentList, getContext(), this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onSendClick(Unsent item, int position) {
        if (item != null) {
            try {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The record is taken from unsentList by position rather than from item, so
                    // position must index the same list the adapter displays.
                    pendingItem = unsentList.get(position);
                    sendUnsent(pendingItem);
                } else {
                    // Without a connection a dialog and a toast both report it, and pendingItem is
                    // left unchanged.
                    new WarningDialog(getActivity(), getResources().getString(R.string.error_no_internet_connection)).show();
                    Toasty.error(getContext(), getResources().getString(R.string.error_no_internet_connection)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Chooses the upload by the stored type string, compared ignoring case; a type matching
     * neither branch sends nothing and shows no progress.
     */
    private void sendUnsent(Unsent item) {

        try {
            if (item.getType().equalsIgnoreCase("SUBMIT_PHYSICAL_PROGRESS")) {
                // Physical progress JSON is decoded into its send model and handed to an
                // AsyncTask, whose onPreExecute shows the progress dialog.
                PhysicalProgressSend progressData = new Gson().fromJson(item.getJsonData(), PhysicalProgressSend.class);
                new SubmitPhysicalProgressTask(progressData).execute();
            } else if (item.getType().equalsIgnoreCase("SUBMIT_BOTTLENECK")) {
                showProgress(getResources().getString(R.string.sending_data));
                // The same JSON is parsed twice: into the bottleneck request body, and as a
                // JSONObject to pull user_id for a separate text part; a missing user_id throws
                // JSONException, caught below.
                Bottleneck bottleneckPojo = new Gson().fromJson(item.getJsonData(), Bottleneck.class);
                String userID = new JSONObject(item.getJsonData()).getString("user_id");
                ApiClient apiClient = new ApiClient();
                // Request code 10000 tags this call in the shared callback.
                apiClient.getApiService().bottleneckAction(ApiUrls.prefix + ApiUrls.saveBottleneckPath, AppUtils.getAppHeaders(getActivity()),
                        AppUtils.createAppData(getActivity()),
                        bottleneckPojo,
                        PlainTextBodies.textBody(String.valueOf(userID)))
                        .enqueue(new ResponseCallback<ApiResponse>(this, 10000, getActivity()));


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A true status means the server took the record, so it is dropped from the in-memory list
        // and deleted from storage.
        if (response.getStatus()) {
            unsentList.remove(pendingItem);
            pendingItem.delete();
            // When nothing remains the presenter resets the screen instead of the adapter being
            // notified.
            if (unsentList.size() == 0) {
                refreshData();
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {

            if (response != null && !response.getStatus()) {
                // Codes 606, 607 and 621 each show a toast plus a dialog whose OK closes every
                // activity in the task; 607 first clears the pref_sync flag and the database, 621
                // first opens the store listing. Any other code only shows a toast.
                switch (response.getCode()) {
                    case 606:

                        Toasty.error(getContext(), response.getMessage()).show();

                        errorDialog = new OkAlertDialog(getActivity(), response.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorDialog.dismiss();
                                getActivity().finishAffinity();
                            }
                        });
                        errorDialog.show();

                        break;
                    case 607:

                        Toasty.error(getContext(), response.getMessage()).show();

                        errorDialog = new OkAlertDialog(getActivity(), response.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppPreference.putBoolean(getContext(), false, "pref_sync");
                                AppUtils.clearDatabase();
                                errorDialog.dismiss();
                                getActivity().finishAffinity();
                            }
                        });
                        errorDialog.show();
                        break;
                    case 621:

                        Toasty.error(getContext(), response.getMessage()).show();

                        errorDialog = new OkAlertDialog(getActivity(), response.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openPlayStore(getActivity());
                                errorDialog.dismiss();
                                getActivity().finishAffinity();
                            }
                        });
                        errorDialog.show();
                        break;
                    default:
                        Toasty.error(getContext(), response.getMessage()).show();
                        break;

                }

            }
        }
    }

    @Override
    public void onError(ApiResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // On error the record stays in both the list and storage, so it can be sent again later.
        Toasty.warning(getContext(), response.getMessage()).show();
    }

    private void refreshData() {
        presenter.reset();
    }

    /**
     * Each call builds a new non-cancelable spinner and overwrites the field, so the callbacks
     * dismiss only the most recently shown dialog.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Builds the multipart request off the UI thread and enqueues it; the server's answer comes
     * back through the fragment's callbacks with request code 10001, not through this task's
     * result.
     */
    public class SubmitPhysicalProgressTask extends AsyncTask<Void, Integer, Boolean> {
        private PhysicalProgressSend progressData;

        /**
         * Sum in bytes of the photo files attached in the current run; for example, files of
         * 200000 and 300000 bytes give 500000.
         */
        private long totalBytes;

        public SubmitPhysicalProgressTask(PhysicalProgressSend progressData) {
            this.progressData = progressData;
        }

        @Override
        protected void onPreExecute() {
            showProgress(getResources().getString(R.string.sending_data));
            super.onPreExecute();
        }

        /**
         * Each non-null photo path becomes a part named pic_1 to pic_4 carrying the file's own
         * name, while a null path leaves that part null. Returns true once the call is enqueued,
         * whatever the server later answers.
         */
        private Boolean uploadPhotos(Void... params) {
            String pic1Path = progressData.getPic1();
            String pic2Path = progressData.getPic2();
            String pic3Path = progressData.getPic3();
            String pic4Path = progressData.getPic4();

            MultipartBody.Part pic1 = null;
            MultipartBody.Part pic2 = null;
            MultipartBody.Part pic3 = null;
            MultipartBody.Part pic4 = null;
            totalBytes = 0;


            // Sets a thread policy that permits all operations, so StrictMode applies no penalties
            // to file or network access on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            if (pic1Path != null) {

                File pic1File = new File(pic1Path);
                // File.length returns 0 for a file that does not exist, so a missing photo adds
                // nothing to the total.
                totalBytes += pic1File.length();
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), pic1File);
                pic1 = MultipartBody.Part.createFormData("pic_1", pic1File.getName(), requestFile
                );
            }
            if (pic2Path != null) {
                File pic2File = new File(pic2Path);
                totalBytes += pic2File.length();

                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), pic2File);
                pic2 = MultipartBody.Part.createFormData("pic_2", pic2File.getName(), requestFile
                );

            }
            if (pic3Path != null) {
                File pic3File = new File(pic3Path);
                totalBytes += pic3File.length();


                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), pic3File);
                pic3 = MultipartBody.Part.createFormData("pic_3", pic3File.getName(), requestFile
                );
            }
            if (pic4Path != null) {
                File pic4File = new File(pic4Path);
                totalBytes += pic4File.length();


                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), pic4File);
                pic4 = MultipartBody.Part.createFormData("pic_4", pic4File.getName(), requestFile
                );
            }


            ApiClient apiClient = new ApiClient();
            // Text fields are wrapped with String.valueOf, so an object field that is null is sent
            // as the text null.
            apiClient.getApiService().submitPhysicalProgress(AppUtils.getAppHeaders(getActivity()), ApiUrls.prefix + ApiUrls.saveDataPath, progressData.getAppData(), PlainTextBodies.textBody(String.valueOf(progressData.getUserId())), PlainTextBodies.textBody(String.valueOf(progressData.getTaskId())),
                    PlainTextBodies.textBody(String.valueOf(progressData.getAddQty())), PlainTextBodies.textBody(String.valueOf(progressData.getAddQtyPercentage())), PlainTextBodies.textBody(String.valueOf(progressData.getComments())), pic1, pic2, pic3, pic4).enqueue(new ResponseCallback<ApiResponse>(UnsentFragment.this, 10001, getActivity()));

            return true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            return uploadPhotos(params);
        }

        protected void handleProgress(Integer... values) {

        }

        /**
         * Only the base onPostExecute runs; the progress dialog is dismissed later in onSuccess or
         * onError, not when this task ends.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }


    }
}
