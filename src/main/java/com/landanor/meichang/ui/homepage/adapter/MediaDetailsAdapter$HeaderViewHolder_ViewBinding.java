/*
 * Binds the detail header holder's view fields to the views of its inflated layout, and later
 * clears them. The constructor looks up each view by id under the given root and assigns it
 * straight into the holder's package-visible fields. unbind reverses this and may be called only
 * once per binding. The holder's own constructor creates a binding through ButterKnife.bind, so
 * the field set here must match the holder's @BindView fields one for one.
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

public class MediaDetailsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MediaDetailsAdapter.HeaderViewHolder target;

  /**
   * Must run on the UI thread. source is the root view of the header layout, and every lookup is
   * done beneath it.
   */
  @UiThread
  public MediaDetailsAdapter$HeaderViewHolder_ViewBinding(MediaDetailsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from the layout or the view has a
    // different type. The quoted field name is used only in that error message.
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
    target.mIvAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'mIvAuthor'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mTvDelivery'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    target.mLocationRemarkTv = Utils.findRequiredViewAsType(source, R.id.location_remark_tv, "field 'mLocationRemarkTv'", TextView.class);
    target.mRlNoReply = Utils.findRequiredViewAsType(source, R.id.rl_no_reply, "field 'mRlNoReply'", RelativeLayout.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
    target.mIvHeadPhotoTag = Utils.findRequiredViewAsType(source, R.id.iv_head_photo_tag, "field 'mIvHeadPhotoTag'", ImageView.class);
    // The divider field is declared as a plain View, so the lookup needs no type check or cast.
    target.mDividerView = Utils.findRequiredView(source, R.id.view, "field 'mDividerView'");
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'mTvSide'", TextView.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or the holder's fields are never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaDetailsAdapter.HeaderViewHolder target = this.target;
    // A second call finds target already null and fails here, so calling unbind twice is an error
    // rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the state counts as unbound even
    // if a later step fails.
    this.target = null;

    target.mTvMedia = null;
    target.mIvAuthor = null;
    target.mNameTv = null;
    target.mTvBrand = null;
    target.mTvDelivery = null;
    target.mTvDate = null;
    target.mContentTv = null;
    target.mImageContent = null;
    target.mPictureContentLl = null;
    target.mLocationTv = null;
    target.mLocationRemarkTv = null;
    target.mRlNoReply = null;
    target.mTvReplyNum = null;
    target.mIvHeadPhotoTag = null;
    target.mDividerView = null;
    target.mTvLength = null;
    target.mTvHeight = null;
    target.mTvSide = null;
    target.mLlTag = null;
  }
}
