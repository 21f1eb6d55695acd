/*
 * Builds the home tab as a single RecyclerView driven by HomePageAdapter, which takes the banner
 * list and the survey rows through separate calls. init wires the adapter and starts two
 * independent requests, each passed the strings "10" and "1", whose answers may come back in
 * either order. The lifecycle methods start and stop the banner turning. Taps on the tiles, banner
 * and rows come back through OnHomepageClickListener and open the matching screen.
 */
package com.landanor.meichang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.BannerBean;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseFragment;
import com.landanor.meichang.ui.homepage.AdMonitorActivity;
import com.landanor.meichang.ui.homepage.DataSurveyActivity;
import com.landanor.meichang.ui.homepage.MediaInfoActivity;
import com.landanor.meichang.ui.homepage.NewsCenterActivity;
import com.landanor.meichang.ui.homepage.PasswordTaskActivity;
import com.landanor.meichang.ui.homepage.SurveyDetailsActivity;
import com.landanor.meichang.ui.main.adapter.HomePageAdapter;
import com.landanor.meichang.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home tab: the banner and the five entry tiles as the list header, then the first page of
 * data surveys. The banner turns only while the tab is visible.
 */
public class HomeFragment extends BaseFragment implements HomePageAdapter.OnHomepageClickListener {
    /**
     * Set by HomeFragment_ViewBinding; init uses it directly, so the view must be bound before
     * init runs.
     */
    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    private HomePageAdapter adapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // onResume, onPause and onHiddenChanged call the adapter with no null check, so they rely
        // on init having run first.
        adapter = new HomePageAdapter(mActivity);
        adapter.setOnHomepageClickListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHome.setAdapter(adapter);
        loadBanner();
        loadDataSurveys();
    }

    private void loadBanner() {
        // A failed load shows the server's message as a toast and leaves the header as it was.
        addSubscription(AppClient.getInstance().getApiStore().findBannerList("10", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<BannerBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<BannerBean> model) {
                        // A null answer or list is skipped, keeping whatever banner the adapter
                        // had.
                        if (model != null && model.getList() != null) {
                            adapter.setBanner(model.getList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    private void loadDataSurveys() {
        // Runs alongside the banner request with no ordering between the two.
        addSubscription(AppClient.getInstance().getApiStore().findDataResearchList("10", "1", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<DataSurveyBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<DataSurveyBean> model) {
                        if (model != null && model.getList() != null) {
                            // Only a non-null list reaches the adapter; an empty list passes
                            // through unchanged.
                            adapter.addAll(model.getList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a transaction still gets onResume, so the hidden state decides
        // whether the banner turns.
        adapter.bannerTurning(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused means not on screen, so the banner stops whatever the hidden state.
        adapter.bannerTurning(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding between tabs does not call onResume or onPause, so visibility changes
        // arrive here instead.
        adapter.bannerTurning(!hidden);
    }

    @Override
    public void onBannerItemClick(BannerBean banner) {
        // A banner carries only its image, so a tap opens nothing.
    }

    @Override
    public void onMediaInfoClick() {
        startActivity(new Intent(mActivity, MediaInfoActivity.class));
    }

    @Override
    public void onAdMonitorClick() {
        startActivity(new Intent(mActivity, AdMonitorActivity.class));
    }

    @Override
    public void onDataSurveyClick() {
        startActivity(new Intent(mActivity, DataSurveyActivity.class));
    }

    @Override
    public void onPasswordTaskClick() {
        startActivity(new Intent(mActivity, PasswordTaskActivity.class));
    }

    @Override
    public void onNewsCenterClick() {
        startActivity(new Intent(mActivity, NewsCenterActivity.class));
    }

    @Override
    public void onDataSurveyItemClick(DataSurveyBean data) {
        Intent intent = new Intent(mActivity, SurveyDetailsActivity.class);
        // The details screen receives the survey id under the key "dataResearchId".
        intent.putExtra("dataResearchId", data.getDataResearchId());
        startActivity(intent);
    }
}
