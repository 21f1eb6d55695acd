/*
 * Binds MediaMapActivity's title, map and container fields to views found under a root view, and
 * routes back_rl clicks to the activity's onClick. The constructor fills the fields, and unbind
 * clears them again along with the back listener. Each lookup is required, so a missing view or
 * wrong type fails at bind time. A second unbind throws.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.landanor.meichang.R;

public class MediaMapActivity_ViewBinding implements Unbinder {
  private MediaMapActivity target;

  private View backView;

  @UiThread
  public MediaMapActivity_ViewBinding(MediaMapActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaMapActivity_ViewBinding(final MediaMapActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.amapView, "field 'mapView'", MapView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.media_map_container, "field 'content'", LinearLayout.class);
    // The back view is kept in a field so that unbind can detach its listener later.
    backView = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls finish only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaMapActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mapView = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
