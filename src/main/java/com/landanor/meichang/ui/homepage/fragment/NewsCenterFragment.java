/*
 * Shows one of two paged message lists, chosen by the integer "type" argument: 1 loads audit
 * messages and 2 loads interaction messages. A child TwinklingListFragment holds the rows, and its
 * refresh and load-more callbacks pick the matching loader by type. Both loaders share pageIndex
 * and request pages of 10, starting again from page 1 on refresh. An UnreadEvent on RxBus also
 * reloads the current list from page 1.
 */
package com.landanor.meichang.ui.homepage.fragment;

import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.NewsCenterBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.rxbus.event.UnreadEvent;
import com.landanor.meichang.ui.base.BaseFragment;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.adapter.NewsCenterAdapter;
import com.landanor.meichang.view.RecyclerViewDivider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 动态
 */

public class NewsCenterFragment extends BaseFragment {

    private TwinklingListFragment<NewsCenterBean> listFragment;
    private NewsCenterAdapter adapter;
    /**
     * Selects the message kind: 1 for audit messages, 2 for interaction messages. The same switch
     * in initList, the refresh listener and setUnreadEvent has no other case, so other values
     * start no request.
     */
    private int type;
    /**
     * Next page to request, shared by both loaders; since type is set once, only one loader ever
     * runs in a given instance.
     */
    private int pageIndex = 1;

    private void initList(Bundle savedInstanceState) {
        // After recreation the list fragment restored by the child fragment manager is reused by
        // its tag rather than created again.
        listFragment = (savedInstanceState == null) ? new TwinklingListFragment<NewsCenterBean>() :
                (TwinklingListFragment<NewsCenterBean>) getChildFragmentManager()
                        .findFragmentByTag("containFragment");

        // The adapter gets the type as well, so one adapter class serves both message kinds.
        adapter = new NewsCenterAdapter(mActivity, type);

        listFragment.setDecoration(new RecyclerViewDivider(mActivity, R.drawable.item_shape_divider));
        listFragment.setListAdapter(adapter);

        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more runs only when rows are already shown; otherwise the indicator is
                // stopped at once.
                if (adapter != null && adapter.getItemCount() > 0) {
                    switch (type) {
                        case 1:
                            loadAuditMessages(false);
                            break;
                        case 2:
                            loadInteractionMessages(false);
                            break;
                    }
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always reloads from page 1, as both loaders reset pageIndex when isClean
                // is true.
                switch (type) {
                    case 1:
                        loadAuditMessages(true);
                        break;
                    case 2:
                        loadInteractionMessages(true);
                        break;
                }
            }
        });

        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment, "containFragment").commit();

        // The dialog is closed in the loader's onFinish.
        showProgressDialog();

        switch (type) {
            case 1:
                loadAuditMessages(true);
                break;
            case 2:
                loadInteractionMessages(true);
                break;
        }
    }

    /**
     * 加载数据(审核消息)
     */
    private void loadAuditMessages(final boolean isClean) {
        // A clean load starts over at page 1; a load-more keeps the page reached by the last
        // non-empty result.
        if (isClean) {
            pageIndex = 1;
        }

        // Page size is fixed at "10", and pageIndex is sent as a string.
        addSubscription(AppClient.getInstance().getApiStore()
                .findAuditMessageList("10", String.valueOf(pageIndex))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<NewsCenterBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<NewsCenterBean> listData) {
                        if (listData != null) {
                            // A null list returns without calling loadSuccess, so rows already
                            // shown stay as they were.
                            if (listData.getList() == null) {
                                return;
                            }

                            if (!listData.getList().isEmpty()) {
                                // Example: after a clean load that returns 10 rows, pageIndex is 2
                                // and load-more asks for page 2; an empty page leaves it
                                // unchanged.
                                pageIndex += 1;
                            }

                            listFragment.loadSuccess(listData.getList(), isClean);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // pageIndex is not changed here, so after a failed refresh it stays at 1.
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }
                }));
    }

    /**
     * 加载数据(互动消息)
     */
    private void loadInteractionMessages(final boolean isClean) {
        if (isClean) {
            pageIndex = 1;
        }

        addSubscription(AppClient.getInstance().getApiStore()
                .findInteractionMessageList("10", String.valueOf(pageIndex))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<NewsCenterBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<NewsCenterBean> listData) {
                        if (listData != null) {
                            // As in loadAuditMessages, a null list leaves the shown rows
                            // untouched.
                            if (listData.getList() == null) {
                                return;
                            }

                            if (!listData.getList().isEmpty()) {
                                pageIndex += 1;
                            }

                            listFragment.loadSuccess(listData.getList(), isClean);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Same as the audit loader: only the list fragment's error state is set.
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_news_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires arguments to be set; getArguments() returning null would throw here.
        type = getArguments().getInt("type");
        initList(savedInstanceState);
        // Registered after initList, so listFragment already exists when an UnreadEvent arrives.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void setUnreadEvent(UnreadEvent unreadEvent) {
        switch (type) {
            case 1:
                loadAuditMessages(true);
                break;
            case 2:
                loadInteractionMessages(true);
                break;
        }
    }
}
