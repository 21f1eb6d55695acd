/*
 * Shows ad records filtered by audit status, with a layout chosen from the user type that
 * AuthManager reports. onCreate sets the layout and title, then setupUserView picks a mode. "MC"
 * and "SUPPLIER" get a tab strip over a ViewPager of three AdMonitorFragment pages, built by
 * setupIndicator and then setupViewPager. "BRAND" gets a single fragment in fl_ad_container. For
 * MC and BRAND, the top-right button toggles a search field, and submitting a search swaps in a
 * searching fragment in fl_ad_search_container; searchMode and the container visibilities are the
 * state shared by the click handler and the search listener.
 */
package com.landanor.meichang.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.FragmentAdapter;
import com.landanor.meichang.ui.homepage.fragment.AdMonitorFragment;
import com.landanor.meichang.ui.main.MeActivity;
import com.landanor.meichang.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AdMonitorActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.tv_add_or_search)
    TextView mTvAddOrSearch;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlContainer;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.fl_ad_search_container)
    FrameLayout mFlSearchContainer;
    @BindView(R.id.et_ad_search)
    EditText mEtAdSearch;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Tab titles read from a string array. setupIndicator only appends to this list, so it must
     * run once per activity or the titles repeat.
     */
    private List<String> statusTitles = new ArrayList<String>();
    /**
     * True while the search field replaces the title bar. It flips on each tap of rl_add_or_search
     * for MC and BRAND users.
     */
    private boolean searchMode;

    //根据用户的身份设置用户界面
    private void setupUserView() {
        // Every mode starts with the search field hidden and the title shown, and the switch sets
        // the rest. A type outside the three cases keeps the layout's default visibilities and
        // adds no fragment. A null type would throw NullPointerException from the string switch.
        mEtAdSearch.setVisibility(View.GONE);
        mTitleTv.setVisibility(View.VISIBLE);
        switch (AuthManager.getUserType(mActivity)) {
            case "MC":
                llAdd.setVisibility(View.GONE);
                mMagicIndicator.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mFlContainer.setVisibility(View.GONE);
                mFlSearchContainer.setVisibility(View.GONE);
                // MC shows only the search icon, so the text button starts empty. It reads the
                // cancel string while in search mode.
                mTvAddOrSearch.setText("");
                mTvAddOrSearch.setTextColor(getResources().getColor(R.color.redfc5444));
                mIvSearch.setVisibility(View.VISIBLE);
                setupIndicator();
                break;

            case "SUPPLIER"://供应商
                llAdd.setVisibility(View.VISIBLE);
                mMagicIndicator.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mFlContainer.setVisibility(View.GONE);
                mFlSearchContainer.setVisibility(View.GONE);
                mTvAddOrSearch.setTextColor(getResources().getColor(R.color.black33));
                mTvAddOrSearch.setText(R.string.str_add);
                // The add text is set for SUPPLIER but hidden; suppliers add through llAdd
                // instead.
                mTvAddOrSearch.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                setupIndicator();
                break;

            case "BRAND": //品牌
                llAdd.setVisibility(View.GONE);
                mMagicIndicator.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mFlContainer.setVisibility(View.VISIBLE);
                mFlSearchContainer.setVisibility(View.GONE);
                mTvAddOrSearch.setText("");
                mTvAddOrSearch.setTextColor(getResources().getColor(R.color.redfc5444));
                mIvSearch.setVisibility(View.VISIBLE);
                // BRAND has no tabs. A single all-status fragment, registered under a tag, fills
                // fl_ad_container.
                AdMonitorFragment adMonitorFragment = new AdMonitorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("status", "ALLAUDIT");
                adMonitorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad_container, adMonitorFragment, "adMonitorFragment").commit();
                break;
        }
        // The listener is registered for every user type, but only the MC and BRAND branches of
        // onViewClicked make the search field visible.
        mEtAdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input does nothing, and the current list stays.
                    // Otherwise the tab and list views are hidden and a new search fragment
                    // replaces any earlier one under the same tag. For example, searching "abc"
                    // and then "xyz" leaves only the "xyz" fragment.
                    if (!TextUtils.isEmpty(mEtAdSearch.getText().toString().trim())) {
                        mMagicIndicator.setVisibility(View.GONE);
                        mViewDivider.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                        mFlContainer.setVisibility(View.GONE);
                        mFlSearchContainer.setVisibility(View.VISIBLE);
                        AdMonitorFragment adMonitorSearchFragment = new AdMonitorFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "ALLAUDIT");
                        bundle.putBoolean("isSearch", true);
                        bundle.putString("searchKey", mEtAdSearch.getText().toString().trim());
                        adMonitorSearchFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ad_search_container, adMonitorSearchFragment, "adMonitorSearchFragment").commit();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void setupIndicator() {
        // Any type other than these two leaves the title list empty, which gives a tab strip with
        // no tabs.
        if (AuthManager.getUserType(mActivity).equals("SUPPLIER")) {
            Collections.addAll(statusTitles, getResources().getStringArray(R.array.arr_ad_status_supplier));
        } else if (AuthManager.getUserType(mActivity).equals("MC")) {
            Collections.addAll(statusTitles, getResources().getStringArray(R.array.arr_ad_status));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator builds one tab per counted title and asks for title views by
                // position within that count, so statusTitles.get(position) stays in range.
                return statusTitles == null ? 0 : statusTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(Utils.dipToPixels(mActivity, 18.0F));
                linePagerIndicator.setColors(getResources().getColor(R.color.redfc5444));
                linePagerIndicator.setRoundRadius(getResources().getDimension(R.dimen._2sdp)); // 圆角
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new
                        ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color99));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.redfc5444));
                colorTransitionPagerTitleView.setText(statusTitles.get(position));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager, and the pager's scrolling then drives the
                        // indicator through the binding below.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and page selection to the indicator, so the underline and the
        // title colours follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Pages are created after the indicator is wired, in the same order as the titles, so tab
        // i shows fragment i.
        setupViewPager();
    }

    private void setupViewPager() {
        // Each of the three pages learns its filter from the "status" argument: all records,
        // waiting records, and a third filter that depends on the user type.
        List<Fragment> fragments = new ArrayList<>();
        AdMonitorFragment adMonitorFragmentAllAudit = new AdMonitorFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("status", "ALLAUDIT");
        adMonitorFragmentAllAudit.setArguments(bundle1);
        fragments.add(adMonitorFragmentAllAudit);

        AdMonitorFragment adMonitorFragmentWaitAudit = new AdMonitorFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "WAITAUDIT");
        adMonitorFragmentWaitAudit.setArguments(bundle2);
        fragments.add(adMonitorFragmentWaitAudit);

        AdMonitorFragment adMonitorFragmentHasAudit = new AdMonitorFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "HASAUDIT");
        if (AuthManager.getUserType(mActivity).equals("SUPPLIER")) {
            // putString overwrites the earlier value for the same key, so suppliers get
            // "FAILAUDIT" on the third page instead of "HASAUDIT".
            bundle3.putString("status", "FAILAUDIT");
        }
        adMonitorFragmentHasAudit.setArguments(bundle3);
        fragments.add(adMonitorFragmentHasAudit);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 keeps all three pages alive off screen, so switching tabs does not rebuild
        // their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_monitor);
        // setupUserView must run after the layout is set, because it changes the visibility of the
        // bound views.
        mTitleTv.setText(R.string.str_launch_manager);
        setupUserView();
    }

    @OnClick({R.id.back_iv, R.id.rl_add_or_search, R.id.ll_add})
    public void onViewClicked(View view) {
        Intent intent;
        // Clicks from back_iv, ll_add and rl_add_or_search arrive here. Any other id has no
        // effect.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.ll_add:
                intent = new Intent(this, AddAdMonitorActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_add_or_search:
                // The same top-right button toggles search for MC and BRAND but opens MeActivity
                // for SUPPLIER, whose button text is hidden.
                switch (AuthManager.getUserType(mActivity)) {
                    case "MC":
                        searchMode = !searchMode;
                        // Entering search only swaps the title bar for the input field. The list
                        // below stays until a search is submitted.
                        if (searchMode) {
                            mTitleRl.setVisibility(View.GONE);
                            mEtAdSearch.setVisibility(View.VISIBLE);
                            mTvAddOrSearch.setText(getResources().getText(R.string.cancel));
                            mIvSearch.setVisibility(View.GONE);
                        } else {
                            // Leaving search hides the keyboard and restores the tab views that a
                            // submitted search had hidden. In this branch the typed text stays in
                            // the field.
                            Utils.hideSoftInput(mActivity);
                            mTitleRl.setVisibility(View.VISIBLE);
                            mEtAdSearch.setVisibility(View.GONE);
                            mTvAddOrSearch.setText("");
                            mIvSearch.setVisibility(View.VISIBLE);
                            mMagicIndicator.setVisibility(View.VISIBLE);
                            mViewDivider.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.VISIBLE);
                            mFlSearchContainer.setVisibility(View.GONE);
                        }
                        break;

                    case "SUPPLIER":
                        intent = new Intent(this, MeActivity.class);
                        startActivity(intent);
                        break;

                    case "BRAND":
                        searchMode = !searchMode;
                        if (searchMode) {
                            mTitleRl.setVisibility(View.GONE);
                            mEtAdSearch.setVisibility(View.VISIBLE);
                            mTvAddOrSearch.setText(getResources().getText(R.string.cancel));
                            mIvSearch.setVisibility(View.GONE);
                        } else {
                            Utils.hideSoftInput(mActivity);
                            mTitleRl.setVisibility(View.VISIBLE);
                            mEtAdSearch.setVisibility(View.GONE);
                            // When search is cancelled, BRAND clears the typed text and restores
                            // fl_ad_container rather than the tab views.
                            mEtAdSearch.setText("");
                            mTvAddOrSearch.setText("");
                            mIvSearch.setVisibility(View.VISIBLE);
                            mFlContainer.setVisibility(View.VISIBLE);
                            mFlSearchContainer.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }
    }
}
