/*
 * Binds AdMonitorActivity's @BindView fields to views found under a source view and sends clicks
 * on ll_add, back_iv and rl_add_or_search to its onViewClicked(View). Every lookup is required, so
 * a missing id fails with the quoted field or method name, and the layout must exist before this
 * constructor runs. The three click views are held only so that unbind() can remove their
 * listeners. unbind() may run once and clears every bound field on the activity.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AdMonitorActivity_ViewBinding implements Unbinder {
    /**
     * unbind() clears this, and a null value marks the bindings as already released.
     */
    private AdMonitorActivity target;

    private View backIvView;
    private View llAddView;
    private View rlAddOrSearchView;

    @UiThread
    public AdMonitorActivity_ViewBinding(AdMonitorActivity target) {
        // Searches the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdMonitorActivity_ViewBinding(final AdMonitorActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
        target.mEtAdSearch = Utils.findRequiredViewAsType(source, R.id.et_ad_search, "field 'mEtAdSearch'", EditText.class);
        target.mTvAddOrSearch = Utils.findRequiredViewAsType(source, R.id.tv_add_or_search, "field 'mTvAddOrSearch'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // mViewDivider is declared as a plain View, so it needs no typed lookup.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlContainer'", FrameLayout.class);
        target.mFlSearchContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_search_container, "field 'mFlSearchContainer'", FrameLayout.class);

        // ll_add is both a field and a click target. It is found once, cast for llAdd, and the
        // same reference gets the listener.
        llAddView = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(llAddView, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        llAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // back_iv and rl_add_or_search only route clicks, and the activity keeps no field for
        // them.
        backIvView = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        rlAddOrSearchView = Utils.findRequiredView(source, R.id.rl_add_or_search, "method 'onViewClicked'");
        rlAddOrSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdMonitorActivity target = this.target;
        // A second unbind() throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mTitleRl = null;
        target.mEtAdSearch = null;
        target.mTvAddOrSearch = null;
        target.mIvSearch = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mViewDivider = null;
        target.mFlContainer = null;
        target.mFlSearchContainer = null;
        target.llAdd = null;

        // Each listener is removed before its view reference is cleared, so the views stop
        // referencing the activity through the anonymous listeners.
        llAddView.setOnClickListener(null);
        llAddView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        rlAddOrSearchView.setOnClickListener(null);
        rlAddOrSearchView = null;
    }
}
