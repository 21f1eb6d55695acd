/*
 * Binds the PasswordTaskActivity title text into its field and sends clicks on back_rl to its
 * no-argument onViewClicked. unbind clears both the field and the listener, and may run only once.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class PasswordTaskActivity_ViewBinding implements Unbinder {
  private PasswordTaskActivity target;

  /**
   * Kept only so unbind can remove the back button's listener, because the activity has no field
   * for that view.
   */
  private View backView;

  @UiThread
  public PasswordTaskActivity_ViewBinding(PasswordTaskActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordTaskActivity_ViewBinding(final PasswordTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's method without the view, because that handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordTaskActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
