/*
 * Attaches CommentActivity's title, confirm text and reply box to its fields and forwards clicks
 * on the confirm text and the back area to onViewClicked(View), which switches on the view id.
 * unbind clears the fields and both listeners and may be called only once.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Kept for unbind; the back view has no activity field, so this is its only stored reference.
   */
  private View rightTvView;
  private View backRlView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Lookups start from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The confirm view is looked up once and serves both as the typed mRightTv field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtReply = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mEtReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backRlView = view;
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
    CommentActivity target = this.target;
    // target doubles as the bound flag, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mEtReply = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
