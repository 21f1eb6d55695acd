/*
 * Shows a single password task, fetched by the id passed in the launch intent: its title, optional
 * content, formatted date and a thumbnail grid. The screen switches among three panels: the
 * refresh layout holding the content, a network-error panel, and an empty-data panel. The task is
 * loaded on creation, on pull-to-refresh, and when the user taps the error or empty panel to
 * retry. Every load ends by closing the progress dialog and stopping the refresh animation,
 * whichever of the two started it.
 */
package com.landanor.meichang.ui.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.PasswordTaskBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordDetailsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.image_content)
    ItemGridView mImageContent;
    @BindView(R.id.net_error)
    RelativeLayout mNetError;
    @BindView(R.id.picture_content_ll)
    LinearLayout mPictureContentLl;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.data_null)
    RelativeLayout mDataNull;

    /**
     * Read from the "passwordTaskId" intent extra, defaulting to 0 when the extra is absent. It is
     * sent to the server as a decimal string.
     */
    private int passwordTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_details);
        mTitleTv.setText(R.string.str_password_details);
        passwordTaskId = getIntent().getIntExtra("passwordTaskId", 0);
        // The content layout stays hidden until a task arrives, so only the progress dialog shows
        // during the first load.
        showProgressDialog();
        mRefreshLayout.setVisibility(View.GONE);
        initRefreshLayout();
        loadPasswordTask();
    }

    /**
     * Configures pull-down refresh only: load-more is disabled and its callback is left empty,
     * because the screen shows one record.
     */
    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.redfc5444));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPasswordTask();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * 加载密码任务详情
     */
    private void loadPasswordTask() {
        // The request runs on the IO scheduler, and the callbacks are moved to the main thread
        // because every one of them changes views. The subscription is handed to addSubscription.
        addSubscription(AppClient.getInstance().getApiStore().findPasswordTask(String.valueOf(passwordTaskId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure shows only the error panel, whose tap handler retries the
                        // load.
                        mRefreshLayout.setVisibility(View.GONE);
                        mNetError.setVisibility(View.VISIBLE);
                        mDataNull.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        // Covers both entry points: the dialog shown on create or retry, and the
                        // spinner from pull-to-refresh.
                        dismissProgressDialog();
                        mRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // Casts the model to PasswordTaskBean, which assumes findPasswordTask
                        // delivers that type.
                        showPasswordTask((PasswordTaskBean) model);
                    }

                    public void showPasswordTask(PasswordTaskBean bean) {
                        // A null body is treated as "no data" rather than as an error, so the
                        // empty panel is shown instead of the error panel.
                        if (bean == null) {
                            mRefreshLayout.setVisibility(View.GONE);
                            mNetError.setVisibility(View.GONE);
                            mDataNull.setVisibility(View.VISIBLE);
                            return;
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mNetError.setVisibility(View.GONE);
                        mDataNull.setVisibility(View.GONE);
                        mTvTitle.setText(bean.getTitle());
                        // TextUtils.isEmpty also accepts null, so a missing content string and an
                        // empty one both hide the content row.
                        if (!TextUtils.isEmpty(bean.getContent())) {
                            mTvContent.setVisibility(View.VISIBLE);
                            mTvContent.setText(bean.getContent());
                        } else {
                            mTvContent.setVisibility(View.GONE);
                        }
                        mTvDate.setText(TimeUtils.getFormattedTime(bean.getCreateTime()));
                        // A null or empty image list hides the whole picture section, so no empty
                        // grid is left on screen.
                        if (bean.getPasswordTaskImages() == null || bean.getPasswordTaskImages().isEmpty()) {
                            mPictureContentLl.setVisibility(View.GONE);
                        } else {
                            mPictureContentLl.setVisibility(View.VISIBLE);
                            // Builds two lists in the same order: thumbnails for the grid and
                            // originals for the browser. A grid position therefore indexes
                            // originalList directly; with three images, tapping position 1 opens
                            // the browser on the second original.
                            List<String> list = new ArrayList<>();
                            final ArrayList<String> originalList = new ArrayList<>();
                            for (ImageBean imageBean : bean.getPasswordTaskImages()) {
                                // Each URL is the display base from ApiStore followed by the path
                                // stored on the image bean.
                                list.add(ApiStore.API_IMAGE_DISPLAY_URL + imageBean.getThumbnailUrl());
                                originalList.add(ApiStore.API_IMAGE_DISPLAY_URL + imageBean.getOriginalUrl());
                            }
                            String[] urls = list.toArray(new String[list.size()]);
                            mImageContent.setAdapter(new ImagesAdapter(mActivity, urls));
                            mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Utils.imageBrowser(mActivity, position, originalList);
                                }
                            });
                        }
                    }
                }));
    }

    @OnClick({R.id.back_rl, R.id.net_error, R.id.data_null})
    public void onViewClicked(View view) {
        // The back button closes the screen. A tap on either the error panel or the empty panel
        // shows the content layout again, hides both panels and repeats the load; a failed retry
        // switches back to the error panel.
        switch (view.getId()) {
            case R.id.back_rl:
                this.finish();
                break;
            case R.id.net_error:
            case R.id.data_null:
                mRefreshLayout.setVisibility(View.VISIBLE);
                mNetError.setVisibility(View.GONE);
                mDataNull.setVisibility(View.GONE);
                showProgressDialog();
                loadPasswordTask();
                break;
        }
    }
}
