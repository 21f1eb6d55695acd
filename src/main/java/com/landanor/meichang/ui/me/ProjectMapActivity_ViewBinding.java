/*
 * Wires ProjectMapActivity's fields to views found in source and gives each clickable view its own
 * debouncing listener that forwards to the activity's single onClick, which must tell the views
 * apart by the View passed in. The seven views with listeners are each kept in a field so unbind
 * can detach them. Every lookup is required, so the layout must contain each id or the constructor
 * throws. unbind works once: it nulls target first, and a second call throws.
 */
package com.landanor.meichang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.landanor.meichang.R;

/**
 * Assigns the map screen's view fields and routes clicks on seven views to onClick. unbind clears
 * all of it.
 */
public class ProjectMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its one-shot guard.
   */
  private ProjectMapActivity target;

  /**
   * Kept only so unbind can remove the listener; the six view fields below serve the same purpose.
   */
  private View viewRightTv;

  private View viewRegionFilterRemain;

  private View viewHeadLl;

  private View viewBack;

  private View viewLocation;

  private View viewRegionFilterConfirm;

  private View viewRegionFilterClear;

  @UiThread
  public ProjectMapActivity_ViewBinding(final ProjectMapActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener; the description string goes into the exception
    // raised when the id is missing.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv is both a field and a click target, so it is found once, cast for the field, and
    // that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleMenu' and method 'onClick'");
    target.mTitleMenu = Utils.castView(view, R.id.right_tv, "field 'mTitleMenu'", TextView.class);
    viewRightTv = view;
    // This listener ignores clicks until a re-enable it posts to the main thread has run, and that
    // pause covers every such listener, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'mImageCenter'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'mapView'", MapView.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.project_region_filter_container_remain, "field 'regionFilterRemain' and method 'onClick'");
    target.regionFilterRemain = Utils.castView(view, R.id.project_region_filter_container_remain, "field 'regionFilterRemain'", FrameLayout.class);
    viewRegionFilterRemain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.regionFilterScroller = Utils.findRequiredViewAsType(source, R.id.project_region_filter_scroller, "field 'regionFilterScroller'", FrameLayout.class);
    target.tv_all_number = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'tv_all_number'", TextView.class);
    // castView throws if the view under head_ll is not an ImageView, so the layout must keep that
    // type.
    view = Utils.findRequiredView(source, R.id.head_ll, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.head_ll, "field 'headIv'", ImageView.class);
    viewHeadLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, location and the two region filter buttons have no field; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region_filter_confirm, "method 'onClick'");
    viewRegionFilterConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region_filter_clear, "method 'onClick'");
    viewRegionFilterClear = view;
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
    ProjectMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the guard before the fields means a repeated unbind fails at once instead of
    // touching released views.
    this.target = null;

    // From here on these activity fields are null, so code that reads them after unbind gets null.
    target.mTitleTv = null;
    target.mTitleMenu = null;
    target.mImageCenter = null;
    target.mapView = null;
    target.adsContainer = null;
    target.regionFilterRemain = null;
    target.regionFilterScroller = null;
    target.tv_all_number = null;
    target.headIv = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewRegionFilterRemain.setOnClickListener(null);
    viewRegionFilterRemain = null;
    viewHeadLl.setOnClickListener(null);
    viewHeadLl = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewRegionFilterConfirm.setOnClickListener(null);
    viewRegionFilterConfirm = null;
    viewRegionFilterClear.setOnClickListener(null);
    viewRegionFilterClear = null;
  }
}
