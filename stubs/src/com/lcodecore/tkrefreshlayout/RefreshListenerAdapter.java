// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout): the refresh and load-more callbacks.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** Called when a refresh starts; end it with refreshLayout.finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when loading more starts; end it with refreshLayout.finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
