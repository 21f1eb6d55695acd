/*
 * Binds the PasswordDetailsActivity layout: nine views go into the activity's fields, and clicks
 * on the error panel, the empty panel and back_rl are sent to its onViewClicked. unbind nulls
 * those fields and detaches the three listeners. It may run only once, because target is also the
 * marker that tells whether unbinding already happened.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.view.ItemGridView;

public class PasswordDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already cleared.
   */
  private PasswordDetailsActivity target;

  /**
   * Keeps the three click targets so that unbind can remove their listeners. back_rl has no field
   * on the activity, so this binding holds the only reference to it.
   */
  private View netErrorView;

  private View dataNullView;

  private View backView;

  @UiThread
  public PasswordDetailsActivity_ViewBinding(PasswordDetailsActivity target) {
    // Looks up views in the window's decor view, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordDetailsActivity_ViewBinding(final PasswordDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ItemGridView.class);
    // net_error is both a field and a click target. The raw view is kept for unbind, and the cast
    // copy is given to the activity.
    view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetError' and method 'onViewClicked'");
    target.mNetError = Utils.castView(view, R.id.net_error, "field 'mNetError'", RelativeLayout.class);
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, so the activity's switch on view id can tell retry taps from
        // back taps.
        target.onViewClicked(v);
      }
    });
    target.mPictureContentLl = Utils.findRequiredViewAsType(source, R.id.picture_content_ll, "field 'mPictureContentLl'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.data_null, "field 'mDataNull' and method 'onViewClicked'");
    target.mDataNull = Utils.castView(view, R.id.data_null, "field 'mDataNull'", RelativeLayout.class);
    dataNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is bound only for clicks, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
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
    PasswordDetailsActivity target = this.target;
    // Throws on a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTvDate = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImageContent = null;
    target.mNetError = null;
    target.mPictureContentLl = null;
    target.mRefreshLayout = null;
    target.mDataNull = null;

    // Removing the listeners releases the activity they capture.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    dataNullView.setOnClickListener(null);
    dataNullView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
