/*
 * Drives a form that records physical progress on one task of a project. The constructor loads the
 * user, plus the project's first department and first brief, from the local database; only when a
 * user and a brief exist does it bind views, fill them from the task and attach listeners. Two
 * text watchers keep the quantity and percentage fields consistent with the task's agreed
 * quantity. On submit, validateInput builds a PhysicalProgressSend. With a network,
 * SendPhysicalProgressTask uploads it and the reply returns through onSuccess or onError. Without
 * one, it is queued as an Unsent row. A successful reply and the offline path both end in
 * updateTask, which rewrites the stored task, its bottleneck pictures and the project's overall
 * percentage.
 */
package com.pk.gov.pitb.cw.smart.track.physicalprogress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.dialogs.OkAlertDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.WarningDialog;
import com.pk.gov.pitb.cw.smart.track.callbacks.Dismissable;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
import com.pk.gov.pitb.cw.smart.track.model.parse.BottleneckPicture;
import com.pk.gov.pitb.cw.smart.track.model.parse.Brief;
import com.pk.gov.pitb.cw.smart.track.model.parse.Departments;
import com.pk.gov.pitb.cw.smart.track.model.parse.Project;
import com.pk.gov.pitb.cw.smart.track.model.parse.Task;
import com.pk.gov.pitb.cw.smart.track.model.parse.User;
import com.pk.gov.pitb.cw.smart.track.model.sent.PhysicalProgressSend;
import com.pk.gov.pitb.cw.smart.track.network.ApiClient;
import com.pk.gov.pitb.cw.smart.track.network.ApiUrls;
import com.pk.gov.pitb.cw.smart.track.network.PlainTextBodies;
import com.pk.gov.pitb.cw.smart.track.network.ResponseCallback;
import com.pk.gov.pitb.cw.smart.track.network.ResultListener;
import com.pk.gov.pitb.cw.smart.track.utility.AppPreference;
import com.pk.gov.pitb.cw.smart.track.utility.AppUtils;
import com.pk.gov.pitb.cw.smart.track.utility.NetworkUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import es.dmoral.toasty.Toasty;

/**
 * Implements ResultListener so that ResponseCallback, created with this instance and request id
 * 10001, can report the upload's outcome back to the form.
 */
public class PhysicalProgressForm implements ResultListener {

  /**
   * The task being edited. The watchers write computed values into this in-memory object, while
   * updateTask saves to a freshly loaded copy of it.
   */
  private Task task;
  private User user;
  /**
   * First brief found for the project; if none exists, the constructor binds no views and every
   * widget field stays null.
   */
  private Brief brief;
  /**
   * First department matching the project's department id; saveOffline reads it only for the queue
   * tag, and it may stay null.
   */
  private Departments department;
  private Project project;
  private View rootView;
  private Context context;
  private Activity activity;
  private PictureListener pictureListener;
  private WarningDialog infoDialog;
  private OkAlertDialog errorDialog;

  private TextView taskNameView, qtyAgreementView, qtyAchievedView,
      unitView;
  private EditText commentsEdit, addQtyEdit, addQtyPercentageEdit;
  private Button submitButton;
  private List<Brief> briefs;
  private ProgressDialog progressDialog;
  private List<Departments> departments;

  private LinearLayout pictureLayout1, pictureLayout2, pictureLayout3,
      pictureLayout4;
  private ImageView picture1View, picture2View, picture3View, picture4View;
  /**
   * Replaced on every validateInput call; submitOnline, saveOffline and saveBottleneckPictures all
   * read the latest instance, so they must run only after validation has returned true.
   */
  private PhysicalProgressSend progressSend;

  /**
   * Dismissed by finishSubmit, either after a successful upload or once the offline notice is
   * acknowledged.
   */
  private Dismissable refresher;

  public PhysicalProgressForm(View rootView, Context context, Activity activity,
      PictureListener pictureListener, Dismissable refresher, Project project,
      Task task) {
    this.refresher = refresher;
    this.pictureListener = pictureListener;
    this.activity = activity;
    this.context = context;
    this.rootView = rootView;
    this.project = project;
    this.task = task;
    // The first stored user is taken as the submitter; a null result skips all view setup below.
    this.user = User.first(User.class);

    // Ids are bound as strings into the placeholder of the where clause; only the first matching
    // row is kept.
    departments = Departments.find(Departments.class,
        "department_id=?", String.valueOf(project.getDepartmentId()));
    if (departments != null && departments.size() > 0) {
      this.department = departments.get(0);
    }

    briefs = Brief.find(Brief.class,
        "project_id=?", String.valueOf(project.getProjectId()));
    if (briefs != null && briefs.size() > 0) {
      this.brief = briefs.get(0);
    }

    // Without a user or brief no view is bound and no listener is attached, so the form stays
    // inert.
    if (user != null && brief != null) {
      initViews();
      populateFields();
      setClickListeners();
    }
  }

  /**
   * Binds every widget from rootView, then enables exactly one of the two numeric inputs according
   * to the task type.
   */
  private void initViews() {

    taskNameView = rootView.findViewById(R.id.tv_task_name);
    qtyAgreementView = rootView.findViewById(R.id.tv_qty_agreement);
    qtyAchievedView = rootView.findViewById(R.id.tv_qty_achieved);
    unitView = rootView.findViewById(R.id.tv_unit_no);
    addQtyEdit = rootView.findViewById(R.id.et_add_qty);
    addQtyPercentageEdit = rootView.findViewById(R.id.et_add_qty_percentage);
    commentsEdit = rootView.findViewById(R.id.et_comments);
    submitButton = rootView.findViewById(R.id.btn_submit);

    pictureLayout1 = rootView.findViewById(R.id.ll_pic1);
    pictureLayout2 = rootView.findViewById(R.id.ll_pic2);
    pictureLayout3 = rootView.findViewById(R.id.ll_pic3);
    pictureLayout4 = rootView.findViewById(R.id.ll_pic4);

    picture1View = rootView.findViewById(R.id.iv_pic1);
    picture2View = rootView.findViewById(R.id.iv_pic2);
    picture3View = rootView.findViewById(R.id.iv_pic3);
    picture4View = rootView.findViewById(R.id.iv_pic4);

    // Quantity tasks are edited by quantity, all others by percentage
    if (task.getTaskType().equalsIgnoreCase("quantity")) {
      addQtyPercentageEdit.setEnabled(false);
      addQtyPercentageEdit.setFocusable(false);
      addQtyEdit.setEnabled(true);
      addQtyEdit.setFocusable(true);
    } else {
      addQtyPercentageEdit.setEnabled(true);
      addQtyPercentageEdit.setFocusable(true);
      addQtyEdit.setEnabled(false);
      addQtyEdit.setFocusable(false);
    }
  }

  /**
   * Replaces rather than appends: every stored picture for the task is deleted first, then one row
   * is saved for each non-blank path among the four slots. Each row is stamped with the task,
   * department and project ids and the current date; for example, with only pic1 and pic3 set, two
   * rows result.
   */
  private void saveBottleneckPictures(Task updatedTask) {
    List<BottleneckPicture> bottleneckPicturesOld = BottleneckPicture.find(
        BottleneckPicture.class, "task_id=?",
        String.valueOf(updatedTask.getTaskId()));
    for (BottleneckPicture oldPicture : bottleneckPicturesOld) {
      oldPicture.delete();
    }

    if (progressSend.getPic1() != null &&
        progressSend.getPic1().trim().length() > 0) {
      BottleneckPicture bottleneckPicture = new BottleneckPicture();
      bottleneckPicture.setPictureDatetime(AppUtils.getCurrentDate());
      bottleneckPicture.setTaskId(updatedTask.getTaskId());
      bottleneckPicture.setDepartmentId(updatedTask.getDepartmentId());
      bottleneckPicture.setPicture(progressSend.getPic1());
      bottleneckPicture.setProjectId(updatedTask.getProjectId());
      bottleneckPicture.save();
    }
    if (progressSend.getPic2() != null &&
        progressSend.getPic2().trim().length() > 0) {
      BottleneckPicture bottleneckPicture = new BottleneckPicture();
      bottleneckPicture.setPictureDatetime(AppUtils.getCurrentDate());
      bottleneckPicture.setTaskId(updatedTask.getTaskId());
      bottleneckPicture.setDepartmentId(updatedTask.getDepartmentId());
      bottleneckPicture.setPicture(progressSend.getPic2());
      bottleneckPicture.setProjectId(updatedTask.getProjectId());
      bottleneckPicture.save();
    }
    if (progressSend.getPic3() != null &&
        progressSend.getPic3().trim().length() > 0) {
      BottleneckPicture bottleneckPicture = new BottleneckPicture();
      bottleneckPicture.setPictureDatetime(AppUtils.getCurrentDate());
      bottleneckPicture.setTaskId(updatedTask.getTaskId());
      bottleneckPicture.setDepartmentId(updatedTask.getDepartmentId());
      bottleneckPicture.setPicture(progressSend.getPic3());
      bottleneckPicture.setProjectId(updatedTask.getProjectId());
      bottleneckPicture.save();
    }
    if (progressSend.getPic4() != null &&
        progressSend.getPic4().trim().length() > 0) {
      BottleneckPicture bottleneckPicture = new BottleneckPicture();
      bottleneckPicture.setPictureDatetime(AppUtils.getCurrentDate());
      bottleneckPicture.setTaskId(updatedTask.getTaskId());
      bottleneckPicture.setDepartmentId(updatedTask.getDepartmentId());
      bottleneckPicture.setPicture(progressSend.getPic4());
      bottleneckPicture.setProjectId(updatedTask.getProjectId());
      bottleneckPicture.save();
    }
  }

  /**
   * Fills labels and inputs from the task, writing "N/A" for any missing value, then attaches a
   * watcher only to whichever input initViews enabled.
   */
  private void populateFields() {
    if (task == null || project == null) {
      return;
    }

    if (task.getQuantity() == null) {
      qtyAgreementView.setText("N/A");
    } else {
      qtyAgreementView.setText(String.valueOf(task.getQuantity()));
    }

    if (task.getAchievedQuantity() != null) {
      qtyAchievedView.setText(task.getAchievedQuantity());
      // The quantity input is prefilled with the achieved quantity, so the percentage derived from
      // it is achieved over agreed.
      addQtyEdit.setText(task.getAchievedQuantity());
    } else {
      qtyAchievedView.setText("N/A");
      addQtyEdit.setText("N/A");
    }

    if (task.getTaskAchievedPercentage() != null) {
      // The stored percentage carries a "%" suffix; it is stripped so the field holds a plain
      // number that computeAchievedQuantity can parse.
      addQtyPercentageEdit
          .setText(task.getTaskAchievedPercentage().replace("%", ""));
    } else {
      addQtyPercentageEdit.setText("N/A");
    }

    if (task.getTaskTitle() != null) {
      taskNameView.setText(task.getTaskTitle());
    } else {
      taskNameView.setText("N/A");
    }

    if (task.getUnit() != null) {
      unitView.setText(task.getUnit());
    } else {
      unitView.setText("N/A");
    }

    // Keep the percentage in sync with the entered quantity
    if (addQtyEdit.isEnabled()) {
      // initViews enables exactly one input, so only one of the two watchers is ever attached, and
      // their setText calls cannot trigger each other in a loop.
      addQtyEdit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count) {
          double achievedPercentage = computeAchievedPercentage();
          // -1 means there is no agreed quantity, the typed text does not parse, or the quantity
          // exceeds the agreed total.
          if (achievedPercentage == -1) {
            addQtyPercentageEdit.setText("N/A");
          } else {
            // Fractional results show two decimals and whole ones show none: 25 of 40 gives 62.5,
            // shown as "62.50", while 10 of 40 gives 25.0, shown as "25".
            addQtyPercentageEdit.setText((achievedPercentage -
                (int) achievedPercentage > 0) ?
                String.format("%.2f", achievedPercentage) :
                (int) achievedPercentage + "");
            // The in-memory task keeps the displayed text with "%" appended, matching the stored
            // format that updateProjectPercentage strips again.
            task.setTaskAchievedPercentage(
                addQtyPercentageEdit.getText().toString() + "%");
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
    }

    // Keep the quantity in sync with the entered percentage
    if (addQtyPercentageEdit.isEnabled()) {
      addQtyPercentageEdit.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count) {
          double achievedQuantity = computeAchievedQuantity();
          if (achievedQuantity == -1) {
            addQtyEdit.setText("N/A");
          } else {
            // Both branches keep a decimal point, because whole values are cast through int and
            // back to double: 50% of 40 gives "20.0", and 33% of 10 gives "3.3".
            addQtyEdit.setText(
                (achievedQuantity - (int) achievedQuantity > 0) ?
                    Double.valueOf(achievedQuantity) + "" :
                    (double) (int) achievedQuantity + "");
            task.setAchievedQuantity(
                addQtyEdit.getText().toString());
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
    }
  }

  /**
   * Each of the four picture slots passes its own layout and image view to pictureListener. Submit
   * validates first, then branches on connectivity at the moment of the tap.
   */
  private void setClickListeners() {
    pictureLayout1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pictureListener.pickPicture(pictureLayout1, picture1View);
      }
    });

    pictureLayout2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pictureListener.pickPicture(pictureLayout2, picture2View);
      }
    });

    pictureLayout3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pictureListener.pickPicture(pictureLayout3, picture3View);
      }
    });

    pictureLayout4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pictureListener.pickPicture(pictureLayout4, picture4View);
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (validateInput()) {
          if (NetworkUtils.isNetworkAvailable(context)) {
            submitOnline();
          } else {
            saveOffline();
          }
        }
      }
    });
  }

  /**
   * Checks run in a fixed order and stop at the first failure with a toast. progressSend is filled
   * as the checks pass, so a failed call leaves a partly filled object that nothing reads until a
   * later call succeeds.
   */
  private boolean validateInput() {
    // A location must already be held by CWCMIT before any submission is accepted.
    if (CWCMIT.lastLocation == null) {
      Toasty.error(context,
          "Application is fetching your current location please wait!!!")
          .show();
      return false;
    }
    // Without an agreed quantity, neither the over-total check nor the percentage conversion has a
    // total to work with, so the task is rejected here.
    if (task.getQuantity() == null) {
      Toasty
          .error(context, "Please enter valid QTY on the portal!!!")
          .show();
      return false;
    }
    progressSend = new PhysicalProgressSend();
    progressSend.setUserId(user.getUserId());
    progressSend.setTaskName(task.getTaskTitle());
    progressSend.setDepartmentId(project.getDepartmentId());
    progressSend.setTaskId(task.getTaskId());

    // "N/A" is what populateFields and the watchers write when no value could be computed, so it
    // is rejected here like an empty field.
    if (addQtyEdit.getText().toString().trim().length() == 0 ||
        addQtyEdit.getText().toString().equalsIgnoreCase("N/A")) {
      Toasty.error(context, "Please enter valid QTY!!!").show();
      return false;
    }
    progressSend.setAddQty(addQtyEdit.getText().toString());

    if (addQtyPercentageEdit.getText().toString().trim().length() == 0 ||
        addQtyPercentageEdit.getText().toString().equalsIgnoreCase("N/A")) {
      Toasty
          .error(context, "Please enter valid QTY percentage!!!").show();
      return false;
    }
    progressSend
        .setAddQtyPercentage(addQtyPercentageEdit.getText().toString());

    // Compared as doubles: with an agreed quantity of 40, entering 45 is rejected and 40 is
    // accepted.
    if (Double.valueOf(addQtyEdit.getText().toString()) >
        Double.valueOf(task.getQuantity())) {
      Toasty
          .error(context, "QTY entered can't be greater than total QTY!!!")
          .show();
      return false;
    }

    // A slot counts as filled only when its layout carries a tag; the file path itself is then
    // read from the matching image view's tag.
    if (pictureLayout1.getTag() == null && pictureLayout2.getTag() == null
        && pictureLayout3.getTag() == null && pictureLayout4.getTag() == null) {
      Toasty
          .error(context, "Please take at least one picture!!!").show();
      return false;
    }

    if (pictureLayout1.getTag() != null) {
      progressSend.setPic1(picture1View.getTag().toString());
    }
    if (pictureLayout2.getTag() != null) {
      progressSend.setPic2(picture2View.getTag().toString());
    }
    if (pictureLayout3.getTag() != null) {
      progressSend.setPic3(picture3View.getTag().toString());
    }
    if (pictureLayout4.getTag() != null) {
      progressSend.setPic4(picture4View.getTag().toString());
    }

    if (commentsEdit.getText().toString().trim().length() == 0) {
      Toasty.error(context, "Please enter valid comments!!!").show();
      return false;
    }
    progressSend.setComments(commentsEdit.getText().toString());
    // App data is attached last, only once every check has passed.
    progressSend.setAppData(AppUtils.createAppData(context));
    return true;
  }

  /**
   * Queues the validated form as an Unsent post row that holds the JSON of progressSend and an
   * empty submit URL. It then applies the change locally at once through updateTask, so the stored
   * task reflects the new values while the row waits. Only the notice dialog's button calls
   * finishSubmit.
   */
  private void saveOffline() {
    Unsent unsent = new Unsent();
    unsent.setSubmitUrl("");
    unsent.setMethodType("post");
    unsent.setType("SUBMIT_PHYSICAL_PROGRESS");
    unsent.setDateTime(AppUtils.getCurrentDateTime());
    // The tag reads "DEPARTMENT | task name", or "N/A | task name" when no department was found
    // in the constructor.
    unsent.setTag(
        (department != null ? department.getName().toUpperCase().trim() : "N/A") + " | " +
            progressSend.getTaskName());
    unsent.setJsonData(new Gson().toJson(progressSend));
    unsent.save();
    updateTask();

    infoDialog = new WarningDialog(activity,
        "Internet not available. Data saved locally!!!",
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            infoDialog.dismiss();
            finishSubmit();
          }
        });
    infoDialog.show();
  }

  /**
   * Only starts the background task; the server's answer arrives later in onSuccess or onError.
   */
  private void submitOnline() {
    new SendPhysicalProgressTask(progressSend).execute();
  }

  /**
   * Closes the form through the Dismissable supplied by the host.
   */
  private void finishSubmit() {
    refresher.dismiss();
  }

  /**
   * Reloads the task by id instead of saving the in-memory object. It copies onto the reloaded
   * task the trimmed quantity, the percentage with "%" appended and the trimmed comments, then
   * replaces the task's pictures and recomputes the project average. Any exception is printed and
   * swallowed, including get(0) on an empty lookup, so the remaining steps are skipped without a
   * message.
   */
  private void updateTask() {
    try {
      List<Task> tasks = Task.find(Task.class, "task_id=?",
          String.valueOf(task.getTaskId()));
      Task updatedTask = tasks.get(0);
      if (updatedTask != null) {
        updatedTask.setAchievedQuantity(addQtyEdit.getText().toString().trim());
        updatedTask.setTaskAchievedPercentage(
            addQtyPercentageEdit.getText().toString() + "%");
        updatedTask.setRemarks(commentsEdit.getText().toString().trim());
        updatedTask.save();
        saveBottleneckPictures(updatedTask);
        updateProjectPercentage();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns achieved over agreed times 100. An empty field counts as 0 achieved, which gives 0.
   * Example: agreed 40 with 10 typed gives 25.0, while 50 typed exceeds the total and gives -1.
   */
  private double computeAchievedPercentage() {
    if (task.getQuantity() != null) {
      double totalQuantity = Double.valueOf(task.getQuantity());
      double achievedQuantity = 0;
      // An empty quantity field counts as 0 achieved; text that is not a number, such as "N/A"
      // or ".", returns -1.
      if (addQtyEdit.getText().toString().length() > 0) {
        try {
          achievedQuantity = Double.valueOf(
              addQtyEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
          return -1;
        }
      }

      if (totalQuantity >= achievedQuantity) {
        return (achievedQuantity / totalQuantity) * 100;
      }
    }
    return -1;
  }

  /**
   * Converts the typed percentage into a share of the agreed total: 25 percent of 40 gives 10.0.
   * Unlike the quantity in the other direction, the percentage text is parsed without trimming.
   */
  private double computeAchievedQuantity() {
    double totalQuantity = 0;
    if (task.getQuantity() != null) {
      totalQuantity = Double.valueOf(task.getQuantity());
    }
    // An empty or non-numeric percentage field yields -1, which the watcher shows as "N/A".
    if (addQtyPercentageEdit.getText().toString().length() > 0) {
      double achievedPercentage;
      try {
        achievedPercentage = Double.valueOf(
            addQtyPercentageEdit.getText().toString());
      } catch (NumberFormatException e) {
        return -1;
      }
      double achievedQuantity = (achievedPercentage * totalQuantity) / 100;
      // With no agreed quantity there is no quantity to give, and an over-100 percentage exceeds
      // the total; both return -1.
      if (task.getQuantity() == null || achievedQuantity > totalQuantity) {
        return -1;
      }
      return achievedQuantity;
    }
    return -1;
  }

  // Project percentage is the average of its tasks' achieved percentages
  private void updateProjectPercentage() {
    List<Task> projectTasks = Task.find(Task.class, "project_id=?",
        String.valueOf(project.getProjectId()));
    float totalPercentage = 0.0F;
    // A task with no achieved percentage stored yet counts as 0%.
    for (int i = 0; i < projectTasks.size(); i++) {
      if (projectTasks.get(i).getTaskAchievedPercentage() != null) {
        totalPercentage += Float.valueOf(
            projectTasks.get(i).getTaskAchievedPercentage().replace("%", ""));
      }
    }
    float averagePercentage = totalPercentage / projectTasks.size();
    int wholePercentage = (int) averagePercentage;
    if (averagePercentage - wholePercentage > 0.0F) {
      project.setProjectOverallPercentage(
          String.format("%.2f", averagePercentage) + "%");
    } else {
      project.setProjectOverallPercentage(wholePercentage + "%");
    }
    project.save();
  }

  /**
   * Closes the spinner and hides both keyboards first. On a true status, the form closes through
   * finishSubmit before updateTask applies the same change locally. A false status is split by
   * server code: 606 finishes this activity and those below it after OK; 607 also sets pref_sync
   * to false and clears the database; 621 opens the Play Store first; any other code only shows
   * the message.
   */
  @Override
  public void onSuccess(ApiResponse response) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    AppUtils.hideKeyboardFromView(commentsEdit, context);
    AppUtils.hideKeyboardFromView(addQtyEdit, context);

    if (response.getStatus()) {
      Toasty.success(context, response.getMessage()).show();
      finishSubmit();
      updateTask();
    } else if (response != null && !response.getStatus()) {
      switch (response.getCode()) {
        case 606: {
          Toasty.error(context, response.getMessage()).show();
          errorDialog = new OkAlertDialog(activity, response.getMessage(),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  errorDialog.dismiss();
                  activity.finishAffinity();
                }
              });
          errorDialog.show();
          break;
        }

        case 607: {
          Toasty.error(context, response.getMessage()).show();
          errorDialog = new OkAlertDialog(activity, response.getMessage(),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AppPreference.putBoolean(context, false, "pref_sync");
                  AppUtils.clearDatabase();
                  errorDialog.dismiss();
                  activity.finishAffinity();
                }
              });
          errorDialog.show();
          break;
        }

        case 621: {
          Toasty.error(context, response.getMessage()).show();
          errorDialog = new OkAlertDialog(activity, response.getMessage(),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AppUtils.openPlayStore(activity);
                  errorDialog.dismiss();
                  activity.finishAffinity();
                }
              });
          errorDialog.show();
          break;
        }

        default: {
          Toasty.error(context, response.getMessage()).show();
          break;
        }
      }
    }
  }

  /**
   * Only the spinner is closed and the message shown. The form stays open with its input for
   * another try, and nothing is stored locally on this path.
   */
  @Override
  public void onError(ApiResponse response) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    Toasty.error(context, response.getMessage()).show();
  }

  /**
   * Creates a new non-cancelable spinner on each call and overwrites the reference, so onSuccess
   * and onError dismiss only the latest one.
   */
  public void showProgress(String message) {
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(message);
    progressDialog.setIndeterminate(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  /**
   * validateInput reads a non-null layout tag as a taken picture and takes the file path from the
   * image view's tag, so an implementation must set both.
   */
  public interface PictureListener {
    public void pickPicture(LinearLayout pictureLayout, ImageView imageView);
  }

  /**
   * Builds the multipart request off the main thread and hands it to the API service with enqueue.
   * doInBackground therefore returns true once the call is queued, not when the server answers;
   * the answer reaches the outer form through ResponseCallback.
   */
  public class SendPhysicalProgressTask
      extends AsyncTask<Void, Integer, Boolean> {
    private PhysicalProgressSend progressSend;
    /**
     * Sum of the sizes of the picture files attached in the current run; reset to zero at the
     * start of each run.
     */
    private long totalBytes;

    public SendPhysicalProgressTask(PhysicalProgressSend progressSend) {
      this.progressSend = progressSend;
    }

    @Override
    protected void onPreExecute() {
      showProgress(context.getResources().getString(R.string.sending_data));
      super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      String pic1 = progressSend.getPic1();
      String pic2 = progressSend.getPic2();
      String pic3 = progressSend.getPic3();
      String pic4 = progressSend.getPic4();
      totalBytes = 0;
      // Lifts all StrictMode thread checks for this worker thread before the file and network
      // work.
      StrictMode.setThreadPolicy(
          new StrictMode.ThreadPolicy.Builder().permitAll().build());

      MultipartBody.Part picture1Part = null;
      MultipartBody.Part picture2Part = null;
      MultipartBody.Part picture3Part = null;
      MultipartBody.Part picture4Part = null;

      RequestBody requestFile;
      File file;
      // Each non-null path becomes a form part named pic_1 to pic_4 that carries the file's own
      // name; slots without a path are passed as null parts.
      if (pic1 != null) {
        file = new File(pic1);
        totalBytes = totalBytes + file.length();
        requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file);
        picture1Part =
            MultipartBody.Part.createFormData("pic_1", file.getName(),
                requestFile);
      }
      if (pic2 != null) {
        file = new File(pic2);
        totalBytes = totalBytes + file.length();
        requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file);
        picture2Part =
            MultipartBody.Part.createFormData("pic_2", file.getName(),
                requestFile);
      }
      if (pic3 != null) {
        file = new File(pic3);
        totalBytes = totalBytes + file.length();
        requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file);
        picture3Part =
            MultipartBody.Part.createFormData("pic_3", file.getName(),
                requestFile);
      }
      if (pic4 != null) {
        file = new File(pic4);
        totalBytes = totalBytes + file.length();
        requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file);
        picture4Part =
            MultipartBody.Part.createFormData("pic_4", file.getName(),
                requestFile);
      }

      // Ids and other values are turned into plain text bodies with String.valueOf. The URL is the
      // prefix plus the save path, and request id 10001 is handed to ResponseCallback together
      // with this form.
      new ApiClient().getApiService()
          .submitPhysicalProgress(AppUtils.getAppHeaders(context),
              ApiUrls.prefix + ApiUrls.saveDataPath,
              progressSend.getAppData(),
              PlainTextBodies.textBody(String.valueOf(progressSend.getUserId())),
              PlainTextBodies.textBody(String.valueOf(progressSend.getTaskId())),
              PlainTextBodies.textBody(String.valueOf(progressSend.getAddQty())),
              PlainTextBodies.textBody(String.valueOf(progressSend
                  .getAddQtyPercentage())),
              PlainTextBodies.textBody(String.valueOf(progressSend.getComments())),
              picture1Part, picture2Part, picture3Part, picture4Part)
          .enqueue(new ResponseCallback<>(PhysicalProgressForm.this, 10001,
              context));
      return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    /**
     * The spinner is not closed here, since the reply arrives through the callback independently
     * of this method; onSuccess or onError closes it.
     */
    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
    }
  }
}
