/*
 * Wires each view field of a MediaInfoAdapter.ViewHolder to the matching child of a row view by
 * resource id, and clears those fields again on unbind. The constructor looks up every view under
 * the given source and casts it to the field's type. unbind nulls the same fields, and each
 * binding can be unbound only once.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;
import com.landanor.meichang.view.ItemGridView;

public class MediaInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written. unbind sets it to null, and a second unbind call is
   * detected by finding it null.
   */
  private MediaInfoAdapter.ViewHolder target;

  @UiThread
  public MediaInfoAdapter$ViewHolder_ViewBinding(MediaInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or the view has the wrong
    // type, and the quoted field name appears in that error message.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProject'", TextView.class);
    target.mTvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mTvDelivery'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
    target.mReplyLl = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'mReplyLl'", LinearLayout.class);
    target.mIvHeadPhotoTag = Utils.findRequiredViewAsType(source, R.id.iv_head_photo_tag, "field 'mIvHeadPhotoTag'", ImageView.class);
    // The divider field is typed as a plain View, so it is looked up without a type cast.
    target.mDividerView = Utils.findRequiredView(source, R.id.view, "field 'mDividerView'");
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'mTvSide'", TextView.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
  }

  /**
   * Drops every view reference held by the holder, so the holder no longer keeps the row's views
   * alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above instead of running twice.
    this.target = null;

    target.mIvHead = null;
    target.mNameTv = null;
    target.mTvProject = null;
    target.mTvDelivery = null;
    target.mTvDate = null;
    target.mContentTv = null;
    target.mImageContent = null;
    target.mPictureContentLl = null;
    target.mLocationTv = null;
    target.mTvReplyNum = null;
    target.mReplyLl = null;
    target.mIvHeadPhotoTag = null;
    target.mDividerView = null;
    target.mTvLength = null;
    target.mTvHeight = null;
    target.mTvSide = null;
    target.mLlTag = null;
  }
}
