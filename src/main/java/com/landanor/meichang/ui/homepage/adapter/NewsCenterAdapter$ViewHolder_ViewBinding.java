/*
 * Connects a NewsCenterAdapter.ViewHolder to the views of its row. The constructor fills the
 * holder's four view fields from the row view. unbind later clears those fields and drops the
 * holder reference, after which a second unbind is refused.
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

public class NewsCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private NewsCenterAdapter.ViewHolder target;

  @UiThread
  public NewsCenterAdapter$ViewHolder_ViewBinding(NewsCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row or the view has another type,
    // ButterKnife throws, using the description string to name the field.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvMsgImg = Utils.findRequiredViewAsType(source, R.id.iv_msg_img, "field 'mIvMsgImg'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCenterAdapter.ViewHolder target = this.target;
    // Reading and clearing the reference before nulling the fields makes unbind single-use;
    // @CallSuper obliges overriding subclasses to run this too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvTitle = null;
    target.mIvMsgImg = null;
    target.mTvContent = null;
  }
}
