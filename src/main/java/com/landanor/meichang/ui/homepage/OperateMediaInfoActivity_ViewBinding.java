/*
 * Binds the OperateMediaInfoActivity layout to the activity: it looks up each view it needs,
 * stores it in the activity's field, and sends clicks on five views to the activity's
 * onViewClicked. Views found inside the source are written straight into the target's fields. The
 * views that carry click listeners are also kept here, so that unbind can detach them later.
 * Construct the binding once after the layout is in place, and call unbind at most once, because a
 * second call throws.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.SwitchButton;

public class OperateMediaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Once it is null, the bindings are treated as
   * already cleared.
   */
  private OperateMediaInfoActivity target;

  /**
   * Holds the click-target views. Three of them (back, location, submit) are never stored on the
   * activity, so unbind can reach their listeners only through these references.
   */
  private View rlTypeDeliveryView;

  private View rlSideView;

  private View backView;

  private View rlLocationView;

  private View submitView;

  @UiThread
  public OperateMediaInfoActivity_ViewBinding(OperateMediaInfoActivity target) {
    // Searches the whole window's decor view. setContentView must therefore have run before this
    // constructor, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateMediaInfoActivity_ViewBinding(final OperateMediaInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view has a different type. The quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mEtRemarkAddress = Utils.findRequiredViewAsType(source, R.id.et_remark_address, "field 'mEtRemarkAddress'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'mPicGv'", ItemGridView.class);
    target.mTvTypeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_type_delivery, "field 'mTvTypeDelivery'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // Uses two steps instead of findRequiredViewAsType because this view is both a field and a
    // click target. The raw view is kept for listener removal, and the cast copy goes to the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_type_delivery, "field 'mRlTypeDelivery' and method 'onViewClicked'");
    target.mRlTypeDelivery = Utils.castView(view, R.id.rl_type_delivery, "field 'mRlTypeDelivery'", RelativeLayout.class);
    rlTypeDeliveryView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been let through. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so the activity must tell the five
        // targets apart by view id.
        target.onViewClicked(v);
      }
    });
    target.mRlRemarks = Utils.findRequiredViewAsType(source, R.id.rl_remarks, "field 'mRlRemarks'", RelativeLayout.class);
    target.mEtProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'mEtProjectName'", EditText.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", EditText.class);
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
    target.mEtLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'mEtLength'", EditText.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mTvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'mTvSide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_side, "field 'mRlSide' and method 'onViewClicked'");
    target.mRlSide = Utils.castView(view, R.id.rl_side, "field 'mRlSide'", RelativeLayout.class);
    rlSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtMediaNumber = Utils.findRequiredViewAsType(source, R.id.et_media_number, "field 'mEtMediaNumber'", EditText.class);
    target.sbWaterMarker = Utils.findRequiredViewAsType(source, R.id.sb_water_marker, "field 'sbWaterMarker'", SwitchButton.class);
    // back_rl is only a click target with no matching field, so it gets no cast and only this
    // class keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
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
    OperateMediaInfoActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.mTitleTv = null;
    target.mTvDate = null;
    target.mTvLocation = null;
    target.mEtRemarkAddress = null;
    target.mPicGv = null;
    target.mTvTypeDelivery = null;
    target.mLlRoot = null;
    target.mRlTypeDelivery = null;
    target.mRlRemarks = null;
    target.mEtProjectName = null;
    target.mEtRemarks = null;
    target.mPictureContentLl = null;
    target.mEtLength = null;
    target.mEtHeight = null;
    target.mTvSide = null;
    target.mRlSide = null;
    target.mEtMediaNumber = null;
    target.sbWaterMarker = null;

    // Clears each listener before dropping the reference. Every anonymous listener captures the
    // activity, so a view that outlives the binding would otherwise keep the activity reachable.
    rlTypeDeliveryView.setOnClickListener(null);
    rlTypeDeliveryView = null;
    rlSideView.setOnClickListener(null);
    rlSideView = null;
    backView.setOnClickListener(null);
    backView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
