/*
 * Finds ReasonActivity's title text, right-hand text and reason input under a root view and stores
 * them in the activity's fields. It also sends clicks on the right-hand text and the back area to
 * the activity's onViewClicked. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the same fields and listeners, and it works only once.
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

public class ReasonActivity_ViewBinding implements Unbinder {
  private ReasonActivity target;

  private View rightTvView;

  private View backRlView;

  @UiThread
  public ReasonActivity_ViewBinding(ReasonActivity target) {
    // The decor view holds the whole window content, so this form needs the activity's content
    // view to be set already; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonActivity_ViewBinding(final ReasonActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the field and the click listener; the description text goes into the
    // exception raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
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
    ReasonActivity target = this.target;
    // A second call fails here, before it can reach the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRightTv = null;
    target.mEtReason = null;

    // Removing the listeners drops their anonymous classes' reference to the activity, so the
    // views no longer keep it reachable.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
