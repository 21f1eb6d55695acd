/*
 * Reusable list screen: a pull-to-refresh RecyclerView fed by a TwinklingListAdapter, with
 * separate empty and network-error panels. Callers must call setListAdapter, and may call
 * setDecoration, setOnRefreshListener and enableRefresh, before init runs, since init reads them
 * once. Results come back through loadSuccess, loadError and loadFinish, which close the loading
 * dialog and choose the visible panel. Tapping either panel reruns the refresh listener.
 */
package com.landanor.meichang.ui.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.BottomRefreshView;
import com.landanor.meichang.view.HeadRefreshView;

import java.util.ArrayList;
import java.util.List;

public final class TwinklingListFragment<ItemDataType> extends BaseFragment {
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private RecyclerView.ItemDecoration decoration;
    private TwinklingListAdapter<ItemDataType, ? extends RecyclerView.ViewHolder> listAdapter;
    private RefreshListenerAdapter refreshListener;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.content_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.data_null)
    RelativeLayout mDataNull;
    @BindView(R.id.net_error)
    RelativeLayout mNetError;

    //数据为空显示
    private void showEmptyView() {
        // The refresh layout is hidden too, so pull gestures are unavailable until a panel tap
        // reloads the list.
        mDataNull.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mNetError.setVisibility(View.GONE);
    }

    //正常显示
    private void showContent() {
        mDataNull.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mNetError.setVisibility(View.GONE);
    }

    /**
     * Both flags default to true and take effect only if set before init.
     */
    public void enableRefresh(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.layout_pull_to_refresh_for_recyclerview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter must be set before the activity is created, because this is the first place
        // it is used.
        if (this.listAdapter == null) {
            throw new IllegalStateException("Did you invoke method setListAdapter?");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(listAdapter);
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        //头部刷新视图
        HeadRefreshView headerView = new HeadRefreshView(mContext);
        headerView.setArrowResource(R.drawable.redraw_down);
        mRefreshLayout.setHeaderView(headerView);
        //底部加载视图
        BottomRefreshView footerView = new BottomRefreshView(mContext);
        mRefreshLayout.setBottomView(footerView);
        //设置刷新加载监听
        mRefreshLayout.setOnRefreshListener(refreshListener);
        //是否启用下拉刷新和加载更多功能
        mRefreshLayout.setEnableRefresh(refreshEnabled);
        mRefreshLayout.setEnableLoadmore(loadMoreEnabled);
        //是否启用越界回弹功能
        mRefreshLayout.setEnableOverScroll(false);
    }

    //错误逻辑处理
    public void loadError() {
        dismissProgressDialog();
        // Example: a first page that fails with 0 items shows the error panel; a failure with 20
        // items already loaded only shows a toast and keeps the list.
        if (listAdapter.getItemCount() == 0) {//列表中没有数据,显示网络错误
            mDataNull.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            mNetError.setVisibility(View.VISIBLE);
        } else {//已有数据,保留原来的数据只提示失败
            ToastUtils.showShortLoadFail(mActivity);
        }
    }

    //刷新完成后数据处理逻辑
    public void loadFinish() {
        dismissProgressDialog();
        // Both are finished because one callback serves pull-down and load-more alike.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    //数据加载成功
    public void loadSuccess(List<ItemDataType> data, boolean clearPreviousData) {
        dismissProgressDialog();
        if (data == null) {//没有数据,按空列表处理
            data = new ArrayList<>();
        }
        // true replaces the whole list with notifyDataSetChanged; false appends and notifies only
        // the new range.
        if (clearPreviousData) {
            listAdapter.replaceData(data);
        } else {
            listAdapter.appendData(data);
        }
        // A non-empty list with new rows shows the content. A non-empty list whose page came back
        // empty shows the "finished" toast; for example, appending 0 rows to 20 existing rows. A
        // list that is still empty shows the empty panel.
        if (listAdapter.getItemCount() > 0) {
            if (!data.isEmpty()) {
                //转换为正常显示
                showContent();
            } else {
                //没有更多数据
                ToastUtils.showShortLoadFinish(mActivity);
            }
        } else {//列表为空
            showEmptyView();
        }
    }

    @OnClick({R.id.net_error, R.id.data_null})
    public void onClick(View view) {
        // Without a listener the tap does nothing. Otherwise both panels are hidden and onRefresh
        // is called directly, with a loading dialog in place of the pull header.
        if (refreshListener != null) {
            showProgressDialog();
            mDataNull.setVisibility(View.GONE);
            mNetError.setVisibility(View.GONE);
            refreshListener.onRefresh(mRefreshLayout);
        }
    }

    /**
     * 设置Adapter.
     *
     * @param listAdapter 设置Adapter
     */
    public void setListAdapter(TwinklingListAdapter<ItemDataType, ? extends RecyclerView.ViewHolder> listAdapter) {
        // Must be called before the fragment reaches onActivityCreated, where init throws if the
        // adapter is still null.
        this.listAdapter = listAdapter;
    }

    /**
     * 设置RecyclerView的ItemDecoration.
     *
     * @param decoration RecyclerView的ItemDecoration
     */
    public void setDecoration(RecyclerView.ItemDecoration decoration) {
        // Read only in init, so later calls do not change a RecyclerView that is already set up.
        this.decoration = decoration;
    }

    /**
     * 设置刷新和加载更多的监听器.
     *
     * @param refreshListener 刷新和加载更多的监听器
     */
    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        // The listener is also invoked directly by panel taps, not only by the refresh layout.
        this.refreshListener = refreshListener;
    }
}
