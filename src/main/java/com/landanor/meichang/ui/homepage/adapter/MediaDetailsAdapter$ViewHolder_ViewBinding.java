/*
 * Binds the reply row holder's six view fields from its inflated layout and releases them on
 * unbind. It works the same way as the header binding, only with a smaller field set.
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

public class MediaDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaDetailsAdapter.ViewHolder target;

  /**
   * Each field is looked up by id under source. A missing id or a wrong view type throws, and the
   * quoted field name appears in that message.
   */
  @UiThread
  public MediaDetailsAdapter$ViewHolder_ViewBinding(MediaDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    MediaDetailsAdapter.ViewHolder target = this.target;
    // unbind is one-shot: a second call finds target null and throws, then target is cleared
    // before the fields are nulled.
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
