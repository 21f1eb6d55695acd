/*
 * Binds DataSurveyActivity's title view and sends clicks on the back area to its no-argument
 * onViewClicked(), which finishes the activity. unbind clears both and throws if called a second
 * time.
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

public class DataSurveyActivity_ViewBinding implements Unbinder {
  private DataSurveyActivity target;

  /**
   * The back view has no activity field, so unbind uses this reference to detach its listener.
   */
  private View backRlView;

  @UiThread
  public DataSurveyActivity_ViewBinding(DataSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataSurveyActivity_ViewBinding(final DataSurveyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Throws at bind time if back_rl is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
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
    DataSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
