/*
 * Wires the views of AddAdMonitorActivity's layout to the activity's fields and sends clicks from
 * six of them to its single onViewClicked(View) handler, which tells them apart by view id. The
 * constructor looks up each id under the given root, casting where the field is typed, and keeps
 * every clickable view in a private field so unbind can detach its listener. Creating the binding
 * fills the activity's fields, and unbind nulls them and clears the listeners. The target field
 * records whether the binding is live, so a second unbind throws.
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

public class AddAdMonitorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private AddAdMonitorActivity target;

  /**
   * Each clickable view is kept here because unbind must reach all six to remove their listeners,
   * and the activity holds no field for back, submit or location.
   */
  private View rlProjectNameView;
  private View rlTypeDeliveryView;
  private View rlSideView;
  private View backRlView;
  private View tvSubmitView;
  private View rlLocationView;

  @UiThread
  public AddAdMonitorActivity_ViewBinding(AddAdMonitorActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdMonitorActivity_ViewBinding(final AddAdMonitorActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw an IllegalStateException naming the field when the id
    // is absent under source or the view is of another class. A layout change that drops or
    // retypes one of these ids therefore fails here, at bind time.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mEtRemarkAddress = Utils.findRequiredViewAsType(source, R.id.et_remark_address, "field 'mEtRemarkAddress'", EditText.class);
    // A view that is both a field and a click source is found once untyped and then cast, so the
    // field, the stored reference and the listener all share the same View object.
    view = Utils.findRequiredView(source, R.id.rl_project_name, "field 'mRlProjectName' and method 'onViewClicked'");
    target.mRlProjectName = Utils.castView(view, R.id.rl_project_name, "field 'mRlProjectName'", RelativeLayout.class);
    rlProjectNameView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled
    // on the main thread, so a quick double tap on this row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_delivery, "field 'mRlTypeDelivery' and method 'onViewClicked'");
    target.mRlTypeDelivery = Utils.castView(view, R.id.rl_type_delivery, "field 'mRlTypeDelivery'", RelativeLayout.class);
    rlTypeDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlRemarks = Utils.findRequiredViewAsType(source, R.id.rl_remarks, "field 'mRlRemarks'", RelativeLayout.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'mPicGv'", ItemGridView.class);
    target.mEtMediaNumber = Utils.findRequiredViewAsType(source, R.id.et_media_number, "field 'mEtMediaNumber'", EditText.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvTypeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_type_delivery, "field 'mTvTypeDelivery'", TextView.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", EditText.class);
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
    target.sbWaterMarker = Utils.findRequiredViewAsType(source, R.id.sb_water_marker, "field 'sbWaterMarker'", SwitchButton.class);
    // Back, submit and location are click-only bindings: with no activity field, this local
    // reference is the only one unbind has.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdMonitorActivity target = this.target;
    // Clearing target on the next line means any later call lands in this branch and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound fields are null, so activity code that runs
    // after unbind must not touch them.
    target.mLlRoot = null;
    target.mTitleTv = null;
    target.mTvDate = null;
    target.mTvLocation = null;
    target.mEtRemarkAddress = null;
    target.mRlProjectName = null;
    target.mRlTypeDelivery = null;
    target.mRlRemarks = null;
    target.mPicGv = null;
    target.mEtMediaNumber = null;
    target.mTvProjectName = null;
    target.mTvTypeDelivery = null;
    target.mEtRemarks = null;
    target.mEtLength = null;
    target.mEtHeight = null;
    target.mTvSide = null;
    target.mRlSide = null;
    target.sbWaterMarker = null;

    // Each listener is an anonymous class holding the activity, so removing it drops the view's
    // reference back to the activity.
    rlProjectNameView.setOnClickListener(null);
    rlProjectNameView = null;
    rlTypeDeliveryView.setOnClickListener(null);
    rlTypeDeliveryView = null;
    rlSideView.setOnClickListener(null);
    rlSideView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
  }
}
