/*
 * Shows one data survey's details followed by a paged list of its comments. The screen supports
 * pull-to-refresh, load-more, comment deletion and a link to the comment-writing screen. onCreate
 * hides the content, registers on RxBus and calls loadSurveyData. A successful survey load hands
 * the survey to the adapter and then calls loadComments(true), so the first comment page is
 * requested after the survey arrives. The page field is shared by refresh and load-more. Deleting
 * a comment posts CommentActivity's simple name on RxBus, and commentSuccess answers by reloading
 * comments from page 1.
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
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.SurveyDetailsAdapter;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.BottomRefreshView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyDetailsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.net_error)
    RelativeLayout mNetError;
    @BindView(R.id.data_null)
    RelativeLayout mDataNull;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_survey_details)
    RecyclerView mRvSurveyDetails;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    /**
     * Read from the intent extra of the same name; it is 0 when missing and is sent as a string in
     * every request.
     */
    private int dataResearchId;
    /**
     * Next comment page to request, starting at 1. A refresh resets it to 1, and each non-empty
     * response advances it by one.
     */
    private int page = 1;
    /**
     * Holds the comments from the latest response; each response replaces it.
     */
    private List<ReplyBean> comments;
    private SurveyDetailsAdapter surveyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_details);
        mTitleTv.setText(R.string.str_survey_details);
        dataResearchId = getIntent().getIntExtra("dataResearchId", 0);
        initViews();
        // Content and reply bar stay hidden until the survey arrives, so only the progress dialog
        // shows during the first load.
        hideContentViews();
        // The delete result reaches commentSuccess only through the bus, so registration must come
        // before any delete; onDestroy undoes it.
        RxBus.get().register(this);
        showProgressDialog();
        loadSurveyData();
    }

    private void initViews() {
        ProgressLayout header = new ProgressLayout(mActivity);
        header.setColorSchemeColors(mActivity.getResources().getColor(R.color.redfc5444));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(true);
        BottomRefreshView bottomView = new BottomRefreshView(mActivity);
        mRefreshLayout.setBottomView(bottomView);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down reloads the whole survey, and handleSurvey then resets the comments
                // to page 1.
                loadSurveyData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the current page without resetting it.
                loadComments(false);
            }
        });
        surveyAdapter = new SurveyDetailsAdapter(this);
        surveyAdapter.setOnSurveyDetailsClickListener(new SurveyDetailsAdapter.OnSurveyDetailsClickListener() {
            @Override
            public void onDeleteCommentClick(int commentId) {
                // Delete taps inside the adapter arrive here with the comment's id.
                deleteComment(commentId);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvSurveyDetails.setLayoutManager(manager);
        mRvSurveyDetails.setAdapter(surveyAdapter);
    }

    private void hideContentViews() {
        mRefreshLayout.setVisibility(View.GONE);
        mLlReply.setVisibility(View.GONE);
    }

    private void loadSurveyData() {
        addSubscription(AppClient.getInstance().getApiStore()
                .findDataResearch(String.valueOf(dataResearchId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<DataSurveyBean>() {

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed survey request replaces the content with the network-error
                        // panel, which retries when tapped.
                        mRefreshLayout.setVisibility(View.GONE);
                        mNetError.setVisibility(View.VISIBLE);
                        mDataNull.setVisibility(View.GONE);
                        mLlReply.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog opened by onCreate or a retry, and ends a
                        // pull-down refresh animation.
                        dismissProgressDialog();
                        mRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccess(DataSurveyBean model) {
                        handleSurvey(model);
                    }

                    public void handleSurvey(DataSurveyBean surveyBean) {
                        // A successful response with a null body counts as "no data" rather than
                        // an error, and the clickable empty panel is shown instead.
                        if (surveyBean == null) {
                            mRefreshLayout.setVisibility(View.GONE);
                            mNetError.setVisibility(View.GONE);
                            mDataNull.setVisibility(View.VISIBLE);
                            mLlReply.setVisibility(View.GONE);
                        } else {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mLlReply.setVisibility(View.VISIBLE);
                            mNetError.setVisibility(View.GONE);
                            mDataNull.setVisibility(View.GONE);
                            // The survey goes to the adapter first; loadComments(true) then clears
                            // and refills the comment rows.
                            surveyAdapter.setModel(surveyBean);
                            loadComments(true);
                        }
                    }
                }));
    }

    private void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        // Pages hold 10 comments each, and all three values are sent as strings.
        addSubscription(AppClient.getInstance().getApiStore()
                .findDataSurveyCommentList("10", String.valueOf(page), String.valueOf(dataResearchId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // The callback is untyped, so the model is cast here; a response of any
                        // other type would throw ClassCastException on the main thread.
                        handleComments((ResponseListData<ReplyBean>) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "获取数据失败");
                    }

                    @Override
                    public void onFinish() {
                        // Ends the load-more animation; pull-down refreshes are ended in
                        // loadSurveyData instead.
                        mRefreshLayout.finishLoadmore();
                    }

                    public void handleComments(ResponseListData<ReplyBean> responseListData) {
                        if (comments != null) {
                            comments.clear();
                        }
                        comments = responseListData.getList();

                        // Example: a refresh with 10 comments returned clears the adapter, adds
                        // the 10 and moves page to 2. The next load-more asks for page 2. If that
                        // page comes back empty, a "no more data" toast shows, nothing is added
                        // and page stays 2.
                        if (isRefresh) {
                            surveyAdapter.clear();
                        } else if (responseListData.getList().isEmpty()) {
                            ToastUtils.showShort(mActivity, "没有更多数据");
                            return;
                        }
                        // The total count from the response is passed with the page.
                        surveyAdapter.addAll(comments, responseListData.getCount());
                        // Not advancing on an empty page keeps the next load-more asking for the
                        // same page number.
                        if (comments != null && !comments.isEmpty()) {
                            page++;
                        }
                    }

                }));
    }

    private void deleteComment(int commentId) {
        // The dialog covers the list until onFinish dismisses it.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStore()
                .deleteDataSurveyComment(String.valueOf(commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "删除成功");
                        // The list is not edited here; this event comes back to commentSuccess,
                        // which reloads from page 1 so the deleted row disappears.
                        RxBus.get().post(CommentActivity.class.getSimpleName());
                    }
                }));
    }

    @Subscribe
    public void commentSuccess(String event) {
        // Strings other than CommentActivity's simple name are ignored.
        if (event.equals(CommentActivity.class.getSimpleName())) {
            loadComments(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, the bus stops delivering events to this destroyed activity.
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.back_rl, R.id.net_error, R.id.ll_reply, R.id.data_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.net_error:
            case R.id.data_null:
                // Both panels are hidden during a retry, so neither can be tapped again until
                // loadSurveyData shows one of them.
                mRefreshLayout.setVisibility(View.GONE);
                mNetError.setVisibility(View.GONE);
                mDataNull.setVisibility(View.GONE);
                showProgressDialog();
                loadSurveyData();
                break;
            case R.id.ll_reply:
                // The comment screen gets the same survey id under the same extra name.
                Intent intent = new Intent(mActivity, CommentActivity.class);
                intent.putExtra("dataResearchId", dataResearchId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
