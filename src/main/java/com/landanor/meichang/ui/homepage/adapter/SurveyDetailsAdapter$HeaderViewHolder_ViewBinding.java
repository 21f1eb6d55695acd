/*
 * Connects the header row's widgets to the fields of a SurveyDetailsAdapter.HeaderViewHolder and
 * later disconnects them. The constructor looks up each view by id inside the source view and
 * casts it to its declared type, keeping the holder so unbind can null the same six fields; unbind
 * works once only.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class SurveyDetailsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SurveyDetailsAdapter.HeaderViewHolder target;

  @UiThread
  public SurveyDetailsAdapter$HeaderViewHolder_ViewBinding(
      SurveyDetailsAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout, naming the field in its
    // message, so a missing view fails at construction rather than as a later null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'mTvCreator'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
    target.mRlNoReply = Utils.findRequiredViewAsType(source, R.id.rl_no_reply, "field 'mRlNoReply'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDetailsAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvCreator = null;
    target.mTvContent = null;
    target.mTvReplyNum = null;
    target.mRlNoReply = null;
  }
}
