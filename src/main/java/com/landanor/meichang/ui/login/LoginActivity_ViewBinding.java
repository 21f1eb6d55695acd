/*
 * Connects LoginActivity's layout to its two input fields. It routes clicks on the submit,
 * forgot-password and back views to onClick through debouncing listeners, which ignore repeated
 * taps before the first is handled. unbind clears the fields and listeners and can run once.
 */
package com.landanor.meichang.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginSubmit;

  private View viewForgetPassword;

  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given description if the id is absent from the layout.
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'loginPassword'", EditText.class);
    // Each clickable view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "method 'onClick'");
    viewLoginSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginAccount = null;
    target.loginPassword = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
