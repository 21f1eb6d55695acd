/*
 * Shows a paged brand list, either for browsing or, when started with KEY_CHOOSE_MODE true, for
 * picking a project that is sent back as this activity's result. loadBrands sends the shared
 * queryParams map, which holds the search filters plus pageId and pageSize, and reports results to
 * a TwinklingListFragment: pull-to-refresh loads page 1 and load-more asks for the next page.
 * Filters come from the inline name box in choose mode, or from a search screen whose returned
 * extras are kept and handed back on the next visit. A matching RxBus String event resets the
 * adapter.
 */
package com.landanor.meichang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.me.BrandBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.homepage.AdMonitorActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.me.BrandSearchActivity;
import com.landanor.meichang.ui.me.ProjectListActivity;
import com.landanor.meichang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeActivity extends BaseActivity{

    /**
     * Holds the list and refresh UI; loadBrands reports success, error and finish to it.
     */
    private TwinklingListFragment<BrandBean> listFragment;

    private BrandAdapter brandAdapter;

    @BindView(R.id.back_rl)
    RelativeLayout back;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.project_search_container)
    FrameLayout nameSearchContainer;

    /**
     * Intent extra read in initData; true switches the screen to choose mode.
     */
    public static final String KEY_CHOOSE_MODE = "KEY_CHOOSE_MODE";

    private final int modeNormal = 0x00;
    private final int modeChoose = 0x01;
    /**
     * Set once from the intent. It decides the search container, the title and what tapping a
     * brand does.
     */
    private boolean chooseMode = false;

    @BindView(R.id.me_fl_search)
    FrameLayout nameAndAreaSearchContainer;

    @BindView(R.id.project_search)
    EditText projectSearch;

    /**
     * The order matters: chooseMode must be read before the title and search setup that depend on
     * it, and setupList must create listFragment before loadBrands reports to it.
     */
    private void initData(){
        chooseMode = getIntent().getBooleanExtra(KEY_CHOOSE_MODE, false);
        initTitleBar();
        updateSearchVisibility();
        setupList();
        showProgressDialog();
        loadBrands(true);
        RxBus.get().register(this);
    }

    /**
     * Copies the search screen's result into queryParams. An empty or missing keyword, or a region
     * id of -1 (the default when the extra is absent), removes that key, so a cleared filter is no
     * longer sent. For example, provinceRegionId 12 with no city extra gives provinceRegionId=12
     * and no cityRegionId key.
     */
    private void readSearchParams(Intent data) {
        String keyword = data.getStringExtra("brandNameLike");
        int provinceRegionId = data.getIntExtra("provinceRegionId", -1);
        int cityRegionId = data.getIntExtra("cityRegionId", -1);
        int areaRegionId = data.getIntExtra("areaRegionId", -1);

        if (!TextUtils.isEmpty(keyword)) {
            queryParams.put("brandNameLike", keyword);
        } else {
            queryParams.remove("brandNameLike");
        }

        if (provinceRegionId != -1) {
            queryParams.put("provinceRegionId", provinceRegionId + "");
        } else {
            queryParams.remove("provinceRegionId");
        }

        if (cityRegionId != -1) {
            queryParams.put("cityRegionId", cityRegionId + "");
        } else {
            queryParams.remove("cityRegionId");
        }

        if (areaRegionId != -1) {
            queryParams.put("areaRegionId", areaRegionId + "");
        } else {
            queryParams.remove("areaRegionId");
        }
    }

    /**
     * Sent as the request's query map. It also holds the paging state, since pageId is the last
     * page requested.
     */
    private Map<String, String> queryParams = new HashMap<String, String>();

    /**
     * refresh=true requests page 1. false requests the page after the last one loaded: a failed
     * request puts the page number back.
     */
    private void loadBrands(final boolean refresh) {
        // Read before updatePageParams overwrites it, so onFailure can restore it. For example,
        // after page 3 has loaded, a failed request for page 4 puts 3 back, so the next load-more
        // asks for 4 again. If the value was null, null is stored back and the next
        // updatePageParams falls back to page 1.
        final String lastPageId = queryParams.get("pageId");
        updatePageParams(refresh);

        // Subscribes on an IO thread and observes on the main thread, so the callbacks below touch
        // the list fragment and the dialog on the UI thread.
        Subscription subscription = AppClient.getInstance()
                .getApiStore()
                .getBrandList(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {

                    public void handleBrandList(ResponseListData<BrandBean> result) {
                        // A null result or a null list leaves the list as it is.
                        if (result == null || result.getList() == null) {
                            return;
                        }

                        listFragment.loadSuccess(result.getList(), refresh);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleBrandList((ResponseListData<BrandBean>) o);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        queryParams.put("pageId", lastPageId);
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        MeActivity.this.dismissProgressDialog();
                        listFragment.loadFinish();
                    }
                });

        addSubscription(subscription);
    }

    /**
     * The right-hand action appears only for user type MC and opens AdMonitorActivity. userType is
     * dereferenced with equals, so getUserType must return non-null here.
     */
    private void initTitleBar(){
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeActivity.this.finish();
            }
        });

        tvTitle.setText(chooseMode?"选择项目名称":"我");

        String userType = AuthManager.getUserType(mActivity);
        if (userType.equals("MC")){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("投放管理");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,AdMonitorActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * pageSize is always 10. With refresh, pageId is 1; otherwise it is the stored pageId plus 1,
     * and a missing or non-numeric value falls back to 1. For example, a stored "2" gives "3", and
     * a stored null gives "1".
     */
    private void updatePageParams(boolean refresh){
        int pageId = 1;
        if (!refresh) {
            try {
                pageId = Integer.parseInt(queryParams.get("pageId")) + 1;
            } catch (Exception e) {
            }
        }

        queryParams.put("pageId", pageId + "");
        queryParams.put("pageSize", "10");
    }

    /**
     * Attached only in choose mode, from updateSearchVisibility.
     */
    private void setupSearchListeners() {
        projectSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                EditText ev = (EditText) v;
                // Hides the left icon while the box has focus and shows it otherwise.
                int icon = hasFocus ? 0 : R.drawable.tourist;
                ev.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        });

        projectSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action, the typed text replaces or clears brandNameLike
                // and page 1 reloads; all other keys in queryParams are kept.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftInput(mActivity);
                    v.clearFocus();
                    MeActivity.this.showProgressDialog();
                    String keyword = v.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        queryParams.put("brandNameLike", keyword);
                    } else {
                        queryParams.remove("brandNameLike");
                    }
                    MeActivity.this.loadBrands(true);
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    /**
     * Choose mode shows only the inline name box, and normal mode shows only the clickable
     * container that opens the search screen. For user type BRAND the chosen container is hidden
     * as well, so no search is shown.
     */
    private void updateSearchVisibility(){
        View realContainer = null;
        if (chooseMode) {
            nameAndAreaSearchContainer.setVisibility(View.GONE);
            nameSearchContainer.setVisibility(View.VISIBLE);
            setupSearchListeners();
            realContainer = nameSearchContainer;
        } else {
            nameAndAreaSearchContainer.setVisibility(View.VISIBLE);
            nameSearchContainer.setVisibility(View.GONE);
            realContainer = nameAndAreaSearchContainer;
        }
        String userType = AuthManager.getUserType(this);
        if ("BRAND".equals(userType)) {
            realContainer.setVisibility(View.GONE);
        } else {
            realContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the extras of the last search result back to the search screen on each visit.
     */
    @OnClick(R.id.me_fl_search)
    public void onSearchClick(){
        Intent intent = new Intent(this,BrandSearchActivity.class);
        if (lastResultExtras!=null){
            intent.putExtras(lastResultExtras);
        }
        startActivityForResult(intent,0);
    }

    /**
     * Extras of the last successful search result; null until the first one.
     */
    private Bundle lastResultExtras;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the search screen, 1 the project list of choose mode, whose pick
        // becomes this screen's result. data is read without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode==0) {
                // Kept before the params are read, so the next onSearchClick reopens the search
                // with these values.
                lastResultExtras = data.getExtras();
                readSearchParams(data);
                loadBrands(true);
            } else if (requestCode==1) {
                // Forwards the project list's result intent unchanged as this activity's result,
                // then closes.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * The list fragment replaces whatever is in me_container, under the tag containFragment.
     */
    private void setupList(){
        listFragment = new TwinklingListFragment<BrandBean>();
        brandAdapter = new BrandAdapter();
        listFragment.setListAdapter(brandAdapter);
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                MeActivity.this.loadBrands(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With an empty adapter there is no next page, so load-more ends at once without a
                // request.
                if (brandAdapter == null || brandAdapter.getItemCount() <= 0) {
                    refreshLayout.finishLoadmore();
                } else {
                    MeActivity.this.loadBrands(false);
                }
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.me_container, listFragment, "containFragment")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the RxBus registration at the end of initData.
        RxBus.get().unregister(this);
    }

    /**
     * Receives String events posted on RxBus; only LoginActivity's simple name resets the adapter.
     */
    @Subscribe
    public void loginSuccess(String className){
        if (LoginActivity.class.getSimpleName().equals(className)){
            brandAdapter.reset();
        }
    }

    /**
     * Uses a single view type; onCreateViewHolder and onBindViewHolder hand off to the typed
     * helpers, and items from getItem are cast to BrandBean.
     */
    private class BrandAdapter extends TwinklingListAdapter {

        class BrandViewHolder extends RecyclerView.ViewHolder {
            private TextView brandNameView;

            BrandViewHolder(View itemView) {
                super(itemView);
                brandNameView = itemView.findViewById(R.id.item_me_tv_brand_name);
            }

            private void bind(BrandBean brandBean) {
                brandNameView.setText(brandBean.getBrandName());
            }
        }

        public BrandViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_brand, parent, false);
            return new BrandViewHolder(view);
        }

        /**
         * Tapping a brand opens its project list. In choose mode it is started for a result with
         * request code 1, which onActivityResult turns into this screen's result.
         */
        public void bindViewHolder(BrandViewHolder holder, int position) {
            final BrandBean brand = (BrandBean) getItem(position);
            holder.bind(brand);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseMode) {
                        ProjectListActivity.startForResult(mActivity, brand, 1);
                    } else {
                        ProjectListActivity.start(mActivity, brand);
                    }

                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BrandViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }
    }
}
