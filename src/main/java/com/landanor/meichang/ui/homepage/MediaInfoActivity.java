/*
 * Shows a paged list of media posts that the user can narrow with three drop-down filters: region,
 * publish type and role. Each chooser writes its pick into the shared queryParams map and calls
 * loadMediaInfo(true), which resets the page number and sends the whole map to findMediaInfoList.
 * Scrolling down calls loadMediaInfo(false) to fetch the next page. The three choosers sit in one
 * container, and showChooserFragment shows only the one that selectedTab names, while chooserShown
 * and filterIndex track whether the panel is open and which tab keeps its highlight. String events
 * on RxBus from the add and edit screens trigger a reload.
 */
package com.landanor.meichang.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.pojo.me.Region;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.adapter.MediaInfoAdapter;
import com.landanor.meichang.ui.me.AreaChooser;
import com.landanor.meichang.ui.me.CategoryChooser;
import com.landanor.meichang.ui.me.RoleChooser;
import com.landanor.meichang.utils.TextUtils;
import com.landanor.meichang.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 媒体圈
 */
public class MediaInfoActivity extends BaseActivity {

    /**
     * The fields below are filled by MediaInfoActivity_ViewBinding from the layout, which is why
     * they are not private; after its unbind they are null again.
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.tv_regional_scope)
    TextView mTvRegionalScope;
    @BindView(R.id.iv_regional_scope)
    ImageView mIvRegionalScope;
    @BindView(R.id.tv_type_publish)
    TextView mTvTypePublish;
    @BindView(R.id.iv_type_publish)
    ImageView mIvTypePublish;
    @BindView(R.id.tv_role_select)
    TextView mTvRoleSelect;
    @BindView(R.id.iv_role_select)
    ImageView mIvRoleSelect;
    @BindView(R.id.chooser_container)
    FrameLayout chooserContainer;
    @BindView(R.id.chooser_container_remain)
    FrameLayout chooserRemain;

    /**
     * Created once in initChoosers and kept for the activity's life, since showChooserFragment
     * shows and hides these same instances.
     */
    private AreaChooser areaChooser;
    private CategoryChooser categoryChooser;
    private RoleChooser roleChooser;
    /**
     * 当前选择的选择器的类别(区域范围0 发布类型1  角色选择2)
     */
    private int selectedTab = -1;
    /**
     * 查询参数
     */
    private Map<String,String> queryParams = new HashMap<>();
    /**
     * 选择框是否展示
     */
    private boolean chooserShown = false;

    /**
     * 选择框展示效果
     */
    private Animation slideInAnimation;
    /**
     * 过滤选择索引
     */
    private int filterIndex = -1;

    /**
     * Either new or the one restored under the tag "containFragment"; the callbacks in
     * loadMediaInfo report to it, so it must be set before the first load.
     */
    private TwinklingListFragment<MediaInfoBean> listFragment;
    /**
     * Handed to listFragment; onLoadMore reads its item count to skip paging while the list is
     * empty.
     */
    private MediaInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_info);
        mTitleTv.setText(R.string.str_media_info);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.str_add);

        // Registered before the first load so the add and edit screens can post their class name
        // at any time; onDestroy removes it.
        RxBus.get().register(this);

        // Order matters: initList sets listFragment, which the callbacks in loadMediaInfo use, and
        // initAnimation sets slideInAnimation, which showChooser starts.
        initList(savedInstanceState);
        initChoosers();
        initAnimation();

        // First load, from page 1 and with no filters in queryParams yet.
        loadMediaInfo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onSuccess and onUpdateSuccess from being called on a destroyed activity.
        RxBus.get().unregister(this);
    }

    /**
     * Any String posted on the bus reaches both this method and onUpdateSuccess, so each one
     * checks for the simple class name of its own sender. After a post from AddMediaInfoActivity a
     * progress dialog is shown, which onFinish in loadMediaInfo dismisses, and the list reloads
     * from page 1.
     */
    @Subscribe
    public void onSuccess(String className) {
        if (className.equals(AddMediaInfoActivity.class.getSimpleName())) {
            showProgressDialog();
            loadMediaInfo(true);
        }
    }

    /**
     * Same as onSuccess, but for OperateMediaInfoActivity, and it reloads without showing the
     * progress dialog.
     */
    @Subscribe
    public void onUpdateSuccess(String className) {
        if (className.equals(OperateMediaInfoActivity.class.getSimpleName())) {
            loadMediaInfo(true);
        }
    }

    // 通过FragmentManager接口管理Fragment
    private void initChoosers() {
        // Each listener below follows one pattern: close the panel, update the tab label and
        // queryParams, reload from page 1, then set filterIndex to its own tab so that tab keeps
        // the highlight.
        areaChooser = new AreaChooser();
        areaChooser.enableTownSelect(false);
        areaChooser.setListener(new AreaChooser.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(@Nullable Region province, @Nullable Region city,@Nullable Region area) {
                hideChooser();
                // The names of the non-null levels are joined with no separator, and each null
                // level removes its id key. Example: province "P" and city "C" with area null give
                // "PC", set the province and city ids and drop the town id.
                String areaType = "";
                if (province != null) {
                    areaType = areaType + province.getRegionName();
                    queryParams.put(MediaInfoBean.KEY_PROVINCE_REGION_ID, province.getRegionId()+"");
                }else{
                    queryParams.remove(MediaInfoBean.KEY_PROVINCE_REGION_ID);
                }
                if (city != null) {
                    areaType = areaType + city.getRegionName();
                    queryParams.put(MediaInfoBean.KEY_CITY_REGION_ID, city.getRegionId()+"");
                }else{
                    queryParams.remove(MediaInfoBean.KEY_CITY_REGION_ID);
                }
                if (area != null) {
                    areaType = areaType + area.getRegionName();
                    queryParams.put(MediaInfoBean.KEY_TOWN_REGION_ID, area.getRegionId()+"");
                }else{
                    queryParams.remove(MediaInfoBean.KEY_TOWN_REGION_ID);
                }

                // No province means no region filter, so the default label comes back; otherwise
                // the joined name goes through TextUtils.ellipsize with 4 when the user type is
                // "MC" and 6 otherwise.
                if (province == null) {
                    mTvRegionalScope.setText(R.string.str_regional_scope);
                } else {
                    mTvRegionalScope.setText(TextUtils.ellipsize(areaType, "MC".equals(AuthManager.getUserType(mActivity)) ? 4: 6));
                }

                loadMediaInfo(true);
                filterIndex = 0;
                highlightTab(filterIndex);
            }
        });

        categoryChooser = new CategoryChooser();
        categoryChooser.setListener(new CategoryChooser.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(EnumPublishType type) {
                hideChooser();
                mTvTypePublish.setText(type.getPublishTypeName());
                // ALL clears both publish keys, so the request carries no type filter, and it
                // replaces the label set just above with the default text.
                if (type != EnumPublishType.ALL) {
                    queryParams.put(MediaInfoBean.KEY_PUBLISH_TYPE_NAME, type.getPublishTypeName());
                    queryParams.put(MediaInfoBean.KEY_PUBLISH_TYPE_ID, type.getPublishTypeId() +"");
                }else{
                    queryParams.remove(MediaInfoBean.KEY_PUBLISH_TYPE_NAME);
                    queryParams.remove(MediaInfoBean.KEY_PUBLISH_TYPE_ID);
                    mTvTypePublish.setText(R.string.str_type_delivery);
                }
                loadMediaInfo(true);
                filterIndex = 1;
                highlightTab(filterIndex);
            }
        });

        roleChooser = new RoleChooser();
        roleChooser.setListener(new RoleChooser.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(String role) {
                hideChooser();
                mTvRoleSelect.setText(role);

                // Maps the chosen label to the value sent as KEY_USER_TYPE. "ALL" is sent as a
                // value instead of removing the key, and a label that matches no case sends an
                // empty string. Only the first case resets the tab text to the default.
                String roleType = "";
                switch (role) {
                    case "全部角色":
                        roleType = "ALL";
                        mTvRoleSelect.setText(R.string.str_role_select);
                        break;
                    case "美畅":
                        roleType = "MC";
                        break;
                    case "供应商":
                        roleType = "SUPPLIER";
                        break;
                    case "游客":
                        roleType = "VISITOR";
                        break;
                }
                queryParams.put(MediaInfoBean.KEY_USER_TYPE, roleType);

                loadMediaInfo(true);
                filterIndex = 2;
                highlightTab(filterIndex);
            }
        });

        // The role tab is VISIBLE only when the user type is "MC" and the user is an admin or
        // super admin; every other user gets GONE, so there is no tab to open roleChooser from.
        findViewById(R.id.rl_role_select).setVisibility(!"MC".equals(AuthManager.getUserType(mActivity)) || (!AuthManager.isAdmin(mActivity) && !AuthManager.isSuperAdmin(mActivity)) ? View.GONE : View.VISIBLE);

        // All three choosers share one container. showChooserFragment decides which one is visible
        // by show/hide, so they stay added for the activity's life. replace, at once, first drops
        // the choosers a recreated activity restored, which have no listeners.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.chooser_container, areaChooser, "areaChooser").
                add(R.id.chooser_container, categoryChooser, "categoryChooser").
                add(R.id.chooser_container, roleChooser, "roleChooser").
                commitNow();
    }


    /**
     * 选中项突出显示
     */
    private void highlightTab(int filterIndex) {
        // Resets all three tabs to grey text and a down arrow, then marks the tab at filterIndex
        // red with the selected arrow. Both -1, the value before any filter is picked, and any
        // other value outside 0 to 2 leave all tabs plain. Only the last filtered tab stays
        // marked, even if other tabs still hold filters.
        TextView[] tvs = {mTvRegionalScope, mTvTypePublish, mTvRoleSelect};
        ImageView[] ivs = {mIvRegionalScope, mIvTypePublish, mIvRoleSelect};
        for (TextView tv : tvs) {
            tv.setTextColor(getResources().getColor(R.color.color666));
        }
        for (ImageView iv : ivs) {
            iv.setImageResource(R.drawable.arrowdown);
        }
        switch (filterIndex) {
            case 0:
                mTvRegionalScope.setTextColor(getResources().getColor(R.color.redfc5444));
                mIvRegionalScope.setImageResource(R.drawable.arrowdown_selected);
                break;
            case 1:
                mTvTypePublish.setTextColor(getResources().getColor(R.color.redfc5444));
                mIvTypePublish.setImageResource(R.drawable.arrowdown_selected);
                break;
            case 2:
                mTvRoleSelect.setTextColor(getResources().getColor(R.color.redfc5444));
                mIvRoleSelect.setImageResource(R.drawable.arrowdown_selected);
                break;
        }
    }

    private void initList(Bundle savedInstanceState) {
        // After recreation the system has restored the list fragment under "containFragment", the
        // tag used below, so that instance is reused instead of adding a second one; a null
        // savedInstanceState means a first start.
        listFragment = savedInstanceState == null ? new TwinklingListFragment<MediaInfoBean>()
                : (TwinklingListFragment<MediaInfoBean>) getSupportFragmentManager().findFragmentByTag("containFragment");

        adapter = new MediaInfoAdapter(this);

        adapter.setOnReplyClickListener(new MediaInfoAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(MediaInfoBean bean) {
                startActivity(new Intent(mActivity, ReplyActivity.class).putExtra("mediaInfoId", bean.getMediaInfoId()));
            }
        });

        // The decoration, adapter and listener are set on both new and restored fragments, since a
        // fresh adapter is made on every create.
        listFragment.setDecoration(new RecyclerViewDivider(MediaInfoActivity.this,
                R.drawable.item_shape_divider));
        listFragment.setListAdapter(adapter);
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadMediaInfo(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // An empty list has no next page, so the load-more spinner is closed without
                // sending a request.
                if (adapter != null && adapter.getItemCount()>0) {
                    loadMediaInfo(false);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Replacing under a fixed tag keeps exactly one list fragment in media_list_container.
        // This commit runs later, unlike the commitNow used for the choosers.
        getSupportFragmentManager().beginTransaction().replace(R.id.media_list_container, listFragment, "containFragment").commit();
    }


    /**
     * Sends all of queryParams, filters and paging alike, so a filter change must be written to
     * the map before this is called.
     */
    private void loadMediaInfo(final boolean refresh) {
        // This changes the shared queryParams before the request, so the page number sent is the
        // one the response will fill. refresh is captured to choose between replacing and
        // appending. A failed request puts the page number back, as the list is kept.
        final String lastPageId = queryParams.get(MediaInfoBean.KEY_PAGE_ID);
        fillPageParams(refresh);

        addSubscription(AppClient.getInstance().getApiStore().findMediaInfoList(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<MediaInfoBean>>() {

                    @Override
                    public void onSuccess(ResponseListData<MediaInfoBean> data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On a failed first load lastPageId is null, so the key maps to null and
                        // the next fillPageParams falls back to page 1.
                        queryParams.put(MediaInfoBean.KEY_PAGE_ID, lastPageId);
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog that onSuccess may have shown and ends the list's
                        // loading state.
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }

                    // Passes the page to listFragment only when both the data and its list are
                    // non-null; otherwise the list stays as it was.
                    public void handleSuccess(ResponseListData<MediaInfoBean> data) {
                        if (data != null && data.getList() != null) {
                            listFragment.loadSuccess(data.getList(), refresh);
                        }
                    }
                }));

    }

    private void initAnimation() {
        // Loaded once; showChooser resets and reuses it. The panel is made visible and the chosen
        // fragment is shown when the slide starts, not when it ends, so the content is already in
        // place while it slides in.
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                chooserContainer.setVisibility(View.VISIBLE);
                chooserRemain.setVisibility(View.VISIBLE);
                showChooserFragment();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A refresh, or a page number that is missing or unreadable, gives page 1, because parseInt
     * throws on null or bad text and the catch keeps the default; otherwise the result is the
     * stored page plus one. Example: a stored "3" with refresh false becomes "4". The page size is
     * always "10".
     */
    private void fillPageParams(boolean refresh) {
        int pageId = 1;
        if (!refresh) {
            try {
                pageId = Integer.parseInt(queryParams.get(MediaInfoBean.KEY_PAGE_ID)) + 1;
            } catch (Exception e) {
            }
        }
        queryParams.put(MediaInfoBean.KEY_PAGE_ID, pageId + "");
        queryParams.put(MediaInfoBean.KEY_PAGE_SIZE, "10");
    }

    private void showChooserFragment() {
        // selectedTab picks the one chooser to show. A value of -1 would commit an empty
        // transaction, but this method is only reached after a tab click has set 0, 1 or 2.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        switch (selectedTab) {
            case 0:
                trans.show(areaChooser).hide(categoryChooser).hide(roleChooser);
                break;
            case 1:
                trans.hide(areaChooser).show(categoryChooser).hide(roleChooser);
                break;
            case 2:
                trans.hide(areaChooser).hide(categoryChooser).show(roleChooser);
                break;
        }
        trans.commit();
    }

    private void showChooser() {
        // Marks the opened tab with an up arrow and red text; highlightTab brings back the down
        // arrows when the panel closes.
        switch (selectedTab) {
            case 0:
                mIvRegionalScope.setImageResource(R.drawable.arrowup);
                mTvRegionalScope.setTextColor(getResources().getColor(R.color.redfc5444));
                break;
            case 1:
                mIvTypePublish.setImageResource(R.drawable.arrowup);
                mTvTypePublish.setTextColor(getResources().getColor(R.color.redfc5444));
                break;
            case 2:
                mIvRoleSelect.setImageResource(R.drawable.arrowup);
                mTvRoleSelect.setTextColor(getResources().getColor(R.color.redfc5444));
                break;
        }

        // Slides in only from INVISIBLE, the state hideChooser leaves, so a tap while the panel is
        // already visible starts no second animation.
        if (chooserContainer.getVisibility() == View.INVISIBLE) {
            chooserShown = true;
            slideInAnimation.reset();
            chooserContainer.startAnimation(slideInAnimation);
        }
    }

    private void hideChooser() {
        // The remaining area becomes GONE so it takes no space, while the container becomes
        // INVISIBLE, the state showChooser checks before sliding in.
        chooserShown = false;
        chooserContainer.setVisibility(View.INVISIBLE);
        chooserRemain.setVisibility(View.GONE);
    }


    @OnClick({R.id.back_rl, R.id.right_tv, R.id.rl_regional_scope, R.id.rl_type_publish, R.id.rl_role_select, R.id.chooser_container_remain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                this.finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(this, AddMediaInfoActivity.class));
                break;
            case R.id.rl_regional_scope:
                // A tap on a tab while the panel is open first closes it and restores the
                // highlight of the last applied filter. Tapping the same tab again stops there, so
                // the tab toggles the panel, while a different tab goes on to open its own
                // chooser.
                if (chooserShown) {
                    highlightTab(filterIndex);
                    hideChooser();
                    if (selectedTab == 0) {
                        break;
                    }
                }
                selectedTab = 0;
                showChooser();
                break;
            case R.id.rl_type_publish:
                if (chooserShown) {
                    highlightTab(filterIndex);
                    hideChooser();
                    if (selectedTab == 1) {
                        break;
                    }
                }
                selectedTab = 1;
                showChooser();
                break;
            case R.id.rl_role_select:
                if (chooserShown) {
                    highlightTab(filterIndex);
                    hideChooser();
                    if (selectedTab == 2) {
                        break;
                    }
                }
                selectedTab = 2;
                showChooser();
                break;
            case R.id.chooser_container_remain:
                // A tap on the area outside the open chooser closes it without changing any
                // filter.
                highlightTab(filterIndex);
                hideChooser();
                break;
        }
    }
}
