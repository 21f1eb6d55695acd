/*
 * Shows locally stored drafts in a swipe-to-delete list and lets the user either reopen a draft in
 * its editing screen or submit it straight to the server. initView wires the swipe menu, row taps
 * and the adapter's submit callback. loadDrafts refills the adapter from DraftDbUtils on every
 * resume, and again whenever an RxBus string naming AddAdMonitorActivity or AddMediaInfoActivity
 * arrives. Both submit methods build a multipart POST from a DraftDbBean and attach the images
 * still on disk. On a true status they delete the draft, keyed by user id and monitor time, and
 * post the event that triggers the reload.
 */
package com.landanor.meichang.ui.more;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.AddAdMonitorActivity;
import com.landanor.meichang.ui.homepage.AddMediaInfoActivity;
import com.landanor.meichang.ui.more.adapter.DraftListAdapter;
import com.jalvotor.im.utils.Convert;
import com.landanor.meichang.utils.DraftDbUtils;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 草稿
 */
public class DraftActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.listview)
    SwipeMenuListView listView;

    @BindView(R.id.data_null)
    RelativeLayout noDataLayout;
    /**
     * Replaced, not just refilled, by each loadDrafts call; its elements reach the adapter through
     * addAll.
     */
    private List<DraftDbBean> draftList = new ArrayList<>();

    /**
     * Created in initView, so initView must run before loadDrafts; onCreate running before
     * onResume guarantees this.
     */
    private DraftListAdapter adapter;

    /**
     * Runs once from onCreate, after setContentView, so the bound views already exist.
     */
    private void initView() {
        tvTitle.setText(R.string.str_draft);
        // 删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                buildDeleteItem(menu);
            }

            // Each row gets exactly one item, red and 100dp wide, so the index passed to
            // onMenuItemClick is always 0.
            private void buildDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.colorff3a30)));
                // set item width
                deleteItem.setWidth(Utils.dipToPixels(mActivity, 100));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        adapter = new DraftListAdapter(mActivity);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The draft's monitor time, turned into a string, is its key together with the
                // user id. The list is not edited here; the post below reaches
                // addAdMonitorSuccess, which reloads from the database.
                DraftDbUtils.deleteDraft(String.valueOf(AuthManager.getUserId(mActivity)),
                        String.valueOf(adapter.getItem(position).getMonitorTime()));
                ToastUtils.showShort(mActivity, "删除成功");
                RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
        // Shown instead of the list whenever the adapter reports no items.
        listView.setEmptyView(noDataLayout);
        listView.setAdapter(adapter);
        adapter.setOnAdapterItemClickListener(new DraftListAdapter.OnAdapterItemClickListener() {
            @Override
            public void onDraftSubmit(DraftDbBean data) {
                // Draft types other than the two constants are ignored, so such a draft cannot be
                // submitted from here.
                switch (data.getDraftType()) {

                    case DraftDbBean.TYPE_AD_MONITOR:
                        submitAdMonitorDraft(data);
                        break;

                    case DraftDbBean.TYPE_MEDIA_INFO:
                        submitMediaInfoDraft(data);
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (adapter.getItem(position).getDraftType()) {

                    case DraftDbBean.TYPE_AD_MONITOR:
                        // The whole bean travels as the "attendance" extra, and "isDraft" tells
                        // the editor it is editing an existing draft.
                        mActivity.startActivity(new Intent(mActivity, AddAdMonitorActivity.class)
                                .putExtra("isDraft", true)
                                .putExtra("attendance", adapter.getItem(position)));
                        break;

                    case DraftDbBean.TYPE_MEDIA_INFO:
                        mActivity.startActivity(new Intent(mActivity, AddMediaInfoActivity.class)
                                .putExtra("isDraft", true)
                                .putExtra("attendance", adapter.getItem(position)));
                        break;
                }
            }
        });
    }

    /**
     * 提交广告监测草稿
     */
    private void submitAdMonitorDraft(final DraftDbBean draft) {
        // Unlike the media-info submit, every field is sent even when it is empty. The request is
        // tagged with this activity.
        showProgressDialog();
        PostRequest request = OkGo.post(ApiStore.API_CREATE_AD_MONITOR)
                .tag(this)
                .params("monitorTime", draft.getMonitorTime())
                .params("projectId", draft.getProjectId())
                .params("projectName", draft.getProjectName())
                .params("supplierId", draft.getSupplierId())
                .params("supplierName", draft.getSupplierName())
                .params("brandId", draft.getBranId())
                .params("brandName", draft.getBrandName())
                .params("publishTypeId", draft.getPublishTypeId())
                .params("publishTypeName", draft.getPublishTypeName())
                .params("mediaNumber", draft.getMediaNumber())
                .params("remarks", draft.getContent())
                .params("location", draft.getLocation())
                .params("remarkLocation", draft.getRemarkLocation())
                .params("longitude", draft.getLongitude())
                .params("latitude", draft.getLatitude())
                .params("provinceRegionId", draft.getProvinceRegionId())
                .params("provinceRegionName", draft.getProvinceRegionName())
                .params("cityRegionId", draft.getCityRegionId())
                .params("cityRegionName", draft.getCityRegionName())
                .params("areaRegionId", draft.getAreaRegionId())
                .params("length", draft.getLength())
                .params("height", draft.getHeight())
                .params("sides", draft.getSide())
                .params("areaRegionName", draft.getAreaRegionName());
        // Holds a JSON array of local image paths; an empty or null string means the draft has no
        // images.
        String imagePathsStr = draft.getUploadImages();
        List<File> files = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePathsStr)) {
            List<String> imagePaths = Convert.fromJson(imagePathsStr, new TypeToken<List<String>>() {
            }.getType());
            // Paths whose files no longer exist are dropped. For example, three saved paths with
            // one file deleted give two files uploaded under "imageFiles[]".
            List<String> fileList = new ArrayList<>();
            if (imagePaths != null && imagePaths.size() > 0) {
                for (String path : imagePaths) {
                    File file = new File(path);
                    if (file.exists()) {
                        fileList.add(path);
                    }
                }
            }
            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    File file = new File(fileList.get(i));
                    if (file.exists()) {
                        files.add(file);
                    }
                }
            }
            // With no surviving files no file part is added, but the text fields are still posted.
            if (!files.isEmpty()) {
                request.addFileParams("imageFiles[]", files);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed before parsing, so it closes on every outcome.
                dismissProgressDialog();
                HttpResponse<Object> httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<Object>>() {
                }.getType());
                // A null parse result counts as a failed submit, and the draft is kept.
                if (httpResponse == null) {
                    ToastUtils.showShortCommitFail(mActivity);
                } else {
                    if (httpResponse.isStatus()) {
                        ToastUtils.showShortCommitSuccess(mActivity);
                        // The draft is removed only when the server reports success, so a failed
                        // submit leaves it in the list to retry.
                        DraftDbUtils.deleteDraft(String.valueOf(AuthManager.getUserId(mActivity)),
                                String.valueOf(draft.getMonitorTime()));
                        // Triggers addAdMonitorSuccess, which reloads the list so the submitted
                        // draft disappears.
                        RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                    } else {
                        ToastUtils.showShortCommitFail(mActivity);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                ToastUtils.showShortCommitFail(mActivity);
            }
        });
    }

    /**
     * Reads every stored draft again. When none come back, the adapter is only told to refresh,
     * which lets the empty view appear.
     */
    private void loadDrafts() {
        draftList.clear();
        draftList = DraftDbUtils.getAllDraft(this);
        if (draftList != null && draftList.size() > 0) {
            adapter.addAll(draftList);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加广告监测记录成功
     */
    @Subscribe
    public void addAdMonitorSuccess(String className) {
        // Every String posted on the bus reaches both subscribers, so each one filters on the
        // class name it cares about.
        if (className.equals(AddAdMonitorActivity.class.getSimpleName())) {
            loadDrafts();
        }
    }

    /**
     * 添加媒体信息记录成功
     */
    @Subscribe
    public void addMediaInfoSuccess(String className) {
        // Matches the event posted after a media-info submit, and also any event posted by
        // AddMediaInfoActivity itself.
        if (className.equals(AddMediaInfoActivity.class.getSimpleName())) {
            loadDrafts();
        }
    }

    /**
     * 提交媒体信息草稿
     */
    private void submitMediaInfoDraft(final DraftDbBean draft) {
        // Optional fields are sent only when they hold a value. For example, a draft with side
        // "未知", projectId 0 and an empty length posts none of sides, projectId or length.
        showProgressDialog();
        PostRequest request = OkGo.post(ApiStore.API_CREATE_MEDIA_INFO)
                .tag(this)
                .params("monitorTime", draft.getMonitorTime())
                .params("projectName", draft.getProjectName())
                .params("supplierId", draft.getSupplierId())
                .params("supplierName", draft.getSupplierName())
                .params("brandId", draft.getBranId())
                .params("brandName", draft.getBrandName())
                .params("publishTypeId", draft.getPublishTypeId())
                .params("publishTypeName", draft.getPublishTypeName())
                .params("content", draft.getContent())
                .params("location", draft.getLocation())
                .params("remarkLocation", draft.getRemarkLocation())
                .params("longitude", draft.getLongitude())
                .params("latitude", draft.getLatitude())
                .params("provinceRegionId", draft.getProvinceRegionId())
                .params("provinceRegionName", draft.getProvinceRegionName())
                .params("cityRegionId", draft.getCityRegionId())
                .params("cityRegionName", draft.getCityRegionName())
                .params("areaRegionId", draft.getAreaRegionId())
                .params("areaRegionName", draft.getAreaRegionName());
        if(!TextUtils.isEmpty(draft.getMediaNumber())) {
            request.params("mediaNumber", draft.getMediaNumber());
        }

        if(!TextUtils.isEmpty(draft.getLength())) {
            request.params("length", draft.getLength());
        }

        if(!TextUtils.isEmpty(draft.getHeight())) {
            request.params("height", draft.getHeight());
        }

        if(!TextUtils.isEmpty(draft.getSide()) && !"未知".equals(draft.getSide())) {
            request.params("sides", draft.getSide());
        }

        // A projectId of 0 is treated as no project chosen, so the key is left out.
        if(draft.getProjectId() != 0) {
            request.params("projectId", draft.getProjectId());
        }
        // Same existence filter as the ad-monitor submit, so only images still on disk are
        // uploaded.
        List<String> fileList = new ArrayList<>();
        String imagePathsStr = draft.getUploadImages();
        if (!TextUtils.isEmpty(imagePathsStr)) {
            List<String> imagePaths = Convert.fromJson(imagePathsStr, new TypeToken<List<String>>() {
            }.getType());
            if (imagePaths != null && imagePaths.size() > 0) {
                for (String path : imagePaths) {
                    File file = new File(path);
                    if (file.exists()) {
                        fileList.add(path);
                    }
                }
            }
        }
        List<File> files = new ArrayList<>();
        if (fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                File file = new File(fileList.get(i));
                if (file.exists()) {
                    files.add(file);
                }
            }
        }
        if (!files.isEmpty()) {
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<Object> httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<Object>>() {
                }.getType());
                if (httpResponse == null) {
                    ToastUtils.showShortCommitFail(mActivity);
                } else {
                    if (httpResponse.isStatus()) {
                        ToastUtils.showShortCommitSuccess(mActivity);
                        // The delete uses the same key pair as the swipe delete, so a submitted
                        // draft is removed exactly as a swiped one would be.
                        DraftDbUtils.deleteDraft(String.valueOf(AuthManager.getUserId(mActivity)),
                                String.valueOf(draft.getMonitorTime()));
                        // Triggers addMediaInfoSuccess, which reloads the list.
                        RxBus.get().post(AddMediaInfoActivity.class.getSimpleName());
                    } else {
                        ToastUtils.showShortCommitFail(mActivity);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                ToastUtils.showShortCommitFail(mActivity);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole lifetime. Bus events therefore reload the list even
        // while the screen is paused, and unregistering in onDestroy stops delivery.
        RxBus.get().register(this);
        setContentView(R.layout.activity_draft);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up drafts that an editor screen saved or changed while
        // this one was hidden.
        loadDrafts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The back area's click is bound through the view binding class; it simply closes the screen.
     */
    @OnClick({R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_rl:
                finish();
                break;
        }
    }
}
