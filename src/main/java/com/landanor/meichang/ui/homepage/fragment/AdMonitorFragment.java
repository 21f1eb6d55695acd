/*
 * Shows a paged list of ad-monitoring records, filtered by a status or search key from the
 * fragment arguments, and lets the user pass, reject or reply to a record. The list lives in a
 * child TwinklingListFragment; pull-to-refresh and load-more both call loadList, which asks the
 * server for pages of 10 and tracks the next page in pageIndex. Passing audits at once. Rejecting
 * first opens ReasonActivity and finishes in onActivityResult, so the record id is kept in a field
 * and saved across recreation. Each successful audit, and each RxBus string naming
 * AddAdMonitorActivity, reloads the list from page 1.
 */
package com.landanor.meichang.ui.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseFragment;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.AddAdMonitorActivity;
import com.landanor.meichang.ui.homepage.ReasonActivity;
import com.landanor.meichang.ui.homepage.ReplyActivity;
import com.landanor.meichang.ui.homepage.adapter.AdMonitorAdapter;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.RecyclerViewDivider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告监测
 */
public class AdMonitorFragment extends BaseFragment {

    /**
     * Child fragment that holds the list, added under the tag "containFragment" so a recreated
     * host can find it again.
     */
    private TwinklingListFragment<AdMonitorBean> listFragment;
    private AdMonitorAdapter adapter;
    /**
     * Status filter sent with each list request; it comes from the arguments, defaults to
     * "ALLAUDIT", and loadList sets it to "ALLAUDIT" whenever a search key is present.
     */
    private String status;
    private String searchKey;
    /**
     * When true, refresh and load-more send no request unless searchKey holds text.
     */
    private boolean isSearch;
    /**
     * Next page to request, starting at 1; it moves on only after a page that has rows.
     */
    private int pageIndex = 1;

    /**
     * Id of the record being rejected, held between launching ReasonActivity and receiving its
     * reason in onActivityResult.
     */
    private long adMonitorId;
    private String reason;

    /**
     * 执行审核操作
     */
    private void submitAudit(long adMonitorId, String status, String reason) {
        showProgressDialog();
        // The dialog shown above is closed by the failure branch, or after success by the onFinish
        // of the reload that loadList starts.
        addSubscription(AppClient.getInstance().getApiStore()
                .auditAdMonitor(String.valueOf(adMonitorId), status, reason)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.showShort(mActivity, "审核失败");
                        dismissProgressDialog();
                    }

                    // Left empty, so on success the dialog stays up until the reload finishes.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShort(mActivity, "审核成功");
                        // Reloading from page 1 replaces the list, so the audited record appears
                        // with its new status.
                        loadList(true);
                    }
                }));
    }

    private void initList(Bundle savedInstanceState) {
        // After recreation the child fragment manager has already restored the list fragment, so
        // it is found by tag instead of a second one being created.
        listFragment = (savedInstanceState == null) ? new TwinklingListFragment<AdMonitorBean>() :
                (TwinklingListFragment<AdMonitorBean>) getChildFragmentManager()
                        .findFragmentByTag("containFragment");

        adapter = new AdMonitorAdapter(mActivity);
        adapter.setOnAdoptClickListener(new AdMonitorAdapter.OnAdoptClickListener() {
            @Override
            public void onAvoidAdoptClick(AdMonitorBean auditAdBean) {
                // The id is stored in a field because the rejection result comes back in
                // onActivityResult, which carries only the reason.
                adMonitorId = auditAdBean.getAdMonitorId();
                startActivityForResult(new Intent(mActivity, ReasonActivity.class), 1003);
            }

            @Override
            public void onPassAdoptClick(AdMonitorBean auditAdBean) {
                // A pass needs no reason, so null is sent.
                submitAudit(auditAdBean.getAdMonitorId(), "PASSAUDIT", null);
            }

            @Override
            public void onReplyClick(AdMonitorBean auditAdBean) {
                startActivity(new Intent(mActivity, ReplyActivity.class).putExtra("adMonitorId", auditAdBean.getAdMonitorId()));
            }
        });

        listFragment.setDecoration(new RecyclerViewDivider(mActivity, R.drawable.item_shape_divider));
        listFragment.setListAdapter(adapter);

        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // In search mode with no key entered, neither refresh nor load more sends a
                // request, and the indicator is stopped at once.
                if (!(isSearch && TextUtils.isEmpty(searchKey))) {
                    // Load-more runs only when rows are already shown; with an empty list the
                    // indicator is just stopped.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        loadList(false);
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (!(isSearch && TextUtils.isEmpty(searchKey))) {
                    loadList(true);
                } else {
                    refreshLayout.finishRefreshing();
                }
            }
        });

        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment, "containFragment").commit();

        showProgressDialog();
        loadList(true);
    }

    private void loadList(final boolean isClean) {
        // A failed request puts the page number back, as the list is kept.
        final int lastPageIndex = pageIndex;
        if (isClean) {
            pageIndex = 1;
        }

        // All extra filters are sent as null, so the server filters by status, search key and page
        // only.
        String startTime = null;
        String endTime = null;
        String batchCode = null;
        String name = null;
        String positionCode = null;
        String network = null;
        String templetCode = null;

        // An empty key is sent as null; a key with text sets status to "ALLAUDIT", and the field
        // keeps that value for later loads.
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = null;
        } else {
            status = "ALLAUDIT";
        }

        // Page size is fixed at "10", and pageIndex is sent as a string.
        addSubscription(AppClient.getInstance().getApiStore()
                .findAdMonitorList("10", String.valueOf(pageIndex), status, searchKey, startTime, endTime, batchCode, name, positionCode, network, templetCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<AdMonitorBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<AdMonitorBean> listData) {
                        if (listData != null) {
                            // A null list returns without calling loadSuccess, so rows already
                            // shown are neither replaced nor extended.
                            if (listData.getList() == null) {
                                return;
                            }

                            if (!listData.getList().isEmpty()) {
                                // Example: a clean load with pageIndex 1 that returns 10 rows
                                // leaves pageIndex at 2, so the next load-more asks for page 2; an
                                // empty page leaves it unchanged.
                                pageIndex += 1;
                            }

                            listFragment.loadSuccess(listData.getList(), isClean);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Example: with pageIndex 3, a refresh sets it to 1; if the request fails
                        // it goes back to 3.
                        pageIndex = lastPageIndex;
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog opened by initList, submitAudit or the RxBus handler.
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }
                }));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_ad_adopt;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration lets onSuccess(String) receive bus events; onDestroy unregisters.
        RxBus.get().register(this);
        // A recreated host brings back the id of the row whose reason screen is still open.
        if (savedInstanceState != null) {
            adMonitorId = savedInstanceState.getLong("adMonitorId");
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, status stays null and isSearch false.
            status = bundle.getString("status", "ALLAUDIT");
            searchKey = bundle.getString("searchKey");
            isSearch = bundle.getBoolean("isSearch");
        }

        initList(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled reason screen returns no RESULT_OK, so no rejection is sent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    if (intent != null) {
                        reason = intent.getStringExtra("reason");
                        // Uses the id stored when the reject button was pressed, or restored from
                        // saved state.
                        submitAudit(adMonitorId, "FAILAUDIT", reason);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets init restore the pending id if the host is recreated while ReasonActivity is open.
        outState.putLong("adMonitorId", adMonitorId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void onSuccess(String objName) {
        // Only the simple name of AddAdMonitorActivity triggers a reload; the listFragment check
        // skips events that arrive before initList has run.
        if (objName.equals(AddAdMonitorActivity.class.getSimpleName()) && listFragment != null) {
            showProgressDialog();
            loadList(true);
        }
    }
}
