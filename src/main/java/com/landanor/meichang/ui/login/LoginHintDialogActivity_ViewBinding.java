/*
 * Binds the prompt's title and message views and forwards clicks on the confirm view to
 * onViewClicked through a debouncing listener. unbind clears the two fields and the listener, and
 * a second call throws.
 */
package com.landanor.meichang.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class LoginHintDialogActivity_ViewBinding implements Unbinder {
  private LoginHintDialogActivity target;

  private View viewEnter;

  @UiThread
  public LoginHintDialogActivity_ViewBinding(LoginHintDialogActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginHintDialogActivity_ViewBinding(final LoginHintDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'mMessageTv'", TextView.class);
    target.mTvContentMessage = Utils.findRequiredViewAsType(source, R.id.tv_content_message, "field 'mTvContentMessage'", TextView.class);
    // The confirm view is looked up only for its click and is never assigned to a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onViewClicked'");
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginHintDialogActivity target = this.target;
    // Fails on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTv = null;
    target.mTvContentMessage = null;

    // Removing the listener drops its reference to the activity.
    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
