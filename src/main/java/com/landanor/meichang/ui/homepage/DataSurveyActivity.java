/*
 * Shows the paged data-survey list in a pull-to-refresh list fragment and opens the comment screen
 * for a tapped entry. initView creates or restores the fragment, gives it a divider, the adapter
 * and a refresh listener, and places it in the container. onCreate then shows the progress dialog
 * and loads the first page. loadData and its callback share pageNum: refresh restarts from page 1,
 * load more asks for the next page, and the fragment is told of success, error and finish.
 */
package com.landanor.meichang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.adapter.DataSurveyAdapter;
import com.landanor.meichang.view.RecyclerViewDivider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据调查
 */
public class DataSurveyActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * After recreation the fragment is found again by its tag, so the instance restored by the
     * fragment manager is reused.
     */
    private TwinklingListFragment<DataSurveyBean> listFragment;
    private DataSurveyAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only when a page comes back non-empty.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_survey);
        mTitleTv.setText(R.string.str_data_survey);
        initView(savedInstanceState);
        showProgressDialog();
        loadData(true);
    }

    private void initView(Bundle savedInstanceState) {
        // The cast is unchecked, and it relies on the tag having been used only for the fragment
        // this activity adds below.
        listFragment = savedInstanceState == null ? new TwinklingListFragment<>() :
                (TwinklingListFragment<DataSurveyBean>) getSupportFragmentManager().findFragmentByTag("containFragment");

        adapter = new DataSurveyAdapter(mActivity);
        adapter.setOnCommentClickListener(new DataSurveyAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(DataSurveyBean bean) {
                // The entry's id goes in the dataResearchId extra, which CommentActivity reads
                // with 0 as its default.
                startActivity(new Intent(mActivity, CommentActivity.class).putExtra("dataResearchId", bean.getDataResearchId()));
            }
        });

        listFragment.setDecoration(new RecyclerViewDivider(mActivity, R.drawable.item_shape_divider));
        listFragment.setListAdapter(adapter);
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load more on an empty list only ends the load-more state, so an empty screen
                // never requests another page.
                if (adapter == null || adapter.getItemCount() <= 0) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                loadData(false);
            }
        });

        // replace puts listFragment into fl_container under the tag that initView looks up after
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, listFragment, "containFragment")
                .commit();
    }

    /**
     * 加载数据调查列表
     *
     * @param refresh 是否是下拉刷新
     */
    private void loadData(final boolean refresh) {
        // A failed request puts the page number back, as the list is kept.
        final int lastPageNum = pageNum;
        if (refresh) {
            pageNum = 1;
        }
        // Pages hold 10 rows. Example: after the first page and one load more both return rows,
        // pageNum is 3, so the next load more asks for page 3, while a refresh resets it to 1
        // first.
        addSubscription(AppClient.getInstance().getApiStore().findDataResearchList("10", String.valueOf(pageNum), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<DataSurveyBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<DataSurveyBean> model) {
                        onDataLoaded(model);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        pageNum = lastPageNum;
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Closes the first-load dialog and ends the fragment's refresh or
                        // load-more state.
                        listFragment.loadFinish();
                    }

                    public void onDataLoaded(ResponseListData<DataSurveyBean> responseListData) {
                        if (responseListData != null && responseListData.getList() != null) {
                            // An empty page leaves pageNum unchanged, so the next load more asks
                            // for the same page again. A null body or null list skips loadSuccess.
                            if (!responseListData.getList().isEmpty()) {
                                pageNum++;
                            }
                            listFragment.loadSuccess(responseListData.getList(), refresh);
                        }
                    }
                }));
    }


    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        finish();
    }
}
