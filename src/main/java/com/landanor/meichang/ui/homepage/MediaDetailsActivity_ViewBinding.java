/*
 * Binds the activity's view fields and clicks. The constructor finds each required view under the
 * given root, casts it into the activity's package-visible fields, and routes clicks on five views
 * to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners, and it may succeed only once.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;

public class MediaDetailsActivity_ViewBinding implements Unbinder {
  private MediaDetailsActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View viewLlReply;

  private View viewRightTv;

  private View viewNetError;

  private View viewDataNull;

  private View viewBackRl;

  @UiThread
  public MediaDetailsActivity_ViewBinding(MediaDetailsActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaDetailsActivity_ViewBinding(final MediaDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_reply, "field 'mLlReply' and method 'onViewClicked'");
    target.mLlReply = Utils.castView(view, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    viewLlReply = view;
    // Debounced so that a rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvMediaDetails = Utils.findRequiredViewAsType(source, R.id.rv_media_details, "field 'mRvMediaDetails'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetError' and method 'onViewClicked'");
    target.mNetError = Utils.castView(view, R.id.net_error, "field 'mNetError'", RelativeLayout.class);
    viewNetError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_null, "field 'mDataNull' and method 'onViewClicked'");
    target.mDataNull = Utils.castView(view, R.id.data_null, "field 'mDataNull'", RelativeLayout.class);
    viewDataNull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // back_rl only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailsActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReply = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mRvMediaDetails = null;
    target.mRefreshLayout = null;
    target.mNetError = null;
    target.mDataNull = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    viewLlReply.setOnClickListener(null);
    viewLlReply = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewNetError.setOnClickListener(null);
    viewNetError = null;
    viewDataNull.setOnClickListener(null);
    viewDataNull = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
  }
}
