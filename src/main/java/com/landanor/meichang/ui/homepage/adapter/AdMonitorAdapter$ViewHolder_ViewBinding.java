/*
 * Connects an AdMonitorAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up each view by id under the row's root and stores it, cast, in the
 * matching holder field, and unbind clears all those fields and the stored holder. A binding is
 * used once: construct it, then unbind it at most one time.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;
import com.landanor.meichang.view.ItemGridView;

public class AdMonitorAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is non-null from construction until unbind and null afterwards,
     * which is how a repeated unbind is detected.
     */
    private AdMonitorAdapter.ViewHolder target;

    /**
     * Must run on the UI thread. Each lookup searches the subtree of source by id. ButterKnife's
     * findRequiredViewAsType throws if a view is absent or is not of the given class, and the
     * description string names the field in that error, so every id listed here has to exist in
     * the row layout.
     */
    @UiThread
    public AdMonitorAdapter$ViewHolder_ViewBinding(AdMonitorAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        // The element with image_content must be an ItemGridView or a subclass of it, or the cast
        // check fails.
        target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
        target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
        target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
        target.mTvNoAdopt = Utils.findRequiredViewAsType(source, R.id.tv_no_adopt, "field 'mTvNoAdopt'", TextView.class);
        target.mTvAdopt = Utils.findRequiredViewAsType(source, R.id.tv_adopt, "field 'mTvAdopt'", TextView.class);
        target.mLlExamine = Utils.findRequiredViewAsType(source, R.id.ll_examine, "field 'mLlExamine'", LinearLayout.class);
        target.mReplyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'mReplyTv'", TextView.class);
        target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
        target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
        target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvSide = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'mTvSide'", TextView.class);
        target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
    }

    /**
     * The holder reference is cleared before the fields, so a second call fails at the null check
     * with IllegalStateException. Nulling each field drops the holder's references to the row
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        AdMonitorAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mTvBrand = null;
        target.mTvDate = null;
        target.mTvStatus = null;
        target.mContentTv = null;
        target.mImageContent = null;
        target.mPictureContentLl = null;
        target.mLocationTv = null;
        target.mTvReply = null;
        target.mTvNoAdopt = null;
        target.mTvAdopt = null;
        target.mLlExamine = null;
        target.mReplyTv = null;
        target.mTvReplyNum = null;
        target.mLlReply = null;
        target.mTvLength = null;
        target.mTvHeight = null;
        target.mTvSide = null;
        target.mLlTag = null;
    }
}
