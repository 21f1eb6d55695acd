/*
 * Shows one media info item with its comments in pages. onCreate reads the id from the intent,
 * hides the content and calls loadMediaInfo. On success that method hands the item to the adapter
 * and then calls loadReplies(true) to fetch the first page of ten comments. Pull-down repeats this
 * whole chain, while pull-up fetches the next page using the shared pageNumber counter. RxBus
 * string events re-run either loader, and the loader callbacks and retry clicks switch between the
 * content, network-error and empty views.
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
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.MediaDetailsAdapter;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.BottomRefreshView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaDetailsActivity extends BaseActivity {
    /**
     * Next comment page to request. It is reset to 1 on refresh and advanced only after a page
     * with at least one reply, so an empty page is asked for again on the next load-more.
     */
    private int pageNumber = 1;
    private MediaDetailsAdapter adapter;
    /**
     * Read from the "mediaInfoId" extra in onCreate and set to 0 when the extra is absent; both
     * loaders and the reply screen use it.
     */
    private long mediaInfoId;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    /**
     * List from the most recent comment page; the old list is cleared before it is replaced.
     */
    private List<ReplyBean> replies;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.rv_media_details)
    RecyclerView mRvMediaDetails;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.net_error)
    RelativeLayout mNetError;
    @BindView(R.id.data_null)
    RelativeLayout mDataNull;
    /**
     * Set only after a non-null item has loaded, so it stays null until then; the right_tv click
     * checks this before opening the edit screen.
     */
    private MediaInfoBean mediaInfo;

    /**
     * 隐藏组件
     */
    private void hideContent() {
        // Keeps the list and reply bar hidden until the result of loadMediaInfo picks the content,
        // error or empty view.
        mRefreshLayout.setVisibility(View.GONE);
        mLlReply.setVisibility(View.GONE);
    }

    /**
     * 删除评论
     *
     * @param mediaInfoCommentId
     */
    private void deleteComment(final int mediaInfoCommentId) {
        // The dialog shown here is closed by onFinish of this request.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStore().deleteMediaInfoComment(String.valueOf
                (mediaInfoCommentId)).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(mActivity, "删除失败");
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object responseBean) {
                ToastUtils.showShort(mActivity, "删除成功");
                // Rather than removing the item from the adapter, this posts the event that
                // onSuccess(String) listens for, so comments reload from page 1.
                RxBus.get().post(AddMediaInfoActivity.class.getSimpleName());
            }
        }));
    }

    /**
     * 获取评论信息
     */
    private void loadReplies(final boolean isRefresh) {
        // A refresh restarts from page 1; load-more keeps the current pageNumber, which the last
        // non-empty page already advanced.
        if (isRefresh) {
            pageNumber = 1;
        }
        // Requests ten comments per page for this media id; the page size, page number and id are
        // all sent as strings.
        addSubscription(AppClient.getInstance().getApiStore().findAMediaInfoCommentList("10",
                String.valueOf(pageNumber), String.valueOf(mediaInfoId)).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(mActivity, "获取数据失败");
            }

            @Override
            public void onFinish() {
                // Ends the load-more animation; refresh animations are ended in loadMediaInfo's
                // onFinish instead.
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(Object responseBean) {
                // The raw ApiCallback delivers Object, so the body is cast to ResponseListData of
                // ReplyBean here; any other type throws ClassCastException.
                showReplies((ResponseListData<ReplyBean>) responseBean);
            }

            private void showReplies(ResponseListData<ReplyBean> data) {
                if (replies != null) {
                    replies.clear();
                }
                replies = data.getList();
                // On refresh the adapter is emptied even when the new page is empty, so a list
                // whose comments were all deleted shows nothing. On load-more an empty page only
                // shows a toast and leaves pageNumber unchanged.
                if (isRefresh) {
                    adapter.clear();
                } else {
                    if (data.getList().isEmpty()) {
                        ToastUtils.showShort(mActivity, "没有更多数据");
                        return;
                    }
                }
                // Appends the page and passes the server's total count. Example: a refresh returns
                // 10 of 25 replies and pageNumber goes from 1 to 2, so the next load-more requests
                // page 2.
                adapter.addAll(replies, data.getCount());
                if (replies != null && !replies.isEmpty()) {
                    pageNumber += 1;
                }
            }
        }));
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Pull-down reloads the whole item, which in turn reloads the comments, and pull-up
        // fetches the next comment page. This must run before loadMediaInfo because those
        // callbacks use adapter.
        ProgressLayout header = new ProgressLayout(mActivity);
        header.setColorSchemeColors(mActivity.getResources().getColor(R.color.redfc5444));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        BottomRefreshView bottomRefreshView = new BottomRefreshView(mActivity);
        mRefreshLayout.setBottomView(bottomRefreshView);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadReplies(false);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadMediaInfo();
            }
        });

        // The adapter reports taps back here: delete goes through deleteComment, and location
        // opens MediaMapActivity with the tapped item's longitude, latitude and place.
        adapter = new MediaDetailsAdapter(this);
        adapter.setOnMediaDetailsClickListener(new MediaDetailsAdapter
                .OnMediaDetailsClickListener() {
            @Override
            public void onDeleteCommentClick(int mediaInfoCommentId) {
                deleteComment(mediaInfoCommentId);
            }

            @Override
            public void onLocationClick(MediaInfoBean mediaInfo) {
                MediaMapActivity.start(mActivity, mediaInfo.getLongitude(), mediaInfo
                        .getLatitude(), mediaInfo.getLocation());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mRvMediaDetails.setLayoutManager(layoutManager);
        mRvMediaDetails.setAdapter(adapter);

    }

    /**
     * 根据id取出某个媒体信息数据
     */
    private void loadMediaInfo() {
        // Failure shows only the network-error view and a null body shows only the empty view.
        // Otherwise the content shows and comments reload from page 1, so comments load only after
        // the item has loaded.
        addSubscription(AppClient.getInstance().getApiStore().findMediaInfo(String.valueOf
                (mediaInfoId)).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                mRefreshLayout.setVisibility(View.GONE);
                mNetError.setVisibility(View.VISIBLE);
                mLlReply.setVisibility(View.GONE);
                mDataNull.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Ends both the progress dialog from startup or retry and a pull-down refresh,
                // whichever started this load.
                dismissProgressDialog();
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onSuccess(Object responseBean) {
                showMediaInfo((MediaInfoBean) responseBean);
            }

            private void showMediaInfo(MediaInfoBean mediaInfo) {
                if (mediaInfo == null) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mNetError.setVisibility(View.GONE);
                    mLlReply.setVisibility(View.GONE);
                    mDataNull.setVisibility(View.VISIBLE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mLlReply.setVisibility(View.VISIBLE);
                    mNetError.setVisibility(View.GONE);
                    mDataNull.setVisibility(View.GONE);
                    adapter.setModel(mediaInfo);
                    // Stored in the activity field, not in the callback parameter of the same
                    // name, so the edit click can pass it on.
                    MediaDetailsActivity.this.mediaInfo = mediaInfo;
                    // The edit action appears only when isOperate() is true.
                    if (mediaInfo.isOperate()) {
                        mRightTv.setVisibility(View.VISIBLE);
                        mRightTv.setText(R.string.str_edit);
                    } else {
                        mRightTv.setVisibility(View.GONE);
                    }
                    loadReplies(true);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_details);
        // Registered before the first load and unregistered in onDestroy.
        RxBus.get().register(this);
        mTitleTv.setText(R.string.str_media_details);
        mediaInfoId = getIntent().getLongExtra("mediaInfoId", 0);
        initViews();
        hideContent();
        showProgressDialog();
        loadMediaInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * RxBus delivers every posted String to both String subscribers, so each one filters by a
     * sender's simple class name.
     */
    @Subscribe
    public void onSuccess(String str) {
        if (str.equals(AddMediaInfoActivity.class.getSimpleName())) {
            loadReplies(true);
        }
    }

    /**
     * An event carrying OperateMediaInfoActivity's name reloads the whole item, and that reload
     * also reloads the comments.
     */
    @Subscribe
    public void onUpdateSuccess(String str) {
        if (str.equals(OperateMediaInfoActivity.class.getSimpleName())) {
            loadMediaInfo();
        }
    }

    @OnClick({R.id.back_rl, R.id.net_error, R.id.ll_reply, R.id.right_tv, R.id.data_null})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                if (mediaInfo == null) {
                    ToastUtils.showShort(mActivity, "未获取到媒体信息");
                    return;
                }
                intent = new Intent(mActivity, OperateMediaInfoActivity.class);
                intent.putExtra("mediaInfo", mediaInfo);
                startActivity(intent);
                break;
            case R.id.net_error:
            case R.id.data_null:
                // Retry from either the error view or the empty view hides all three views and
                // shows the dialog; the callbacks of loadMediaInfo then choose what to show.
                mRefreshLayout.setVisibility(View.GONE);
                mNetError.setVisibility(View.GONE);
                mDataNull.setVisibility(View.GONE);
                showProgressDialog();
                loadMediaInfo();
                break;
            case R.id.ll_reply:
                intent = new Intent(mActivity, ReplyActivity.class);
                // Passes the id as a long under the same key this activity reads in onCreate.
                intent.putExtra("mediaInfoId", mediaInfoId);
                startActivity(intent);
                break;
        }
    }
}
