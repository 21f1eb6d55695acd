/*
 * Connects UserHelpActivity to its views. The constructors fill tvTitle, mViewDivider and
 * mRlMediaInfo, and send clicks on six views to onViewClicked(View). rl_media_info is looked up
 * once and serves both as a field and as a click source. Each clickable view is kept in its own
 * field so that unbind can remove its listener. unbind clears the three target fields and all six
 * listeners and can run only once.
 */
package com.landanor.meichang.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class UserHelpActivity_ViewBinding implements Unbinder {
  private UserHelpActivity target;

  /**
   * One field per clickable view; unbind needs these references to remove the listeners.
   */
  private View viewMediaInfo;

  private View viewBack;

  private View viewAdMonitor;

  private View viewDataSurvey;

  private View viewPasswordTask;

  private View viewUseHelp;

  @UiThread
  public UserHelpActivity_ViewBinding(UserHelpActivity target) {
    // Searches the whole window, so it can only find the views after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHelpActivity_ViewBinding(final UserHelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // Only looked up as a plain View, since the activity just changes its visibility.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    view = Utils.findRequiredView(source, R.id.rl_media_info, "field 'mRlMediaInfo' and method 'onViewClicked'");
    // Throws if the view with this id is not a RelativeLayout.
    target.mRlMediaInfo = Utils.castView(view, R.id.rl_media_info, "field 'mRlMediaInfo'", RelativeLayout.class);
    viewMediaInfo = view;
    // Butterknife's debouncing listener drops repeat taps that arrive before the first one is
    // handled, so a quick double tap does not open UserGuideActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on because onViewClicked branches on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ad_monitor, "method 'onViewClicked'");
    viewAdMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_data_survey, "method 'onViewClicked'");
    viewDataSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password_task, "method 'onViewClicked'");
    viewPasswordTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_help, "method 'onViewClicked'");
    viewUseHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHelpActivity target = this.target;
    // target is cleared immediately after this check, so a second call throws instead of calling
    // setOnClickListener on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewDivider = null;
    target.mRlMediaInfo = null;

    // Each anonymous listener captures target, so removing them stops the views from holding the
    // activity.
    viewMediaInfo.setOnClickListener(null);
    viewMediaInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdMonitor.setOnClickListener(null);
    viewAdMonitor = null;
    viewDataSurvey.setOnClickListener(null);
    viewDataSurvey = null;
    viewPasswordTask.setOnClickListener(null);
    viewPasswordTask = null;
    viewUseHelp.setOnClickListener(null);
    viewUseHelp = null;
  }
}
