/*
 * Shows the login layout and hands it to a LoginSyncController, which binds its views and sets its
 * click listeners. Back always asks for confirmation before exiting.
 */
package com.pk.gov.pitb.cw.smart.track.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.pk.gov.pitb.cw.smart.track.R;
import com.pk.gov.pitb.cw.smart.track.base.BaseActivity;
import com.pk.gov.pitb.cw.smart.track.physicalprogress.LoginSyncController;

public class LoginActivity extends BaseActivity {


  private LoginSyncController presenter;
  private View               rootView;


  @Override
  public void onBackPressed() {
    showMessageDialog("Are you sure to exit " + getResources().getString(R.string.app_name) + "?");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The view is inflated without a parent and kept in rootView so the same view can be set as
    // content and given to the controller.
    rootView = inflater.inflate(R.layout.activity_login, null);
    context = this;
    setContentView(rootView);
    presenter = new LoginSyncController(rootView, this, this);
    presenter.bindViews();
    presenter.setupClickListener();
  }


}
