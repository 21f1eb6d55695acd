/*
 * Wires the view fields of the adapter's header holder to the views with matching ids under the
 * row's root view, and later releases them. The constructor finds each id under the given source
 * view, casts it to the field's declared type and stores it directly on the holder. unbind nulls
 * the same twenty fields. The binding keeps its holder only until unbind, so each binding can be
 * unbound once.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;
import com.landanor.meichang.view.ItemGridView;

/**
 * Implements Unbinder so whoever holds this binding can drop every view reference the constructor
 * set with one unbind call.
 */
public class AdDetailsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private AdDetailsAdapter.HeaderViewHolder target;

  @UiThread
  public AdDetailsAdapter$HeaderViewHolder_ViewBinding(AdDetailsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws, naming the field from its
    // description string, when the id is missing under source or the view has another class. A
    // layout that drops or retypes one of these views fails here instead of leaving a null field.
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    // The image grid is cast to the project's ItemGridView, so the layout must declare that exact
    // view class for this id.
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    target.mLocationRemarkTv = Utils.findRequiredViewAsType(source, R.id.location_remark_tv, "field 'mLocationRemarkTv'", TextView.class);
    target.mRlNoReply = Utils.findRequiredViewAsType(source, R.id.rl_no_reply, "field 'mRlNoReply'", RelativeLayout.class);
    target.mLlReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'mLlReplyLayout'", LinearLayout.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
    // The id refuse_reason binds to mTvRefuseReason. The description string uses the field name,
    // not the id.
    target.mTvRefuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'mTvRefuseReason'", TextView.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'mTvSide'", TextView.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDetailsAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and the local copy lets the clearing finish while the
    // binding already counts as unbound.
    this.target = null;

    // Nulls each field the constructor assigned, so the holder stops retaining those views.
    target.mTvMedia = null;
    target.mNameTv = null;
    target.mIvType = null;
    target.mTvBrand = null;
    target.mTvDate = null;
    target.mTvStatus = null;
    target.mContentTv = null;
    target.mImageContent = null;
    target.mPictureContentLl = null;
    target.mLocationTv = null;
    target.mLocationRemarkTv = null;
    target.mRlNoReply = null;
    target.mLlReplyLayout = null;
    target.mTvReplyNum = null;
    target.mTvRefuseReason = null;
    target.mLlReason = null;
    target.mTvLength = null;
    target.mTvHeight = null;
    target.mTvSide = null;
    target.mLlTag = null;
  }
}
