/*
 * Connects ProjectListActivity's annotated fields and click method to its layout, using
 * ButterKnife. The constructor finds each required view by id under a source view, casts it to the
 * field type and stores it in the activity. Clicks on five views are sent to the activity's
 * onClick through debouncing listeners. unbind clears the fields and removes those listeners; the
 * views that have only a click binding are kept in private fields so that unbind can reach them.
 */
package com.landanor.meichang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  private View viewRightTv;

  private View viewChooserRemain;

  private View viewBack;

  private View viewFilterArea;

  private View viewFilterCategory;

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // The decor view is the default source, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv is both a field and a click target, so one lookup serves both, and castView checks
    // its type.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.right_tv, "field 'tvMenu'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFilterAreaTv = Utils.findRequiredViewAsType(source, R.id.project_filter_area_tv, "field 'mFilterAreaTv'", TextView.class);
    target.mFilterCategoryTv = Utils.findRequiredViewAsType(source, R.id.project_filter_category_tv, "field 'mFilterCategoryTv'", TextView.class);
    target.projectSearch = Utils.findRequiredViewAsType(source, R.id.project_search, "field 'projectSearch'", EditText.class);
    target.areaFilter = Utils.findRequiredViewAsType(source, R.id.project_filters, "field 'areaFilter'", LinearLayout.class);
    target.chooserContainer = Utils.findRequiredViewAsType(source, R.id.project_area_chooser_container, "field 'chooserContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.project_area_chooser_container_remain, "field 'chooserRemain' and method 'onClick'");
    target.chooserRemain = Utils.castView(view, R.id.project_area_chooser_container_remain, "field 'chooserRemain'", FrameLayout.class);
    viewChooserRemain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.project_search_container, "field 'searchContainer'", FrameLayout.class);
    // back_rl has a click binding but no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_filter_area, "method 'onClick'");
    viewFilterArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_filter_category, "method 'onClick'");
    viewFilterCategory = view;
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
    ProjectListActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tvMenu = null;
    target.mFilterAreaTv = null;
    target.mFilterCategoryTv = null;
    target.projectSearch = null;
    target.areaFilter = null;
    target.chooserContainer = null;
    target.chooserRemain = null;
    target.searchContainer = null;

    // The listeners hold the activity, so removing them stops the views from keeping it reachable.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewChooserRemain.setOnClickListener(null);
    viewChooserRemain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilterArea.setOnClickListener(null);
    viewFilterArea = null;
    viewFilterCategory.setOnClickListener(null);
    viewFilterCategory = null;
  }
}
