/*
 * Binds AddMediaInfoActivity's layout views to its fields and forwards clicks from five views to
 * its onViewClicked(View), with unbind reversing both. The project name here is a typed EditText
 * field with no listener, so only the delivery type, side, back, location and submit views take
 * clicks. The constructor must run after the content view is set. unbind may be called only once,
 * because the target field marks whether the binding is still live.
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

public class AddMediaInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private AddMediaInfoActivity target;

  /**
   * These stored views are what unbind uses to detach listeners, and for three of them the
   * activity has no field of its own.
   */
  private View rlTypeDeliveryView;
  private View rlSideView;
  private View backRlView;
  private View rlLocationView;
  private View tvSubmitView;

  @UiThread
  public AddMediaInfoActivity_ViewBinding(AddMediaInfoActivity target) {
    // The decor view holds the form only after setContentView, so this constructor depends on that
    // order.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMediaInfoActivity_ViewBinding(final AddMediaInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing under source or the view
    // has another class, so a layout edit shows up as a crash during binding.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mEtRemarkAddress = Utils.findRequiredViewAsType(source, R.id.et_remark_address, "field 'mEtRemarkAddress'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'mPicGv'", ItemGridView.class);
    target.mTvTypeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_type_delivery, "field 'mTvTypeDelivery'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mEtMediaNumber = Utils.findRequiredViewAsType(source, R.id.et_media_number, "field 'mEtMediaNumber'", EditText.class);
    // Found once, then cast for the field, so the same view object also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.rl_type_delivery, "field 'mRlTypeDelivery' and method 'onViewClicked'");
    target.mRlTypeDelivery = Utils.castView(view, R.id.rl_type_delivery, "field 'mRlTypeDelivery'", RelativeLayout.class);
    rlTypeDeliveryView = view;
    // Debounced: clicks that arrive before the previous one is handled on the main thread are
    // dropped, so one burst of taps gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlRemarks = Utils.findRequiredViewAsType(source, R.id.rl_remarks, "field 'mRlRemarks'", RelativeLayout.class);
    target.mEtProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'mEtProjectName'", EditText.class);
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
    // Back, location and submit have no activity field, so only the stored view and its listener
    // are set.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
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
    tvSubmitView = view;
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
    AddMediaInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null and must not be used.
    target.mTitleTv = null;
    target.mTvDate = null;
    target.mTvLocation = null;
    target.mEtRemarkAddress = null;
    target.mPicGv = null;
    target.mTvTypeDelivery = null;
    target.mLlRoot = null;
    target.mEtMediaNumber = null;
    target.mRlTypeDelivery = null;
    target.mRlRemarks = null;
    target.mEtProjectName = null;
    target.mEtRemarks = null;
    target.mEtLength = null;
    target.mEtHeight = null;
    target.mTvSide = null;
    target.mRlSide = null;
    target.sbWaterMarker = null;

    // Detaching each listener removes the view's reference to the activity held by the anonymous
    // listener class.
    rlTypeDeliveryView.setOnClickListener(null);
    rlTypeDeliveryView = null;
    rlSideView.setOnClickListener(null);
    rlSideView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
