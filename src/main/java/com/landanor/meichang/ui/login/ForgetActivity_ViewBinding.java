/*
 * Connects ForgetActivity's layout to its fields and click handler. The constructor looks up each
 * required view and assigns the five widget fields. It also attaches debouncing listeners that
 * forward the back, submit and code-button clicks to onClick. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.landanor.meichang.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View viewGetValidateCode;

  private View viewForgetBack;

  private View viewFindPassword;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message if the view is missing. tvValidateCode is
    // both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "field 'tvValidateCode' and method 'onClick'");
    target.tvValidateCode = Utils.castView(view, R.id.tv_get_validate_code, "field 'tvValidateCode'", TextView.class);
    viewGetValidateCode = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
    // handled, which keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_forget_account, "field 'etAccount'", EditText.class);
    target.etValidateCode = Utils.findRequiredViewAsType(source, R.id.et_forget_validate, "field 'etValidateCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_back, "method 'onClick'");
    viewForgetBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onClick'");
    viewFindPassword = view;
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
    ForgetActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValidateCode = null;
    target.etAccount = null;
    target.etValidateCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewGetValidateCode.setOnClickListener(null);
    viewGetValidateCode = null;
    viewForgetBack.setOnClickListener(null);
    viewForgetBack = null;
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
  }
}
