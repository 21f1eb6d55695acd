/*
 * Connects the home header holder's carousel field and four tile fields to the views with matching
 * ids in the inflated header, and clears them again on unbind. The constructor looks each view up
 * with findRequiredViewAsType, which throws when an id is absent or the view has another type.
 * unbind works once: it drops its own target reference before nulling the fields, so a second call
 * finds null and throws IllegalStateException.
 */
package com.landanor.meichang.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.landanor.meichang.R;

public class HomePageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomePageAdapter.HeaderViewHolder target;

  @UiThread
  public HomePageAdapter$HeaderViewHolder_ViewBinding(HomePageAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mCbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'mCbBanner'", ConvenientBanner.class);
    target.mRlAdMonitor = Utils.findRequiredViewAsType(source, R.id.rl_ad_monitor, "field 'mRlAdMonitor'", RelativeLayout.class);
    target.mRlMediaInfo = Utils.findRequiredViewAsType(source, R.id.rl_media_info, "field 'mRlMediaInfo'", RelativeLayout.class);
    target.mRlDataSurvey = Utils.findRequiredViewAsType(source, R.id.rl_data_survey, "field 'mRlDataSurvey'", RelativeLayout.class);
    target.mRlPasswordTask = Utils.findRequiredViewAsType(source, R.id.rl_password_task, "field 'mRlPasswordTask'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the null check above instead of
    // running again.
    this.target = null;

    target.mCbBanner = null;
    target.mRlAdMonitor = null;
    target.mRlMediaInfo = null;
    target.mRlDataSurvey = null;
    target.mRlPasswordTask = null;
  }
}
