/*
 * Shows one ad-monitoring record with its replies and, depending on the logged-in user type, lets
 * the user audit it or reply. loadAdDetail fetches the record; on success handleAdMonitor sets
 * which panels are visible, passes the record to the adapter and calls loadReplies, whose pages
 * are merged into the adapter by handleReplies. Audits, reply deletions and RxBus messages feed
 * back into the same loaders, and pageIndex is the shared paging cursor between refresh and
 * load-more.
 */
package com.landanor.meichang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.AdDetailsAdapter;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.BottomRefreshView;
import com.landanor.meichang.view.dialog.NormalDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告监播详情页
 */
public class AdDetailsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.tv_no_adopt)
    TextView mTvNoAdopt;
    @BindView(R.id.tv_adopt)
    TextView mTvAdopt;
    @BindView(R.id.ll_adopt)
    LinearLayout mLlAdopt;
    @BindView(R.id.reply_tv)
    TextView mReplyTv;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ad_details)
    RecyclerView mRvAdDetails;
    @BindView(R.id.net_error)
    RelativeLayout mNetError;
    @BindView(R.id.data_null)
    RelativeLayout mDataNull;

    /**
     * Taken from the launching intent; 0 if the extra is missing, and used as the key for every
     * request and for the reply screen.
     */
    private long adMonitorId;
    /**
     * One-based page number for the next reply request; reset to 1 on refresh and advanced only
     * when a page returns rows.
     */
    private int pageIndex = 1;// 加载更多时，需要传入的页号
    private AdDetailsAdapter adapter;
    /**
     * Holds the most recent page returned by the server, not the accumulated list shown in the
     * adapter.
     */
    private List<ReplyBean> replies;// 回复内容集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_details);
        // RxBus注册
        RxBus.get().register(this);
        mTitleTv.setText(R.string.str_ad_details);

        adMonitorId = getIntent().getLongExtra("adMonitorId", 0);
        // initViews must run before any loading, because handleAdMonitor and handleReplies use the
        // adapter it creates.
        initViews();
        // Content stays hidden until handleAdMonitor decides which panels to show for this user.
        hideContentViews();
        // 请求广告详情
        showProgressDialog();
        loadAdDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate so RxBus no longer delivers reloadData to a
        // destroyed activity.
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.back_rl, R.id.net_error, R.id.data_null, R.id.tv_adopt, R.id.tv_no_adopt, R.id.ll_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.net_error:
            // Both the error and empty placeholders act as retry buttons: everything is hidden
            // again and the detail request is repeated under the progress dialog.
            case R.id.data_null:
                // 显示并重新加载
                mRefreshLayout.setVisibility(View.GONE);
                mNetError.setVisibility(View.GONE);
                mDataNull.setVisibility(View.GONE);
                showProgressDialog();
                loadAdDetail();
                break;
            // Approval needs only confirmation and sends no reason.
            case R.id.tv_adopt: {// 通过
                final NormalDialog dialog = new NormalDialog(mActivity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(mActivity.getString(R.string.dialog_hint_title));
                dialog.setContentMsg(mActivity.getString(R.string.str_agree_examine));
                dialog.setClickListener(new NormalDialog.DialogClickListener() {
                    @Override
                    public void enterListener() {
                        auditAdMonitor(adMonitorId, "PASSAUDIT", null);
                    }

                    @Override
                    public void cancelListener() { }
                });
                dialog.show();
                break;
            }
            // Rejection is two-step: after confirmation ReasonActivity collects the reason, and
            // onActivityResult sends FAILAUDIT once request 1003 returns RESULT_OK.
            case R.id.tv_no_adopt: {// 不通过
                final NormalDialog dialog = new NormalDialog(mActivity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(mActivity.getString(R.string.dialog_hint_title));
                dialog.setContentMsg(mActivity.getString(R.string.str_disagree_examine));
                dialog.setClickListener(new NormalDialog.DialogClickListener() {
                    @Override
                    public void enterListener() {
                        startActivityForResult(new Intent(mActivity, ReasonActivity.class), 1003);
                    }

                    @Override
                    public void cancelListener() {

                    }
                });
                dialog.show();
                break;
            }
            case R.id.ll_reply: {
                Intent intent = new Intent(mActivity, ReplyActivity.class);
                // The reply screen gets the same record id; new replies reach this list when it
                // reloads, e.g. by pull-to-refresh or an RxBus post matched in reloadData.
                intent.putExtra("adMonitorId", adMonitorId);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 隐藏控件
     */
    private void hideContentViews() {
        mRefreshLayout.setVisibility(View.GONE);
        mLlAdopt.setVisibility(View.GONE);
        mLlReply.setVisibility(View.GONE);
    }

    /**
     * 删除回复
     */
    private void deleteComment(int replyId) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStore().deleteAdMonitorComment(String.valueOf(replyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    // On success the list is not edited locally: posting AddAdMonitorActivity's
                    // simple name on RxBus reaches reloadData in this class, which reloads replies
                    // from page 1.
                    @Override
                    public void onSuccess(Object model) {
                        // 删除成功，刷新回复内容
                        ToastUtils.showShort(mActivity, "删除成功");
                        // 发送广播，刷新数据
                        RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * 监播审核
     *
     * @param adMonitorId 监播项的id
     * @param auditStatus PASSAUDIT:通过 FAILAUDIT:不通过
     * @param failReason 审核未通过时，需要失败原因
     */
    private void auditAdMonitor(long adMonitorId, String auditStatus, String failReason) {
        // The progress dialog shown here is not closed in onFinish: on success it stays up through
        // loadAdDetail, whose onFinish closes it, and on failure onFailure closes it.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStore().auditAdMonitor(
                String.valueOf(adMonitorId), auditStatus, failReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    // After success both the record and, via the RxBus post, the reply list are
                    // reloaded, so the panels are recomputed from the new audit status.
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "审核成功");
                        // 刷新页面
                        loadAdDetail();
                        // 发送广播，刷新数据
                        RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "审核失败");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * 加载回复内容
     */
    private void loadReplies(final boolean refresh) {
        String userType = AuthManager.getUserType(mActivity);
        // Brand users get no replies; matching this, initViews disables load-more for them.
        if (userType.equals("BRAND")) {
            // 品牌方不加载回复内容
            return;
        }
        if (refresh)
            pageIndex = 1;

        // Requests page pageIndex with a page size of 10 for this record; all arguments travel as
        // strings.
        addSubscription(AppClient.getInstance().getApiStore().findAdMonitorCommentList(
                "10", String.valueOf(pageIndex), String.valueOf(adMonitorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ReplyBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ReplyBean> model) {
                        handleReplies(model, refresh);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "获取数据失败");
                    }

                    @Override
                    public void onFinish() {
                        // Ends the load-more footer; for refresh-triggered calls the pull-down
                        // header is ended separately in loadAdDetail's onFinish.
                        mRefreshLayout.finishLoadmore();
                    }
                }));
    }

    /**
     * 处理回复内容
     * @param response 请求结果
     * @param refresh 是否为刷新
     */
    private void handleReplies(ResponseListData<ReplyBean> response, boolean refresh) {
        if (replies != null)
            replies.clear();

        replies = response.getList();
        // A refresh replaces the adapter contents; a load-more that returns no rows only shows a
        // toast and leaves pageIndex as it is.
        if (refresh) {
            adapter.clear();
        } else {
            if (response.getList().isEmpty()) {
                ToastUtils.showShort(mActivity, "没有更多数据");
                return;
            }
        }

        adapter.addAll(replies, response.getCount());

        // Example: a refresh returning 10 rows clears the adapter, adds them and moves pageIndex
        // from 1 to 2, so the next load-more asks for page 2; an empty refresh leaves it at 1.
        if (replies != null && !replies.isEmpty()) {
            pageIndex++;
        }
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        // 设置 Header 为 ProgressLayout
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.redfc5444));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setFloatRefresh(true);
        // 品牌方禁用加载更多
        if (AuthManager.getUserType(mActivity).equals("BRAND")) {
            mRefreshLayout.setEnableLoadmore(false);
        }
        BottomRefreshView bottomView = new BottomRefreshView(mActivity);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setEnableOverScroll(false);// 关闭越界回弹效果

        // Pull-down reloads the whole record, which in turn reloads replies from page 1 in
        // handleAdMonitor; pull-up only fetches the next reply page.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadAdDetail();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadReplies(false);
            }
        });
        adapter = new AdDetailsAdapter(this);
        // The adapter reports two actions: a location tap opens the map at the record's
        // coordinates, and a delete tap removes that reply through deleteComment.
        adapter.setOnAdDetailsClickListener(new AdDetailsAdapter.OnAdDetailsClickListener() {

            @Override
            public void onLocationClick(AdMonitorBean model) {
                MediaMapActivity.start(mActivity, model.getLongitude(), model.getLatitude(), model.getLocation());
            }

            @Override
            public void onDeleteCommentClick(int replyId) {
                deleteComment(replyId);
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAdDetails.setLayoutManager(lm);
        mRvAdDetails.setAdapter(adapter);
    }

    /**
     * 加载监播详情
     */
    private void loadAdDetail() {
        // Called on first load, retry, pull-to-refresh, and after a successful audit.
        addSubscription(AppClient.getInstance().getApiStore().findAdMonitor(String.valueOf(adMonitorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AdMonitorBean>() {
                    @Override
                    public void onSuccess(AdMonitorBean model) {
                        handleAdMonitor(model);
                    }

                    // Any failure shows the network-error placeholder, which is clickable to
                    // retry, and hides the list and both action bars.
                    @Override
                    public void onFailure(int code, String msg) {
                        // 显示"数据加载失败"
                        mRefreshLayout.setVisibility(View.GONE);
                        mNetError.setVisibility(View.VISIBLE);
                        mDataNull.setVisibility(View.GONE);
                        mLlAdopt.setVisibility(View.GONE);
                        mLlReply.setVisibility(View.GONE);
                    }

                    // Closes both the progress dialog and the pull-down header, so every caller of
                    // this method relies on it to end their loading state.
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        mRefreshLayout.finishRefreshing();
                    }
                }));
    }

    /**
     * 处理广告详情
     * @param model 广告详情
     */
    private void handleAdMonitor(AdMonitorBean model) {
        // A successful response without a record is treated as empty and shows the no-data
        // placeholder, also clickable to retry.
        if (model == null) {
            // 显示"没有数据"
            mRefreshLayout.setVisibility(View.GONE);
            mNetError.setVisibility(View.GONE);
            mDataNull.setVisibility(View.VISIBLE);
            mLlAdopt.setVisibility(View.GONE);
            mLlReply.setVisibility(View.GONE);
        } else {
            // 显示广告详情
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNetError.setVisibility(View.GONE);
            mDataNull.setVisibility(View.GONE);

            String userType = AuthManager.getUserType(mActivity);
            String auditStatus;
            // Every branch gives the adapter the record and reloads replies from page 1; only the
            // visibility of the reply bar and the approve/reject bar differs by user type.
            switch (userType) {
                case "BRAND":
                    // 品牌方直接隐藏"通过"和"驳回"按钮以及回复框
                    mLlReply.setVisibility(View.GONE);
                    mLlAdopt.setVisibility(View.GONE);
                    adapter.setModel(model);
                    loadReplies(true);// 获取回复内容
                    break;
                case "SUPPLIER":// 供应商无审核权限
                    mLlAdopt.setVisibility(View.GONE);
                    mLlReply.setVisibility(View.VISIBLE);
                    adapter.setModel(model);
                    loadReplies(true);// 获取回复内容
                    break;
                // For MC users the reply bar is always shown; the approve/reject bar is made
                // visible only while the record is WAITAUDIT and isAudit() is true.
                case "MC":
                    mLlReply.setVisibility(View.VISIBLE);
                    auditStatus = model.getAuditStatus();
                    switch (auditStatus) {
                        case "PASSAUDIT":// 通过
                        case "FAILAUDIT":// 不通过
                            mLlAdopt.setVisibility(View.GONE);
                            adapter.setModel(model);
                            loadReplies(true);// 获取回复内容
                            break;
                        case "WAITAUDIT":// 待审核
                            if (model.isAudit()) {// 显示"通过"和"驳回"按钮
                                mLlAdopt.setVisibility(View.VISIBLE);
                                adapter.setModel(model);
                                loadReplies(true);// 获取回复内容
                            } else {// 需要收起"通过"和"驳回"按钮
                                mLlAdopt.setVisibility(View.GONE);
                                adapter.setModel(model);
                                loadReplies(true);// 获取回复内容
                            }
                            break;
                        // An unrecognised status leaves the approve/reject bar as it was.
                        default:
                            adapter.setModel(model);
                            loadReplies(true);// 获取回复内容
                            break;
                    }
                    break;
                // Other user types leave both bars as they were, which on first load means hidden
                // by hideContentViews.
                default:
                    adapter.setModel(model);
                    loadReplies(true);// 获取回复内容
                    break;
            }
        }
    }

    /**
     * 验证驳回活动的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the reason screen returns without auditing, so the record keeps its current
        // status.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1003: {// 审核不通过
                // Example: ReasonActivity returning RESULT_OK with a reason extra sends FAILAUDIT
                // with that reason; a null intent sends nothing.
                if (data != null) {
                    String reason = data.getStringExtra("reason");// 不通过的原因
                    auditAdMonitor(adMonitorId, "FAILAUDIT", reason);
                }
                break;
            }
        }
    }

    /**
     * RxBus 绑定方法
     * 刷新数据
     * @param action 标识符
     */
    @Subscribe
    public void reloadData(String action) {
        // Only the class-name string posted after deletes and audits triggers a reload; any other
        // String posted on the bus is ignored here.
        if (action.equals(AddAdMonitorActivity.class.getSimpleName())) {
            loadReplies(true);
        }
    }
}
