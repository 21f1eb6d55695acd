/*
 * Connects a DataSurveyAdapter.ViewHolder to its row views. The constructor looks up four views by
 * id under the row root and stores them in the holder, and unbind clears them. unbind may run
 * once; a second call finds the holder reference cleared and throws IllegalStateException.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class DataSurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DataSurveyAdapter.ViewHolder target;

    @UiThread
    public DataSurveyAdapter$ViewHolder_ViewBinding(DataSurveyAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataSurveyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPic = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mRlComment = null;
    }
}
