/*
 * Shows a brand's projects as a list in one of two modes, chosen by an intent extra. In browse
 * mode there are area and category filter dropdowns, paging, and tapping a row opens the project
 * detail screen. In choose mode there is a search box and a checkable list, and the right title
 * button returns the picked project as the activity result. Every request goes through
 * loadProjects, which sends the shared queryParams map; the filters, the search box and the paging
 * step each edit that map before calling it. onCreate must read the extras and add brandId before
 * the first load, and it builds the choosers, animation and list before any click can reach them.
 */
package com.landanor.meichang.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.me.BrandBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.pojo.me.ProjectBean;
import com.landanor.meichang.pojo.me.Region;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView tvMenu;
    @BindView(R.id.project_search)
    EditText projectSearch;
    @BindView(R.id.project_filter_area_tv)
    TextView mFilterAreaTv;       //区域筛选
    @BindView(R.id.project_filter_category_tv)
    TextView mFilterCategoryTv;   //分类筛选
    @BindView(R.id.project_search_container)
    FrameLayout searchContainer;
    @BindView(R.id.project_filters)
    LinearLayout areaFilter;
    @BindView(R.id.project_area_chooser_container)
    FrameLayout chooserContainer;
    @BindView(R.id.project_area_chooser_container_remain)
    FrameLayout chooserRemain;

    private Animation slideInAnimation;
    private AreaChooser areaChooser;
    private CategoryChooser categoryChooser;
    private TwinklingListFragment<ProjectBean> listFragment;
    private ProjectListAdapter listAdapter;

    /**
     * Index of the filter whose choice was last applied: 0 is area, 1 is category, and -1 means
     * none yet. highlightFilter restores this state when a dropdown closes without a pick.
     */
    private int lastFilterIndex = -1;
    /**
     * Which chooser the dropdown shows or last showed (0 area, 1 category). It stays -1 until a
     * filter tab is tapped.
     */
    private int selectedFilter = -1;
    /**
     * Parameters sent with every load. brandId is set once in onCreate; the filter, search and
     * paging keys are added or removed as the user acts, so each request carries all current
     * choices together.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private boolean chooseMode;
    /**
     * True from the moment showChooser starts the slide-in until hideChooser runs; onClick uses it
     * to make a filter tab toggle.
     */
    private boolean chooserShowing = false;
    private BrandBean brand;

    /**
     * Reads brand, so it must run after onCreate has read the extras. In browse mode the right
     * button is left as the layout sets it.
     */
    private void updateTitle() {
        mTitleTv.setText(chooseMode ? "选择项目名称" : brand.getBrandName());
        if (chooseMode) {
            tvMenu.setText("确定");
            tvMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 marks the area tab and 1 the category tab; any other value, such as -1, leaves both
     * in the plain reset style.
     */
    private void highlightFilter(int filterIndex) {
        //重置
        TextView[] filters = new TextView[]{mFilterCategoryTv, mFilterAreaTv};
        for (TextView filter : filters) {
            filter.setTextColor(getResources().getColor(R.color.color666));
            filter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
        }
        //设置选中的过滤器
        switch (filterIndex) {
            case 0:
                mFilterAreaTv.setTextColor(getResources().getColor(R.color.redfc5444));
                mFilterAreaTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown_selected, 0);
                break;
            case 1:
                mFilterCategoryTv.setTextColor(getResources().getColor(R.color.redfc5444));
                mFilterCategoryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown_selected, 0);
                break;
            default:
                break;
        }
    }

    /**
     * After a restore, the list fragment is the one found under the "containFragment" tag. The
     * adapter, choose mode and refresh listener are attached to it again each time, the same as
     * for a new fragment.
     */
    private void setupList(Bundle savedInstanceState) {
        listFragment = savedInstanceState == null ? new TwinklingListFragment<>() :
                (TwinklingListFragment<ProjectBean>) getSupportFragmentManager().findFragmentByTag("containFragment");
        listAdapter = new ProjectListAdapter();
        listAdapter.setChooseMode(chooseMode);
        listFragment.setListAdapter(listAdapter);
        //refresh
        listFragment.enableRefresh(!chooseMode, !chooseMode);
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadProjects(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With no rows there is no page to follow, so only the load-more footer is closed
                // and no request is sent.
                if (listAdapter == null || listAdapter.getItemCount() <= 0) {
                    refreshLayout.finishLoadmore();
                } else {
                    loadProjects(false);
                }
            }
        });

        // The tag used here is the one setupList looks up after a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.project_container, listFragment, "containFragment")
                .commit();
    }

    /**
     * 加载项目列表数据
     */
    private void loadProjects(final boolean refresh) {
        // Choose mode uses its own endpoint and never calls setPagingParams, so its requests carry
        // no pageId or pageSize.
        Observable<HttpResponse<ResponseListData<ProjectBean>>> observable;
        if (chooseMode) {
            observable = AppClient.getInstance().getApiStore().getProjectListForAdd(queryParams);
        } else {
            setPagingParams(refresh);
            observable = AppClient.getInstance().getApiStore().getProjectList(queryParams);
        }
        // The request runs on an io thread and its callbacks run on the main thread, where they
        // touch views and the adapter.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> result) {
                        // A missing body or list leaves the shown rows unchanged.
                        if (result == null || result.getList() == null) return;
                        List<ProjectBean> projectBeanList = new ArrayList<>();
                        for (ProjectBean bean : result.getList()) {
                            if (chooseMode) {
                                // In choose mode each project is replaced by the list
                                // flatBySupplier returns, so one project can give several rows.
                                // bindProject shows the first supplier of each row.
                                projectBeanList.addAll(bean.flatBySupplier());
                                continue;
                            }
                            projectBeanList.add(bean);
                        }
                        // New rows: a pick among the old ones would name another project.
                        if (refresh) listAdapter.selectedPosition = -1;
                        listFragment.loadSuccess(projectBeanList, refresh);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // The failed page is asked for again by the next load-more.
                        if (!refresh) queryParams.put("pageId", Integer.parseInt(queryParams.get("pageId")) - 1 + "");
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog opened by onCreate or by a search. The list fragment
                        // is told the load ended whether it succeeded or failed.
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }
                }));
    }

    /**
     * A refresh starts again at page 1; otherwise the stored page goes up by one, e.g. "2" becomes
     * "3". If pageId is missing or not a number, the parse throws and the page stays 1. The page
     * size is always 10.
     */
    private void setPagingParams(boolean refresh) {
        int page = 1;
        if (!refresh) {
            try {
                page = Integer.parseInt(queryParams.get("pageId")) + 1;
            } catch (Exception ignored) {
            }
        }
        queryParams.put("pageId", page + "");
        queryParams.put("pageSize", "10");
    }

    private void showFilterBar() {
        // The chooser container is made INVISIBLE, not GONE, because showChooser only animates a
        // container that is INVISIBLE.
        searchContainer.setVisibility(View.GONE);
        chooserContainer.setVisibility(View.INVISIBLE);
        areaFilter.setVisibility(View.VISIBLE);
    }

    private void showSearchBar() {
        searchContainer.setVisibility(View.VISIBLE);
        // GONE here means showChooser never finds the container INVISIBLE, so no dropdown can open
        // in choose mode.
        chooserContainer.setVisibility(View.GONE);
        areaFilter.setVisibility(View.GONE);
    }

    private void bindSearchListeners() {
        projectSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((EditText) v).setCompoundDrawablesWithIntrinsicBounds(hasFocus ? 0 : R.drawable.tourist, 0, 0, 0);
            }
        });
        projectSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false in every case
                // leaves the event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftInput(ProjectListActivity.this);
                    v.clearFocus();
                    showProgressDialog();
                    String searchText = v.getText().toString();
                    // An empty box removes the key, so the next load is not filtered by text.
                    if (TextUtils.isEmpty(searchText)) {
                        queryParams.remove("searchKey");
                    } else {
                        queryParams.put("searchKey", searchText);
                    }
                    loadProjects(true);
                }
                return false;
            }
        });
    }

    /**
     * The container and the tap area are made visible when the animation starts, and the chooser
     * picked by selectedFilter is shown then. Without this, the slide would run on a hidden view.
     */
    private void initSlideAnimation() {
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                chooserContainer.setVisibility(View.VISIBLE);
                chooserRemain.setVisibility(View.VISIBLE);
                showSelectedChooser();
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
     * Each listener closes the dropdown, writes its keys into queryParams, relabels its tab and
     * reloads from page 1. It then records itself as lastFilterIndex, so the tab stays highlighted
     * after the dropdown closes.
     */
    private void initChoosers() {
        areaChooser = new AreaChooser();
        areaChooser.setListener(new AreaChooser.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(@Nullable Region province, @Nullable Region city, @Nullable Region area) {
                hideChooser();
                // The label joins the names of the chosen levels, e.g. province plus city, and is
                // cut to 6 characters. A level left null removes its id, so picking only a
                // province clears any city and area ids left from an earlier pick.
                String region = "";
                if (province != null) {
                    region += province.getRegionName();
                    queryParams.put("provinceRegionId", province.getRegionId() + "");
                } else {
                    queryParams.remove("provinceRegionId");
                }
                if (city != null) {
                    region += city.getRegionName();
                    queryParams.put("cityRegionId", city.getRegionId() + "");
                } else {
                    queryParams.remove("cityRegionId");
                }
                if (area != null) {
                    region += area.getRegionName();
                    queryParams.put("areaRegionId", area.getRegionId() + "");
                } else {
                    queryParams.remove("areaRegionId");
                }
                if (province == null) {    //全国
                    mFilterAreaTv.setText(R.string.str_regional_scope);
                } else {
                    mFilterAreaTv.setText(com.landanor.meichang.utils.TextUtils.ellipsize(region, 6));
                }
                loadProjects(true);
                //board status
                lastFilterIndex = 0;
                highlightFilter(lastFilterIndex);
            }
        });

        categoryChooser = new CategoryChooser();
        categoryChooser.setListener(new CategoryChooser.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(EnumPublishType publishType) {
                hideChooser();
                mFilterCategoryTv.setText(publishType.getPublishTypeName());
                // ALL sends no publishTypeId, so every type is listed, and the tab shows the
                // str_type_delivery text in place of the enum's name.
                if (publishType != EnumPublishType.ALL) {
                    queryParams.put("publishTypeId", publishType.getPublishTypeId() + "");
                } else {
                    queryParams.remove("publishTypeId");
                    mFilterCategoryTv.setText(R.string.str_type_delivery);
                }
                loadProjects(true);
                //board status
                lastFilterIndex = 1;
                highlightFilter(lastFilterIndex);
            }
        });

        // Replace first: after a rotation the restored choosers, which have no listener, go.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.project_area_chooser_container, areaChooser, "areaChooser")
                .add(R.id.project_area_chooser_container, categoryChooser, "categoryChooser")
                .commit();
    }

    /**
     * Runs only from the animation start, after onClick has set selectedFilter to 0 or 1; it shows
     * that chooser and hides the other, since both sit in one container.
     */
    private void showSelectedChooser() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (selectedFilter) {
            case 0:
                ft.show(areaChooser).hide(categoryChooser);
                break;
            case 1:
                ft.hide(areaChooser).show(categoryChooser);
                break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * The up arrow marks the open tab. The slide-in starts only when the container is INVISIBLE,
     * which holds in browse mode while no dropdown is open.
     */
    private void showChooser() {
        switch (selectedFilter) {
            case 0:
                mFilterAreaTv.setTextColor(getResources().getColor(R.color.redfc5444));
                mFilterAreaTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                break;
            case 1:
                mFilterCategoryTv.setTextColor(getResources().getColor(R.color.redfc5444));
                mFilterCategoryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
                break;
            default:
                break;
        }
        if (chooserContainer.getVisibility() == View.INVISIBLE) {
            chooserShowing = true;
            slideInAnimation.reset();
            chooserContainer.startAnimation(slideInAnimation);
        }
    }

    /**
     * The container goes back to INVISIBLE, not GONE, so the next showChooser can animate it
     * again; the tap area goes GONE.
     */
    private void hideChooser() {
        chooserShowing = false;
        chooserContainer.setVisibility(View.INVISIBLE);
        chooserRemain.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        //获取对象
        chooseMode = getIntent().getBooleanExtra("KEY_FOR_PROJECT_CHOOSE", false);
        brand = getIntent().getParcelableExtra("brand");
        // brand must be non-null; start and both startForResult methods always put it.
        queryParams.put("brandId", String.valueOf(brand.getBrandId()));
        //init
        updateTitle();
        if (chooseMode) {
            showSearchBar();
            bindSearchListeners();
        } else {
            showFilterBar();
            initSlideAnimation();
            initChoosers();
        }
        // The adapter reads chooseMode, so the list is set up after it is known.
        setupList(savedInstanceState);
        //request
        showProgressDialog();
        // The first load is a refresh, so a browse list starts at page 1.
        loadProjects(true);
    }

    @OnClick({R.id.back_rl, R.id.project_filter_area, R.id.project_filter_category, R.id.project_area_chooser_container_remain, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.project_filter_area:
                // Tapping the open tab only closes its dropdown. Tapping the other tab closes this
                // one and opens that one: with area open (selectedFilter 0), a category tap hides
                // it, sets selectedFilter to 1, and the now INVISIBLE container slides in again.
                if (chooserShowing) {
                    highlightFilter(lastFilterIndex);
                    hideChooser();
                    if (selectedFilter == 0) break;
                }
                selectedFilter = 0;
                showChooser();
                break;
            case R.id.project_filter_category:
                if (chooserShowing) {
                    highlightFilter(lastFilterIndex);
                    hideChooser();
                    if (selectedFilter == 1) break;
                }
                selectedFilter = 1;
                showChooser();
                break;
            case R.id.project_area_chooser_container_remain:
                // A tap on the area around the open dropdown closes it with no change to the
                // filters.
                highlightFilter(lastFilterIndex);
                hideChooser();
                break;
            case R.id.right_tv:
                // With no row picked, a toast asks for a pick and the activity stays open.
                if (listAdapter.getSelectedProject() == null) {
                    ToastUtils.showShort(this, "请选择项目");
                    return;
                }
                //确定
                Intent intent = new Intent();
                // The caller reads the chosen project from the "project" extra of the result.
                intent.putExtra("project", listAdapter.getSelectedProject());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Opens browse mode; no choose flag is put, so onCreate reads false.
     */
    public static void start(Context context, BrandBean bean) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("brand", bean);
        context.startActivity(intent);
    }

    /**
     * Opens choose mode; on confirm the caller gets RESULT_OK with the "project" extra.
     */
    public static void startForResult(Activity context, BrandBean bean, int requestCode) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("brand", bean);
        intent.putExtra("KEY_FOR_PROJECT_CHOOSE", true);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, BrandBean bean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ProjectListActivity.class);
        intent.putExtra("brand", bean);
        intent.putExtra("KEY_FOR_PROJECT_CHOOSE", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 项目列表适配器
     */
    private class ProjectListAdapter extends TwinklingListAdapter {
        /**
         * Kept only so the previously checked row can be redrawn unchecked.
         */
        private int previousPosition = -1;
        /**
         * Adapter index of the picked row, -1 when none. loadProjects resets it on every refresh.
         */
        private int selectedPosition = -1;
        private boolean chooseMode = false;

        ProjectBean getSelectedProject() {
            return selectedPosition != -1 ? (ProjectBean) getItem(selectedPosition) : null;
        }

        public ProjectViewHolder createItemHolder(ViewGroup parent, int itemType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
            // Choose mode shows the check box and supplier and hides the start time; browse mode
            // does the reverse.
            itemView.findViewById(R.id.item_project_check).setVisibility(chooseMode ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.item_project_supplier).setVisibility(chooseMode ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.item_project_time).setVisibility(chooseMode ? View.GONE : View.VISIBLE);
            return new ProjectViewHolder(itemView);
        }

        public void bindItemHolder(final ProjectViewHolder holder, int position) {
            final ProjectBean bean = (ProjectBean) getItem(position);
            holder.bindProject(bean);
            // Every bind sets the check state from selectedPosition, so a reused holder does not
            // keep the check of its old row.
            holder.checkBox.setChecked(selectedPosition == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chooseMode) {
                        // Example: picking row 2 and then row 5 sets previousPosition to 2 and
                        // selectedPosition to 5, and both rows are bound again, so 2 unchecks and
                        // 5 checks. getAdapterPosition gives the holder's current index rather
                        // than the position captured at bind time.
                        previousPosition = selectedPosition;
                        selectedPosition = holder.getAdapterPosition();
                        notifyItemChanged(previousPosition);
                        notifyItemChanged(selectedPosition);
                    } else {
                        // Browse mode opens the detail screen with both the project and the
                        // activity's brand.
                        Intent intent = new Intent(mActivity, ProjectDetailActivity.class);
                        intent.putExtra("project", bean);
                        intent.putExtra("brand", brand);
                        startActivity(intent);
                    }
                }
            });
        }

        void setChooseMode(boolean chooseMode) {
            this.chooseMode = chooseMode;
        }

        /**
         * Routes RecyclerView's untyped callbacks to the typed create and bind methods above.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ProjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            return createItemHolder(parent, itemType);
        }

        class ProjectViewHolder extends RecyclerView.ViewHolder {
            ProjectViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.item_project_check);
                nameView = itemView.findViewById(R.id.item_project_name);
                supplierView = itemView.findViewById(R.id.item_project_supplier);
                timeView = itemView.findViewById(R.id.item_project_time);
            }

            private CheckBox checkBox;
            private TextView nameView, supplierView, timeView;

            private void bindProject(ProjectBean bean) {
                nameView.setText(bean.getProjectName());
                // Only the first supplier is shown, and only when the list is present and
                // non-empty.
                if (bean.getProjectSupplierList() != null && !bean.getProjectSupplierList().isEmpty()) {
                    supplierView.setText(bean.getProjectSupplierList().get(0).getSupplierName());
                }
                // The start time is shown as a year-month-day date.
                timeView.setText(TimeUtils.getFormatTime(bean.getStartTime(), TimeUtils.FORMAT_YMD));
            }
        }
    }
}
