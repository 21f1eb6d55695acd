/*
 * Shows password tasks as a paged list, ten per page, inside a TwinklingListFragment placed in
 * fl_container. Pull-to-refresh reloads from page 1, and load-more asks for the next page. pageNo
 * is the state shared between these paths. Every response closes the progress dialog and tells the
 * fragment that loading has finished.
 */
package com.landanor.meichang.ui.homepage;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.PasswordTaskBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.adapter.PasswordTaskAdapter;
import com.landanor.meichang.view.RecyclerViewDivider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 密码任务
 */

public class PasswordTaskActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Created in setupFragment and given to the fragment. Load-more checks its item count before
     * fetching.
     */
    private PasswordTaskAdapter adapter;
    private TwinklingListFragment<PasswordTaskBean> listFragment;
    /**
     * The next page to request, counting from 1. A refresh resets it, and each non-empty page
     * advances it by one.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_task);
        mTitleTv.setText(R.string.str_password_task);
        setupFragment(savedInstanceState);
    }

    private void setupFragment(Bundle savedInstanceState) {
        // After recreation, the existing fragment is found by the tag "containFragment" instead of
        // being built again. It is then configured again, because the adapter and listener fields
        // are new for this instance.
        listFragment = savedInstanceState == null ? new TwinklingListFragment<PasswordTaskBean>()
                : (TwinklingListFragment<PasswordTaskBean>) getSupportFragmentManager()
                .findFragmentByTag("containFragment");
        adapter = new PasswordTaskAdapter(mActivity);
        listFragment.setDecoration(new RecyclerViewDivider(
                mActivity,
                R.drawable.item_shape_divider
        ));
        listFragment.setListAdapter(adapter);
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more is allowed only after the list has items. With an empty adapter the
                // spinner is closed at once, so it does not hang.
                if (adapter != null && adapter.getItemCount() > 0) {
                    loadData(false);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // The tag here must match the lookup in the recreation branch above.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, listFragment, "containFragment").commit();
        showProgressDialog();
        // Loads the first page after the fragment is committed, with the progress dialog shown
        // until onFinish.
        loadData(true);
    }

    /**
     * 加载数据
     *
     * @param refresh 是否刷新
     */
    private void loadData(final boolean refresh) {
        // A refresh always restarts from page 1. Load-more keeps the current pageNo.
        if (refresh) {
            pageNo = 1;
        }
        // Requests pages of size "10", passing null for the third argument.
        addSubscription(AppClient.getInstance().getApiStore().findPasswordTaskList("10", String.valueOf(pageNo), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // The unchecked cast assumes findPasswordTaskList delivers a
                        // ResponseListData of PasswordTaskBean.
                        showPageData((ResponseListData<PasswordTaskBean>) model);
                    }

                    public void showPageData(ResponseListData<PasswordTaskBean> object) {
                        // A null response or null list leaves both pageNo and the fragment's data
                        // unchanged.
                        if (object == null || object.getList() == null) {
                            return;
                        }
                        // Advances only when the page has items. For example, page 1 with ten
                        // items makes pageNo 2; if page 2 comes back empty, pageNo stays 2 and the
                        // next load-more asks for page 2 again.
                        if (!object.getList().isEmpty()) {
                            pageNo++;
                        }
                        // Hands the fragment the list together with the refresh flag captured when
                        // loadData was called.
                        listFragment.loadSuccess(object.getList(), refresh);
                    }
                }));
    }

    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        // The back button closes the list screen.
        this.finish();
    }
}
