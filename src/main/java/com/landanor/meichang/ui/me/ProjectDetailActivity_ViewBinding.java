/*
 * Binds ProjectDetailActivity's annotated view fields and click handlers to views found under a
 * source view, and unbind releases them. The one-argument constructor uses the window's decor view
 * as the source. The two-argument constructor looks up each required view by id and casts it to
 * the field's type. Clicks on the map and back views go to the activity's onClick through
 * debouncing listeners. unbind can run once, and a second call throws.
 */
package com.landanor.meichang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.landanor.meichang.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  private View viewRightTv;

  private View viewBackRl;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The map view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in viewRightTv so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.right_tv, "field 'tvMenu'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.categories = Utils.findRequiredViewAsType(source, R.id.item_project_detail_categories, "field 'categories'", FlexboxLayout.class);
    target.areasContainer = Utils.findRequiredViewAsType(source, R.id.item_project_detail_areas_container, "field 'areasContainer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_project_detail_container, "field 'container'", LinearLayout.class);
    target.containerPlus = Utils.findRequiredViewAsType(source, R.id.item_project_detail_container_plus, "field 'containerPlus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // target is set to null first, so a repeated unbind fails at once with IllegalStateException
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tvMenu = null;
    target.categories = null;
    target.areasContainer = null;
    target.container = null;
    target.containerPlus = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes after unbinding.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
