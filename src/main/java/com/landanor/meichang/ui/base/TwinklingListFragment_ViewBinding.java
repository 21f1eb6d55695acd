/*
 * Binds TwinklingListFragment's four view fields from its inflated layout and routes clicks on the
 * empty and error panels to its onClick; unbind reverses all of it. The two panel views are kept
 * so their click listeners can be cleared on unbind.
 */
package com.landanor.meichang.ui.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;

public final class TwinklingListFragment_ViewBinding implements Unbinder {
    private TwinklingListFragment target;
    private View dataNullView;
    private View netErrorView;

    @UiThread
    public TwinklingListFragment_ViewBinding(final TwinklingListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
        View data_null_view = Utils.findRequiredView(source, R.id.data_null, "field 'mDataNull' and method 'onClick'");
        target.mDataNull = Utils.castView(data_null_view, R.id.data_null, "field 'mDataNull'", RelativeLayout.class);
        dataNullView = data_null_view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on a panel
        // triggers onClick once.
        data_null_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View net_error_view = Utils.findRequiredView(source, R.id.net_error, "field 'mNetError' and method 'onClick'");
        target.mNetError = Utils.castView(net_error_view, R.id.net_error, "field 'mNetError'", RelativeLayout.class);
        netErrorView = net_error_view;
        net_error_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TwinklingListFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mDataNull = null;
        target.mNetError = null;
        // Clearing the listeners drops the anonymous classes' hold on the fragment.
        dataNullView.setOnClickListener(null);
        dataNullView = null;
        netErrorView.setOnClickListener(null);
        netErrorView = null;
    }
}
