/*
 * Hosts the signed-in screens: a navigation drawer and one fragment container, where every screen
 * is pushed by showFragment with its title as the back-stack name. Callbacks from fragments arrive
 * through the listener interfaces and are routed to the show* methods. A sync sends the stored
 * LoginData to the server, wipes the local SugarRecord tables, re-saves the login, and then writes
 * the returned tree on a SyncTask worker thread before returning to the department list.
 * fragmentManager, drawerLayout and toolbar must be set in onCreate before any navigation runs.
 * progressDialog and syncResponse are shared between the network callbacks and SyncTask.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orm.SugarRecord;
import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.response.ApiResponse;
import com.pk.gov.pitb.cw.smart.track.base.BaseLocationActivity;
import com.pk.gov.pitb.cw.smart.track.base.CWCMIT;
import com.pk.gov.pitb.cw.smart.track.callbacks.DepartmentListener;
import com.pk.gov.pitb.cw.smart.track.callbacks.Dismissable;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectListener;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectRemovalListener;
import com.pk.gov.pitb.cw.smart.track.callbacks.ProjectSelectListener;
import com.pk.gov.pitb.cw.smart.track.callbacks.Resettable;
import com.pk.gov.pitb.cw.smart.track.callbacks.TaskListener;
import com.pk.gov.pitb.cw.smart.track.dialogs.LoadingDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.OkAlertDialog;
import com.pk.gov.pitb.cw.smart.track.dialogs.WarningDialog;
import com.pk.gov.pitb.cw.smart.track.fragment.BottleneckFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.DashboardFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.DepartmentFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.DepartmentListFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.FinancialStatusFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.GalleryFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.PhysicalProgressFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.ProjectFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.ProjectProfileFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.SchemeProgressFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.TaskDetailFragment;
import com.pk.gov.pitb.cw.smart.track.fragment.UnsentFragment;
import com.pk.gov.pitb.cw.smart.track.model.LoginData;
import com.pk.gov.pitb.cw.smart.track.model.Unsent;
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
import com.pk.gov.pitb.cw.smart.track.utility.NetworkUtils;

import es.dmoral.toasty.Toasty;

public class DashBoardActivity extends BaseLocationActivity
                               implements
                               NavigationView.OnNavigationItemSelectedListener,
                               ProjectListener,
                               DepartmentListener,
                               Dismissable,
                               Resettable,
                               ProjectSelectListener,
                               TaskListener,
                               ProjectRemovalListener,
                               ResultListener {

  private DrawerLayout          drawerLayout;
  private EditText              searchEditText;
  private Fragment              currentFragment;
  private Toolbar               toolbar;
  private NavigationView        navigationView;
  private ActionBarDrawerToggle drawerToggle;
  private FragmentManager       fragmentManager;
  private SyncResponse          syncResponse;
  private View                  rootView;
  private LoadingDialog         progressDialog;
  private OkAlertDialog         errorDialog;
  private LoginData             loginData;


  /**
   * The title is used three ways: as the toolbar text, as the fragment tag, and as the name passed
   * to addToBackStack(title). onBackPressed reads that name back through getName() to restore the
   * toolbar, so pass the text the toolbar should show when the user returns to this screen.
   */
  private void showFragment(Fragment fragment, String title) {
    // Closes the drawer so a screen opened from the menu does not stay hidden under it.
    drawerLayout.closeDrawer(GravityCompat.START);
    toolbar.setTitle(title);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace removes whatever the container holds. Because the title is also the tag, screens for
    // the same project share a tag; for example, the project dashboard and its task detail are
    // both tagged with the project name.
    transaction.replace(R.id.frame_container, fragment, title);
    // Each call adds exactly one back-stack entry, and onBackPressed and dismiss decide what to do
    // by counting these entries.
    transaction.addToBackStack(title);
    transaction.commit();
  }

  /**
   * This method is used to save the data to the database
   *
   * @param response of the server
   */
  private void saveSyncResponse(SyncResponse response) {
    // Writes the tree top-down with parents first. It saves the user, bottleneck statuses and
    // departments, then each department's projects. For each project it saves the bottlenecks, the
    // brief with its three child lists, the financial status with its month and year lists, and
    // the tasks with their bottlenecks and pictures. Each list is written with saveInTx only when
    // it is non-null and non-empty. A null response writes nothing.
    if (response != null) {
      if (response.getUser() != null) {
        SugarRecord.save(response.getUser());
      }

      if (response.getBottleneckStatus() != null && response.getBottleneckStatus().size() > 0) {
        SugarRecord.saveInTx(response.getBottleneckStatus());
      }
      if (response.getDepartments() != null && response.getDepartments().size() > 0) {
        SugarRecord.saveInTx(response.getDepartments());
      }

      // The null check is part of the loop condition, so a null department list skips the loop
      // entirely rather than throwing.
      for (int i = 0; response.getDepartments() != null && i < response.getDepartments().size(); i++) {
        if (response.getDepartments().get(i).getProjects() != null && response.getDepartments()
                                                                              .get(i)
                                                                              .getProjects()
                                                                              .size() > 0) {
          SugarRecord.saveInTx(response.getDepartments().get(i).getProjects());
          for (Project project : response.getDepartments().get(i).getProjects()) {
            // Null entries in a department's project list are skipped for the child saves.
            if (project != null) {
              if (project.getProjectBottlenecks() != null && project.getProjectBottlenecks()
                                                                    .size() > 0) {
                SugarRecord.saveInTx(project.getProjectBottlenecks());
              }
              if (project.getBrief() != null) {
                SugarRecord.save(project.getBrief());
                if (project.getBrief().getContractorInfo() != null && project.getBrief()
                                                                             .getContractorInfo()
                                                                             .size() > 0) {
                  SugarRecord.saveInTx(project.getBrief().getContractorInfo());
                }
                if (project.getBrief().getResidentEngineerFirmInfo() != null && project.getBrief()
                                                                                       .getResidentEngineerFirmInfo()
                                                                                       .size() > 0) {
                  SugarRecord.saveInTx(project.getBrief().getResidentEngineerFirmInfo());
                }
                if (project.getBrief().getProjectLocations() != null && project.getBrief()
                                                                               .getProjectLocations()
                                                                               .size() > 0) {
                  SugarRecord.saveInTx(project.getBrief().getProjectLocations());
                }
              }
              if (project.getFinancialStatus() != null) {
                SugarRecord.save(project.getFinancialStatus());
                if (project.getFinancialStatus().getMonthWise() != null && project.getFinancialStatus()
                                                                                     .getMonthWise()
                                                                                     .size() > 0) {
                  SugarRecord.saveInTx(project.getFinancialStatus().getMonthWise());
                }
                if (project.getFinancialStatus().getYearWise() != null && project.getFinancialStatus()
                                                                                    .getYearWise()
                                                                                    .size() > 0) {
                  SugarRecord.saveInTx(project.getFinancialStatus().getYearWise());
                }
              }
              if (project.getTasks() != null && project.getTasks().size() > 0) {
                SugarRecord.saveInTx(project.getTasks());
                // Tasks were saved as a batch above, before their own bottlenecks and pictures are
                // written here.
                for (Task task : project.getTasks()) {
                  if (task != null) {
                    if (task.getBottlenecks() != null && task.getBottlenecks().size() > 0) {
                      SugarRecord.saveInTx(task.getBottlenecks());
                    }
                    if (task.getPictures() != null && task.getPictures()
                                                          .size() > 0) {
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
   * This runs only for a response with a true status. deleteAllData also removes LoginData, so the
   * copy loaded in startSync is saved again afterwards; otherwise the next sync would find no
   * login. The cast relies on the callback in startSync being typed for SyncResponse. The field
   * keeps the response for the access check in SyncTask.onSyncComplete, and the loading dialog
   * stays open until that task finishes.
   */
  private void handleSyncResponse(ApiResponse apiResponse) {
    // deleting all data from the database
    deleteAllData();
    // saving the login data again
    if (loginData != null) {
      loginData.save();
    }
    if (apiResponse != null) {
      syncResponse = (SyncResponse) apiResponse;
      new SyncTask().execute(syncResponse);
    }
  }


  /**
   * This method is used to log out user from
   * the app
   */
  private void logout() {
    // Uses the same pair of steps, clearing the tables and setting the pref_sync flag to false, as
    // the 607 path in onSuccess and the denied-access path in SyncTask.
    deleteAllData();
    AppPreference.putBoolean(context, false, "pref_sync");
    redirectToLogin();
  }


  private void redirectToLogin() {
    // logging out from the app
    startActivity(new Intent(this, LoginActivity.class));
    Toasty.success(this, "Logout Successful!!!").show();
    // finish removes the dashboard, so back from the login screen cannot return to it.
    finish();
  }

  private void setupViews() {
    context = this;
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    searchEditText = (EditText) findViewById(R.id.et_search);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    navigationView = (NavigationView) findViewById(R.id.nav_view);
    // Passing the toolbar gives it the drawer icon. syncState, called after the listener is added,
    // sets the icon to match the drawer's current state.
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string
        .navigation_drawer_open, R.string.navigation_drawer_close);
    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();
    navigationView.setNavigationItemSelectedListener(this);
    // This check runs only from onCreate. The container then holds nothing on a first start, so
    // the search box is GONE, and later screens do not re-evaluate it.
    Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
    if (fragment instanceof DepartmentFragment || fragment instanceof DepartmentListFragment) {
      searchEditText.setVisibility(View.VISIBLE);
    }
    else {
      searchEditText.setVisibility(View.GONE);
    }
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
    // Clearing the scroll flags keeps the toolbar fixed instead of scrolling off with the content.
    params.setScrollFlags(0);
  }

  private void startSync() {
    // A sync needs a stored LoginData. Without one, nothing happens: no dialog, no request and no
    // message.
    loginData = SugarRecord.first(LoginData.class);
    if (loginData != null) {
      progressDialog = new LoadingDialog(this,
                                         "Please wait while your application is syncing!!!");
      progressDialog.show();
      // The result comes back to onSuccess or onError on this activity. onError closes
      // progressDialog directly; on success the dialog is closed later by SyncTask.
      new ApiClient().getApiService().loginData(ApiUrls.prefix + ApiUrls.loginPath, AppUtils.getAppHeaders(context),
                                                AppUtils.createAppData(context), loginData)
                     .enqueue(new ResponseCallback<SyncResponse>(this, 10000, context)
                     );
    }
  }

  /**
   * this method is used to pop all fragments
   * from the stack layout
   */
  private void popAllFragments() {
    // The count is read once before the loop, so the loop runs that many times no matter how
    // popBackStackImmediate() changes the manager's state.
    int count = fragmentManager.getBackStackEntryCount();
    for (int i = 0; i < count; i++) {
      fragmentManager.popBackStackImmediate();
    }
  }

  /**
   * this function is used to delete data from the tables
   */
  public void deleteAllData() {
    // Removes every table saveSyncResponse fills, plus LoginData. Unsent is not cleared here, so
    // queued records survive both logout and sync.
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

  @Override
  public void onSuccess(ApiResponse apiResponse) {
    // save the response in the database
    if (apiResponse != null && apiResponse.getStatus()) {
      handleSyncResponse(apiResponse);
      return;
    }
    // A failed or null response closes the dialog here. A null response does nothing more.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (apiResponse != null && !apiResponse.getStatus()) {
      // Three codes get a blocking OkAlertDialog whose button ends the session. 606 closes all
      // activities. 607 clears the pref_sync flag and the tables and returns to login. 621 opens
      // the store page and then closes all activities. Any other code only gets a toast and
      // returns before errorDialog.show().
      switch (apiResponse.getCode()) {
        case 606:
          Toasty.error(context, apiResponse.getMessage()).show();
          // errorDialog is a field so the click listener can dismiss the same dialog it belongs
          // to.
          errorDialog = new OkAlertDialog(this, apiResponse.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              errorDialog.dismiss();
              finishAffinity();
            }
          });
          break;
        case 607:
          Toasty.error(context, apiResponse.getMessage()).show();
          errorDialog = new OkAlertDialog(this, apiResponse.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AppPreference.putBoolean(context, false, "pref_sync");
              deleteAllData();
              errorDialog.dismiss();
              redirectToLogin();
            }
          });
          break;
        case 621:
          Toasty.error(context, apiResponse.getMessage()).show();
          errorDialog = new OkAlertDialog(this, apiResponse.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AppUtils.openPlayStore(DashBoardActivity.this);
              errorDialog.dismiss();
              finishAffinity();
            }
          });
          break;
        default:
          Toasty.error(context, apiResponse.getMessage()).show();
          return;
      }
      errorDialog.show();
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  public void showSchemes(Departments departments) {
    currentFragment = new ProjectFragment();
    //Passing value to fragment
    ((ProjectFragment) currentFragment).setData(departments, this);
    // The toolbar and back-stack name become, for example, "Schemes of " followed by the
    // department name.
    showFragment(currentFragment, "Schemes of " + departments.getName());
  }

  public void showSubProjects(Project project) {
    // check if project has sub projects
    // under it then show the list of the
    // projects
    Project subProject = null;
    // A count above one opens the list of sub-projects; for example, a count of 3 pushes
    // DepartmentListFragment. A count of 1 or less falls through to the lookup below.
    if (Integer.valueOf(project.getSubProjectsCount()) > 1) {
      currentFragment = new DepartmentListFragment();
      ((DepartmentListFragment) currentFragment).setData(project, this);
      showFragment(currentFragment, project.getProjectName());
      return;
    }
    // Opens the first stored project whose parent_project_id equals this project's id straight
    // into its dashboard. If none matches, an error toast is shown and nothing is pushed.
    if (Project.find(Project.class, "parent_project_id=?", String.valueOf(project.getProjectId()))
                    .size() > 0) {
      subProject = Project.find(Project.class, "parent_project_id=?", String.valueOf(
          project.getProjectId()))
                                    .get(0);
    }
    if (subProject != null) {
      showProjectMenu(subProject);
    } else {
      Toasty.error(this, "No sub projects found!!!").show();
    }
  }

  public void showGallery(Project project, Task task) {
    currentFragment = new GalleryFragment();
    ((GalleryFragment) currentFragment).setTask(task);
    ((GalleryFragment) currentFragment).setProject(project);
    showFragment(currentFragment, project.getProjectName());
  }

  @Override
  public void showMessageDialog(final String message) {
    // The dialog cannot be cancelled, so the user must choose. OK finishes the activity and Cancel
    // only closes the dialog. onBackPressed uses it as the exit confirmation.
    new MaterialDialog.Builder(this).content(message).cancelable(false).positiveText(R.string.btn_ok)
                   .negativeText(R.string.btn_cancel)
                   .positiveColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                   .negativeColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                   .callback(new MaterialDialog.ButtonCallback() {
                           @Override
                           public void onPositive(MaterialDialog dialog) {
                             finish();
                           }

                           @Override
                           public void onNegative(MaterialDialog dialog) {
                             dialog.dismiss();
                           }
                         }).build().show();
  }


  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {

    int id = menuItem.getItemId();
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    switch (id) {
      case R.id.action_home:
        showDepartments();

        break;
      case R.id.action_sync:
        String message;
        // A sync is allowed only with zero Unsent records and a reachable network. Starting it
        // returns early so no toast is shown. Either failing condition shows its own error toast.
        if (SugarRecord.count(Unsent.class) == 0) {
          if (NetworkUtils.isNetworkAvailable(this)) {
            startSync();
            return true;
          }
          else {
            message = getResources().getString(R.string.error_msg_network_not_reachable);
          }
        }
        else {
          message = "Send your unsent data first to sync your application!!!";
        }

        Toasty.error(this, message).show();

        break;
      case R.id.action_logout:
        showLogoutConfirm("Are you sure you want to logout?");
        break;
      case R.id.action_unsent:
        showUnsent();
        break;
      default:
        break;
    }

    // Returns true for every item, including unknown ids, so each selection is reported as
    // handled.
    return true;
  }

  public void showDepartments() {
    // Empties the back stack first, so Departments becomes the only entry. With a count of 1,
    // onBackPressed then asks to exit instead of popping. This runs at start, from the home item,
    // from reset, and after a sync completes.
    popAllFragments();
    currentFragment = new DepartmentFragment();
    ((DepartmentFragment) currentFragment).setModel(this);
    showFragment(currentFragment, "Departments");
  }

  @Override
  public void onError(ApiResponse apiResponse) {
    // Closes the dialog opened in startSync and shows the server message as a warning, without the
    // code-by-code handling done in onSuccess.
    progressDialog.dismiss();
    Toasty.warning(context, apiResponse.getMessage()).show();
  }

  @Override
  public void onDepartmentSelected(Departments departments) {
    showSchemes(departments);
  }

  public void showProjectMenu(Project project) {
    currentFragment = new DashboardFragment();
    ((DashboardFragment) currentFragment).setProject(project);
    ((DashboardFragment) currentFragment).setModel(this);
    showFragment(currentFragment, project.getProjectName());
  }

  public void showBottlenecks(Project project, Task task) {
    currentFragment = new BottleneckFragment();
    ((BottleneckFragment) currentFragment).setProject(project);
    ((BottleneckFragment) currentFragment).setTask(task);
    showFragment(currentFragment, project.getProjectName());
  }

  public void showLogoutConfirm(final String message) {
    new MaterialDialog.Builder(this).content(message).cancelable(false)
                   .positiveText("Logout")
                   .negativeText(R.string.btn_cancel)
                   .positiveColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                   .negativeColor(CWCMIT.getAppResources().getColor(R.color.app_header_bg))
                   .callback(new MaterialDialog.ButtonCallback() {
                           @Override
                           public void onPositive(MaterialDialog dialog) {
                             logout();
                           }

                           @Override
                           public void onNegative(MaterialDialog dialog) {
                             dialog.dismiss();
                           }
                         }).build().show();
  }

  public void showUnsent() {
    currentFragment = new UnsentFragment();
    ((UnsentFragment) currentFragment).setPresenter(this);
    showFragment(currentFragment, "Unsent");
  }

  public void showSchemeProfile(Project project) {
    currentFragment = new ProjectProfileFragment();
    ((ProjectProfileFragment) currentFragment).setProject(project);
    showFragment(currentFragment, project.getProjectName());
  }


  public void showPhysicalProgress(Project project, Task task) {
    currentFragment = new PhysicalProgressFragment();
    ((PhysicalProgressFragment) currentFragment).setTask(task);
    ((PhysicalProgressFragment) currentFragment).setProject(project);
    ((PhysicalProgressFragment) currentFragment).setDataModel(this);
    showFragment(currentFragment, project.getProjectName());
  }

  @Override
  public void reset() {
    showDepartments();
  }

  public void showSchemeProgress(Project project) {
    currentFragment = new SchemeProgressFragment();
    ((SchemeProgressFragment) currentFragment).setProject(project);
    ((SchemeProgressFragment) currentFragment).setModel(this);
    showFragment(currentFragment, project.getProjectName());
  }

  public void showTaskDetail(Project project, Task task) {
    currentFragment = new TaskDetailFragment();
    ((TaskDetailFragment) currentFragment).setTask(task);
    ((TaskDetailFragment) currentFragment).setProject(project);
    showFragment(currentFragment, project.getProjectName());
  }

  @Override
  public void dismiss() {
    // pop the two topmost entries of the back stack
    if (fragmentManager.getBackStackEntryCount() > 1) {
      fragmentManager.popBackStackImmediate();
      fragmentManager.popBackStackImmediate();

    }
  }

  public void showFinancialProgress(Project project) {
    currentFragment = new FinancialStatusFragment();
    ((FinancialStatusFragment) currentFragment).setProject(project);
    showFragment(currentFragment, project.getProjectName());
  }


  @Override
  public void onTaskEditSelected(Project project, Task task) {
    showPhysicalProgress(project, task);
  }

  @Override
  public void onProjectSelected(Project project) {
    showSubProjects(project);
  }

  @Override
  public void onTaskBottlenecksSelected(Project project, Task task) {
    showBottlenecks(project, task);
  }

  @Override
  public void onSubProjectSelected(Project project) {
    showProjectMenu(project);
  }

  @Override
  public void onTaskSelected(Project project, Task task) {
    showTaskDetail(project, task);
  }

  @Override
  public void onBottlenecksSelected(Project project) {
    showBottlenecks(project, null);
  }

  @Override
  public void onTaskGallerySelected(Project project, Task task) {
    showGallery(project, task);
  }

  @Override
  public void onSchemeProfileSelected(Project project) {
    showSchemeProfile(project);
  }

  @Override
  public void onPhysicalProgressSelected(Project project) {
    showSchemeProgress(project);
  }

  @Override
  public void onFinancialProgressSelected(Project project) {
    showFinancialProgress(project);
  }

  /**
   * At one entry or fewer, back either closes an open drawer or asks for confirmation to exit.
   * Otherwise it restores the title of the entry below the top before popping the top.
   */
  @Override
  public void onBackPressed() {
    if (fragmentManager.getBackStackEntryCount() <= 1) {
      if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
        drawerLayout.closeDrawer(GravityCompat.START);
      }
      else if (fragmentManager.getBackStackEntryCount() == 1) {
        StringBuilder message = new StringBuilder();
        showMessageDialog(message.append("Are you sure to exit ").append(
            getResources().getString(R.string.app_name)).append("?").toString());
      }
      else if (fragmentManager.getBackStackEntryCount() <= 1) {
        StringBuilder message = new StringBuilder();
        showMessageDialog(message.append("Are you sure to exit ").append(getResources().getString(
            R.string.app_name)).append("?").toString());
      }
      return;
    }

    // For example, with entries [Departments, Schemes of X, project name], the count is 3 and
    // index 1 gives "Schemes of X". That title is set before the top entry is removed.
    FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2);

    toolbar.setTitle(entry.getName());
    // popBackStack is queued rather than immediate, which is why the title is taken from the entry
    // below before popping.
    fragmentManager.popBackStack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.activity_dashboard, null);
    context = this;
    setContentView(rootView);
    // fragmentManager must be set before setupViews, which queries the container. setupViews must
    // run before showDepartments, because showFragment uses drawerLayout and toolbar.
    fragmentManager = getSupportFragmentManager();
    setupViews();
    startLocationUpdates(this);
    showDepartments();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Saves the sync tree off the main thread and finishes on it: doInBackground hands the work to
   * saveInBackground, and onPostExecute hands the result to onSyncComplete. As an inner class it
   * reads the activity's syncResponse, progressDialog and context fields.
   */
  class SyncTask extends AsyncTask<SyncResponse, Void, Void> {


    protected Void saveInBackground(SyncResponse... params) {
      saveSyncResponse(params[0]);
      return null;
    }

    protected void onSyncComplete(Void aVoid) {
      super.onPostExecute(aVoid);
      // Marks the sync as done, closes the loading dialog and returns to the department list
      // before the access check below.
      AppPreference.putBoolean(context, true, "pref_sync");
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      showDepartments();
      // A user with canPost or canView keeps the data. A user with neither has the tables and
      // pref_sync flag cleared and gets a warning whose button finishes the activity. If the
      // response has no user, no check is made.
      if (syncResponse != null && syncResponse.getUser() != null) {
        if (syncResponse.getUser().getCanPost()) {
          return;
        }
        if (syncResponse.getUser().getCanView()) {
          return;
        }
        deleteAllData();
        AppPreference.putBoolean(context, false, "pref_sync");
        SugarRecord.deleteAll(LoginData.class);
        new WarningDialog(DashBoardActivity.this,
                          "You do not have access to this application please contact admin!!!",
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                              finish();
                            }
                          }).show();
      }
    }

    @Override
    protected Void doInBackground(SyncResponse... params) {
      return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      onSyncComplete(aVoid);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }
  }


}
