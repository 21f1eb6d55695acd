/*
 * Connects `MeFragment`'s annotated fields to views found in a root view, and wires taps on the
 * search container to `onSearchClick` through ButterKnife's `DebouncingOnClickListener`. `unbind`
 * nulls every bound field and detaches that click listener. Calling it a second time throws,
 * because `target` is cleared on the first call.
 */
package com.landanor.meichang.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The clicked view is kept so `unbind` can remove its listener after the fragment's fields are
   * nulled.
   */
  private View searchContainerView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the view is missing or of
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_fl_search, "field 'nameAndAreaSearchContainer' and method 'onSearchClick'");
    target.nameAndAreaSearchContainer = Utils.castView(view, R.id.me_fl_search, "field 'nameAndAreaSearchContainer'", FrameLayout.class);
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.nameSearchContainer = Utils.findRequiredViewAsType(source, R.id.project_search_container, "field 'nameSearchContainer'", FrameLayout.class);
    target.projectSearch = Utils.findRequiredViewAsType(source, R.id.project_search, "field 'projectSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A null target means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.nameAndAreaSearchContainer = null;
    target.nameSearchContainer = null;
    target.projectSearch = null;

    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
  }
}
