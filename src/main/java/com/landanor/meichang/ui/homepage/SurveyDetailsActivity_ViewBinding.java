/*
 * Finds SurveyDetailsActivity's title, error and empty panels, reply bar, refresh layout and list
 * under a root view and stores them in the activity's fields. Clicks on the two panels, the reply
 * bar and the back area go to the activity's onViewClicked. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. unbind nulls every field,
 * removes the four listeners and throws if it runs twice.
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

public class SurveyDetailsActivity_ViewBinding implements Unbinder {
  private SurveyDetailsActivity target;

  private View netErrorView;

  private View dataNullView;

  private View llReplyView;

  private View backRlView;

  @UiThread
  public SurveyDetailsActivity_ViewBinding(SurveyDetailsActivity target) {
    // Uses the whole window content as the search root; every lookup below is required, and each
    // throws when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyDetailsActivity_ViewBinding(final SurveyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Each clickable view is stored both in the activity field and in a private copy, so unbind
    // can still remove its listener after the activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetError' and method 'onViewClicked'");
    target.mNetError = Utils.castView(view, R.id.net_error, "field 'mNetError'", RelativeLayout.class);
    netErrorView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap on the error panel starts one
    // reload rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_null, "field 'mDataNull' and method 'onViewClicked'");
    target.mDataNull = Utils.castView(view, R.id.data_null, "field 'mDataNull'", RelativeLayout.class);
    dataNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reply, "field 'mLlReply' and method 'onViewClicked'");
    target.mLlReply = Utils.castView(view, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    llReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout and list get no listener here; their behaviour is set up in the
    // activity's initViews.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRvSurveyDetails = Utils.findRequiredViewAsType(source, R.id.rv_survey_details, "field 'mRvSurveyDetails'", RecyclerView.class);
    // back_rl has a click handler but no activity field, so backRlView is the only reference this
    // binding keeps to it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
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
    SurveyDetailsActivity target = this.target;
    // A second unbind fails here instead of reaching the view references cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mNetError = null;
    target.mDataNull = null;
    target.mLlReply = null;
    target.mRefreshLayout = null;
    target.mRvSurveyDetails = null;

    // Removing each listener drops the anonymous class that points back to the activity, so the
    // views no longer keep it reachable.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    dataNullView.setOnClickListener(null);
    dataNullView = null;
    llReplyView.setOnClickListener(null);
    llReplyView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
