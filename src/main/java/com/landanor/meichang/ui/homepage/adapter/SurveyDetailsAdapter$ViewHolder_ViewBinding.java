/*
 * Connects the reply row's avatar, badge and text widgets to the fields of a
 * SurveyDetailsAdapter.ViewHolder and later disconnects them. Each view is found by id in the
 * source view and cast to its field's type, and unbind nulls those six fields.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class SurveyDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SurveyDetailsAdapter.ViewHolder target;

  @UiThread
  public SurveyDetailsAdapter$ViewHolder_ViewBinding(SurveyDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so none of these six fields is left null once
    // construction succeeds.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mReplyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'mReplyTv'", TextView.class);
    target.mIvHeadTag = Utils.findRequiredViewAsType(source, R.id.iv_head_tag, "field 'mIvHeadTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check above with
    // IllegalStateException.
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mDeleteTv = null;
    target.mReplyTv = null;
    target.mIvHeadTag = null;
  }
}
