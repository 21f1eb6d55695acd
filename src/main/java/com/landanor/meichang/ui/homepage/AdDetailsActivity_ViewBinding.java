/*
 * Connects an AdDetailsActivity to the views of its layout. The constructor looks up each required
 * id under a source view, stores the typed views in the activity's fields, and routes clicks on
 * six of them to the activity's single onViewClicked(View) handler. The six View fields kept here
 * exist so that unbind() can later detach those listeners. unbind() may run once, and it leaves
 * the activity's bound fields null.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;

public class AdDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, which is how a second unbind() is detected.
     */
    private AdDetailsActivity target;

    /**
     * These are raw views kept only for listener removal. Each one is the same object that is
     * later cast into a typed field of the target, except backRlView, which has no field.
     */
    private View llReplyView;
    private View netErrorView;
    private View dataNullView;
    private View tvAdoptView;
    private View tvNoAdoptView;
    private View backRlView;

    @UiThread
    public AdDetailsActivity_ViewBinding(AdDetailsActivity target) {
        // Uses the decor view so that ids anywhere in the activity's window are found. The content
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdDetailsActivity_ViewBinding(final AdDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has another type. A layout that drops reply_tv therefore stops binding here.
        target.mReplyTv = Utils.findRequiredViewAsType(source, R.id.reply_tv, "field 'mReplyTv'", TextView.class);

        // Clickable views are found untyped first, so the same reference can carry the listener
        // and then be cast for the field.
        llReplyView = Utils.findRequiredView(source, R.id.ll_reply, "field 'mLlReply' and method 'onViewClicked'");
        target.mLlReply = Utils.castView(llReplyView, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread runs
        // again. Every listener passes the clicked view, so onViewClicked tells the views apart by
        // id.
        llReplyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mRvAdDetails = Utils.findRequiredViewAsType(source, R.id.rv_ad_details, "field 'mRvAdDetails'", RecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);

        netErrorView = Utils.findRequiredView(source, R.id.net_error, "field 'mNetError' and method 'onViewClicked'");
        target.mNetError = Utils.castView(netErrorView, R.id.net_error, "field 'mNetError'", RelativeLayout.class);
        netErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        dataNullView = Utils.findRequiredView(source, R.id.data_null, "field 'mDataNull' and method 'onViewClicked'");
        target.mDataNull = Utils.castView(dataNullView, R.id.data_null, "field 'mDataNull'", RelativeLayout.class);
        dataNullView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tvAdoptView = Utils.findRequiredView(source, R.id.tv_adopt, "field 'mTvAdopt' and method 'onViewClicked'");
        target.mTvAdopt = Utils.castView(tvAdoptView, R.id.tv_adopt, "field 'mTvAdopt'", TextView.class);
        tvAdoptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tvNoAdoptView = Utils.findRequiredView(source, R.id.tv_no_adopt, "field 'mTvNoAdopt' and method 'onViewClicked'");
        target.mTvNoAdopt = Utils.castView(tvNoAdoptView, R.id.tv_no_adopt, "field 'mTvNoAdopt'", TextView.class);
        tvNoAdoptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mLlAdopt = Utils.findRequiredViewAsType(source, R.id.ll_adopt, "field 'mLlAdopt'", LinearLayout.class);

        // back_rl only gets a click handler, and no target field receives it.
        backRlView = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        backRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdDetailsActivity target = this.target;
        // The first call cleared target, so a repeated unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReplyTv = null;
        target.mLlReply = null;
        target.mRvAdDetails = null;
        target.mTitleTv = null;
        target.mRefreshLayout = null;
        target.mNetError = null;
        target.mDataNull = null;
        target.mTvAdopt = null;
        target.mTvNoAdopt = null;
        target.mLlAdopt = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which in turn hold the activity.
        llReplyView.setOnClickListener(null);
        llReplyView = null;
        netErrorView.setOnClickListener(null);
        netErrorView = null;
        dataNullView.setOnClickListener(null);
        dataNullView = null;
        tvAdoptView.setOnClickListener(null);
        tvAdoptView = null;
        tvNoAdoptView.setOnClickListener(null);
        tvNoAdoptView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
    }
}
