/*
 * Wires the six view fields of the adapter's reply-row holder to views found by id under the row's
 * root view, and nulls them again in unbind. A binding can be unbound once.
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

public class AdDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdDetailsAdapter.ViewHolder target;

  @UiThread
  public AdDetailsAdapter$ViewHolder_ViewBinding(AdDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not the given class, so
    // no field is left null.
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
    AdDetailsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mDeleteTv = null;
    target.mReplyTv = null;
    target.mIvHeadTag = null;
  }
}
