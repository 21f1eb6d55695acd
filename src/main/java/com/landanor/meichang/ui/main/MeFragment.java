/*
 * Shows a paged list of brands inside a child list fragment, with one map of request parameters
 * (`searchParams`) reused by every request so that filters and the page number carry over between
 * loads. A boolean argument switches the screen into choose mode. In choose mode, the title and
 * back button change and an inline name search replaces the search box that opens a separate
 * screen. Tapping a brand then asks a project screen for a result and hands that result back to
 * the host activity. `init` must run in its set order: read arguments, set the title, set search
 * visibility, attach the list fragment, load page 1, then register on RxBus; `onDestroy`
 * unregisters.
 */
package com.landanor.meichang.ui.main;

import android.app.Activity;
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
import com.landanor.meichang.ui.base.BaseFragment;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.me.BrandSearchActivity;
import com.landanor.meichang.ui.me.ProjectListActivity;
import com.landanor.meichang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseFragment {


    /**
     * Argument key read in `init`; a true boolean under it turns on choose mode, and missing
     * arguments leave the normal mode.
     */
    public static final String KEY_CHOOSE_MODE = "KEY_CHOOSE_MODE";

    @BindView(R.id.back_rl)
    RelativeLayout back;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.me_fl_search)
    FrameLayout nameAndAreaSearchContainer;
    @BindView(R.id.project_search_container)
    FrameLayout nameSearchContainer;
    @BindView(R.id.project_search)
    EditText projectSearch;

    //传递存储品牌查询条件
    private Map<String, String> searchParams = new HashMap<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_me;
    }

    private BrandListAdapter adapter;
    private TwinklingListFragment<BrandBean> brandListFragment;
    /**
     * Request codes told apart in `onActivityResult`: 0 for the search screen, 1 for the project
     * screen.
     */
    private final int requestSearch = 0;
    private final int requestProject = 1;
    /**
     * Extras from the last successful search result, put into the next search intent so that
     * screen gets back the previous result's values; null until the first search returns.
     */
    private Bundle resultExtras;
    private boolean chooseMode = false;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Fragments created without arguments keep `chooseMode` false.
        if (getArguments() != null) {
            chooseMode = getArguments().getBoolean(KEY_CHOOSE_MODE);
        }
        setupTitleBar();
        updateSearchVisibility();
        setupListFragment(savedInstanceState);
        // The dialog shown here is dismissed in the request's `onFinish`.
        showProgressDialog();
        loadBrands(true);
        // Registered last, after `setupListFragment` has created `adapter`, which
        // `loadSuccess`-independent `loginSuccess` calls `reset` on.
        RxBus.get().register(this);
    }

    private void setupTitleBar() {
        back.setVisibility(chooseMode ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control is only visible in choose mode, where this screen is opened by
                // another activity.
                getActivity().onBackPressed();
            }
        });
        tvTitle.setText(chooseMode ? "选择项目名称" : "我");
    }

    private void setupListFragment(Bundle savedInstanceState) {
        // On recreation, the child fragment restored under the tag "containFragment" is reused
        // instead of a new one being made; the tag must match the one given to `replace` below.
        brandListFragment = savedInstanceState == null ? new TwinklingListFragment<>() :
                (TwinklingListFragment<BrandBean>) getChildFragmentManager()
                        .findFragmentByTag("containFragment");
        // A new adapter and refresh listener are attached on both paths, so a restored fragment
        // also points back at this instance.
        adapter = new BrandListAdapter();
        brandListFragment.setListAdapter(adapter);
        brandListFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadBrands(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Loading more on an empty list just stops the spinner and sends no request.
                if (adapter == null || adapter.getItemCount() <= 0) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                loadBrands(false);
            }
        });
        // Uses `replace` with the same tag, so recreation never stacks a second list fragment in
        // the container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.me_container, brandListFragment, "containFragment")
                .commit();
    }

    @Subscribe
    public void loginSuccess(String event) {
        // Only the event string equal to `LoginActivity`'s simple class name resets the list; any
        // other string is ignored.
        if (LoginActivity.class.getSimpleName().equals(event)) {
            adapter.reset();
        }
    }

    /**
     * isRefresh is passed through to loadSuccess and also decides the page number sent. A failed
     * request puts the page number back, so the next load more asks for the failed page again.
     */
    private void loadBrands(final boolean isRefresh) {
        // Read before `fillPagingParams` overwrites it. On the very first load this is null, and
        // restoring null after a failure makes the next load more parse fail and fall back to page
        // 1.
        final String lastPageId = searchParams.get("pageId");
        fillPagingParams(isRefresh);
        // The request runs on an IO thread and its callbacks run on the main thread, so they may
        // touch the list fragment and dialog directly.
        addSubscription(AppClient.getInstance().getApiStore().getBrandList(searchParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<BrandBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<BrandBean> model) {
                        handleBrandList(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        searchParams.put("pageId", lastPageId);
                        brandListFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        brandListFragment.loadFinish();
                    }

                    // A null body or null list hands nothing to the list fragment, so the shown
                    // items stay as they were.
                    private void handleBrandList(ResponseListData<BrandBean> model) {
                        if (model == null) {
                            return;
                        }
                        if (model.getList() == null) {
                            return;
                        }
                        brandListFragment.loadSuccess(model.getList(), isRefresh);
                    }
                }));
    }

    /**
     * Refresh always sends page "1". Load more adds one to the stored page, so "3" becomes "4"; a
     * missing or non-numeric value falls back to 1. The page size is fixed at "10".
     */
    private void fillPagingParams(boolean isRefresh) {
        int pageId = 1;
        if (!isRefresh) {
            try {
                // A null value or bad text throws here; the exception is swallowed, leaving
                // `pageId` at 1.
                pageId = 1 + Integer.parseInt(searchParams.get("pageId"));
            } catch (Exception ignore) {
            }
        }
        searchParams.put("pageId", "" + pageId);
        searchParams.put("pageSize", "10");
    }

    @OnClick(R.id.me_fl_search)
    public void onSearchClick() {
        Intent intent = new Intent(getContext(), BrandSearchActivity.class);
        // On the first search there are no saved extras and the intent carries none.
        if (resultExtras != null) {
            intent.putExtras(resultExtras);
        }
        startActivityForResult(intent, requestSearch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestSearch) {
                // Saves the extras for the next search launch, copies the filters into
                // `searchParams`, then reloads from page 1.
                resultExtras = data.getExtras();
                applySearchIntent(data);
                loadBrands(true);
            } else if (requestCode == requestProject) {
                // Only reached from choose mode, because only that mode starts the project screen
                // for a result; the project's data goes straight back to the host activity, which
                // then closes.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    private void applySearchIntent(Intent intent) {
        // Every filter is replaced or removed here. A missing extra (-1 for the ids, empty for the
        // name) deletes the old key, so a filter the user cleared is not sent again.
        String brandNameLike = intent.getStringExtra("brandNameLike");
        int provinceRegionId = intent.getIntExtra("provinceRegionId", -1);
        int cityRegionId = intent.getIntExtra("cityRegionId", -1);
        int areaRegionId = intent.getIntExtra("areaRegionId", -1);
        if (!TextUtils.isEmpty(brandNameLike)) {
            searchParams.put("brandNameLike", brandNameLike);
        } else {
            searchParams.remove("brandNameLike");
        }
        if (provinceRegionId != -1) {
            searchParams.put("provinceRegionId", "" + provinceRegionId);
        } else {
            searchParams.remove("provinceRegionId");
        }
        if (cityRegionId != -1) {
            searchParams.put("cityRegionId", "" + cityRegionId);
        } else {
            searchParams.remove("cityRegionId");
        }
        if (areaRegionId != -1) {
            searchParams.put("areaRegionId", "" + areaRegionId);
        } else {
            searchParams.remove("areaRegionId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, search visibility is recomputed because it depends on the stored user
        // type, and a list that is still empty is loaded from page 1.
        if (!hidden) {
            updateSearchVisibility();
            if (adapter.getItemCount() == 0) {
                showProgressDialog();
                loadBrands(true);
            }
        }
    }

    /**
     * Choose mode shows the inline name search, otherwise the box that opens the search screen. A
     * stored user type of "BRAND" then hides whichever one was picked.
     */
    private void updateSearchVisibility() {
        FrameLayout v;
        if (chooseMode) {
            nameAndAreaSearchContainer.setVisibility(View.GONE);
            nameSearchContainer.setVisibility(View.VISIBLE);
            // Runs on every show in choose mode; each `setOn…Listener` call replaces the earlier
            // listener rather than adding another.
            bindSearchListeners();
            v = nameSearchContainer;
        } else {
            nameAndAreaSearchContainer.setVisibility(View.VISIBLE);
            nameSearchContainer.setVisibility(View.GONE);
            v = nameAndAreaSearchContainer;
        }
        String userType = AuthManager.getUserType(getContext());
        if ("BRAND".equals(userType)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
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
                // Only the search action counts. It hides the keyboard, sets or removes the name
                // filter, and reloads from page 1. Returning false leaves the event to the default
                // handling too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftInput(getActivity());
                    v.clearFocus();
                    showProgressDialog();
                    String text = v.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        searchParams.put("brandNameLike", text);
                    } else {
                        searchParams.remove("brandNameLike");
                    }
                    loadBrands(true);
                }
                return false;
            }
        });
    }

    /**
     * An inner class so item clicks can read `chooseMode` and start activities from this fragment.
     */
    private class BrandListAdapter extends TwinklingListAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_me_brand, parent, false);
            return new BrandViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BrandViewHolder holder = (BrandViewHolder) viewHolder;
            final BrandBean brand = (BrandBean) getItem(position);
            holder.bind(brand);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In choose mode the project screen is started for a result under
                    // `requestProject`, which `onActivityResult` forwards; otherwise it is simply
                    // opened.
                    if (chooseMode) {
                        ProjectListActivity.startForResult(MeFragment.this, brand, requestProject);
                    } else {
                        ProjectListActivity.start(getContext(), brand);
                    }
                }
            });
        }

        class BrandViewHolder extends RecyclerView.ViewHolder {

            private TextView brandNameView;

            BrandViewHolder(View itemView) {
                super(itemView);
                // The name view is looked up once per holder and reused on every bind.
                brandNameView = itemView.findViewById(R.id.item_me_tv_brand_name);
            }

            private void bind(BrandBean brand) {
                brandNameView.setText(brand.getBrandName());
            }
        }
    }
}
