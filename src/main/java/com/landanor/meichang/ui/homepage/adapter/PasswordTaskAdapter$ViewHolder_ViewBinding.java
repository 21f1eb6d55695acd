/*
 * Connects a PasswordTaskAdapter.ViewHolder to the views of its row. The constructor fills the
 * holder's five view fields, including the image grid and its container, from the row view. unbind
 * later clears those fields and drops the holder reference, after which a second unbind is
 * refused.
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

public class PasswordTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private PasswordTaskAdapter.ViewHolder target;

  @UiThread
  public PasswordTaskAdapter$ViewHolder_ViewBinding(PasswordTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // with the description string naming the field.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordTaskAdapter.ViewHolder target = this.target;
    // Clearing the reference before nulling the fields makes unbind single-use; @CallSuper obliges
    // overriding subclasses to call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImageContent = null;
    target.mPictureContentLl = null;
  }
}
