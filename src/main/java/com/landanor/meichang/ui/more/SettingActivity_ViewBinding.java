/*
 * Connects SettingActivity to its layout. The constructor stores the title field and attaches
 * debouncing click listeners to five required views, all forwarding to the activity's single
 * onClick. Each of those views is also kept in its own field so unbind can detach its listener.
 * unbind clears the title field and all five listeners, and it may run only once.
 */
package com.landanor.meichang.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View modifyPasswordView;

  private View clearCacheView;

  private View aboutUsView;

  private View quitLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // Each clickable id is required; a layout lacking one fails here, naming onClick in the error
    // description.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    // Debouncing drops rapid repeat taps, so for example a double tap on quit login opens one
    // confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_we, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit_login, "method 'onClick'");
    quitLoginView = view;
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
    SettingActivity target = this.target;
    // Once target is null the bindings are gone, so a repeat call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Each listener is set to null before the view reference is dropped, so no detached view keeps
    // a path back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    quitLoginView.setOnClickListener(null);
    quitLoginView = null;
  }
}
