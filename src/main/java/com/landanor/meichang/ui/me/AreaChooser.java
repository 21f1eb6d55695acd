/*
 * Shows a province, city and optional district picker as a tab strip above a pager whose swiping
 * is turned off. The region tree comes either from a "regions" parcelable list in the arguments or
 * from the server, where cache is read first and then the network, and is parsed recursively from
 * JSON. Picking a region on one tab records it by level, resets the later tabs, and fills the next
 * tab with that region's children plus an "all" entry. The chosen levels go to
 * OnAreaSelectListener once the choice is final. enableTownSelect decides whether both the titles
 * and the pages number three or two.
 */
package com.landanor.meichang.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.Region;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaChooser extends Fragment {
    private MagicIndicator tabIndicator;
    private CustomViewPager contentPager;
    private CommonNavigator navigator;
    private List<Region> regions = new ArrayList<>();
    /**
     * When false, both tab counts stop at two (province and city), and the district slot reported
     * to the listener stays null.
     */
    private boolean townSelectEnabled = true;
    /**
     * True when the caller passed its own list under "regions". This changes the "all" label,
     * leaves "all" off the province tab and reports every pick at once.
     */
    private boolean hasRegionArguments = false;

    private OnAreaSelectListener areaSelectListener;

    /**
     * 解析三级城市信息字符串.
     *
     * @param s 三级城市信息字符串
     * @return 三级城市数据列表
     */
    private List<Region> parseRegions(String s) {
        // Expects an object whose "data" array holds the top-level regions; any JSON error gives
        // an empty, immutable list, which the caller only copies from.
        try {
            JSONObject srcObject = new JSONObject(s);
            JSONArray regionArray = srcObject.getJSONArray("data");
            return parseRegionArray(regionArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Collections.emptyList();
    }

    /**
     * 解析城市信息的JSON数组对象.
     *
     * @param regionArray 城市信息的JSON数组对象
     * @return 城市数据列表
     */
    private List<Region> parseRegionArray(JSONArray regionArray) throws JSONException {
        List<Region> regions = new ArrayList<>();

        // Each entry needs all five keys, including a "subRegionList" array that may be empty,
        // which ends the recursion; a missing key throws, and parseRegions then drops the whole
        // tree.
        for (int i = 0; i < regionArray.length(); i++) {
            JSONObject regionObject = regionArray.getJSONObject(i);
            Region region = new Region();
            region.setParentId(regionObject.getInt("parentId"));
            region.setRegionId(regionObject.getInt("regionId"));
            region.setRegionName(regionObject.getString("regionName"));
            region.setSortOrder(regionObject.getInt("sortOrder"));
            region.setSubRegionList(parseRegionArray(regionObject.getJSONArray("subRegionList")));
            regions.add(region);
        }

        return regions;
    }

    /**
     * 从服务器加载三级城市数据.
     */
    private void loadRegions() {
        // Both the cached and the network callback replace the whole list and rebuild the pager,
        // so the most recent result is the one shown.
        OkGo.post(ApiStore.API_REGION_URL)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        regions.clear();
                        regions.addAll(parseRegions(s));
                        setupPager();
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        call.cancel();
                        regions.clear();
                        regions.addAll(parseRegions(s));
                        setupPager();
                    }
                });
    }

    private void setupPager() {
        // A load that ends after the screen was left finds this fragment detached: nothing to show.
        if (!isAdded()) return;
        // The indicator is bound after the adapter is set, so it follows this adapter's pages and
        // page changes.
        contentPager.setAdapter(new AreaPagerAdapter(getChildFragmentManager()));
        ViewPagerHelper.bind(tabIndicator, contentPager);
    }

    /**
     * 打开或关闭三级地区选择功能.
     *
     * @param enable true-打开，false-关闭
     */
    public void enableTownSelect(boolean enable) {
        townSelectEnabled = enable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查参数
        hasRegionArguments = getArguments() != null && getArguments().containsKey("regions");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.widget_area_chooser, container, false);
        tabIndicator = root.findViewById(R.id.widget_area_chooser_tabs);
        contentPager = root.findViewById(R.id.widget_area_chooser_content);
        // With swiping off, pages change only through title taps and the setCurrentItem calls in
        // the pager adapter.
        contentPager.setScrollEnabled(false);
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(false);
        navigator.setSmoothScroll(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            private String[] titles = {"选择省", "选择市", "选择区"};

            @Override
            public int getCount() {
                // Uses the same rule as AreaPagerAdapter.getCount, so each page gets exactly one
                // title.
                return townSelectEnabled ? titles.length : 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(Utils.dipToPixels(context, 18));
                indicator.setColors(getResources().getColor(R.color.redfc5444));
                indicator.setRoundRadius(getResources().getDimension(R.dimen._2sdp));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.color666));
                titleView.setSelectedColor(getResources().getColor(R.color.redfc5444));
                titleView.setText(titles[position]);
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentPager.setCurrentItem(position);
                    }
                });

                return titleView;
            }
        });
        tabIndicator.setNavigator(navigator);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (hasRegionArguments) {
            // If the key holds null, the list keeps its earlier contents and the pager is still
            // set up from them.
            ArrayList<Region> regions = getArguments().getParcelableArrayList("regions");
            if (regions != null) {
                // A view made again (back from the back stack) must not list them twice.
                this.regions.clear();
                this.regions.addAll(regions);
            }

            setupPager();
        } else {
            loadRegions();
        }
    }

    public void setListener(@Nullable OnAreaSelectListener listener) {
        this.areaSelectListener = listener;
    }

    public interface OnAreaSelectListener {
        /**
         * 地区选择结果回调.
         *
         * @param province 选择的直辖市或者省份
         * @param city 选择的市
         * @param area 选择的区
         */
        void onAreaSelected(@Nullable Region province, @Nullable Region city,
                            @Nullable Region area);
    }

    /**
     * Owns the tab fragments and the region picked at each level: index 0 is province, 1 city and
     * 2 district.
     */
    private class AreaPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = {"选择省", "选择市", "选择区"};
        private AreaTabFragment[] tabFragments = new AreaTabFragment[tabTitles.length];
        /**
         * Always three slots, even with two tabs, so the listener always receives three arguments.
         */
        private Region[] selectedRegions = new Region[3];

        AreaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 创建表示不限区域的选项（"不限"或"全部"）.
         */
        private Region createAllOption() {
            // Id -1 marks this entry; selectRegion and the page listener in getItem test for it.
            String allLabel = hasRegionArguments ? "不限" : "全部";
            Region all = new Region();
            all.setRegionId(-1);
            all.setRegionName(allLabel);
            // An empty child list means that picking "all" fills the next tab with nothing but its
            // own new "all" entry.
            all.setSubRegionList(new ArrayList<Region>());

            return all;
        }

        /**
         * 重置选项卡从指定位置开始的内容和标题.
         *
         * @param position 指定位置
         */
        private void resetTabsFrom(int position) {
            // Tabs not created yet are skipped; created ones lose their list and get their default
            // title back.
            for (int i = position; i < getCount(); i++) {
                if (tabFragments[i] != null) {
                    tabFragments[i].reset();
                    ((ColorTransitionPagerTitleView) navigator.getPagerTitleView(i))
                            .setText(tabTitles[i]);
                }
            }
        }

        /**
         * 加载/初始化指定位置选项卡
         *
         * @param position 指定位置的选项卡
         */
        private void loadTab(int position, List<Region> regions) {
            // Past the last tab there is nothing to fill, so a pick at the deepest level only
            // records the choice.
            if (position < getCount()) {
                List<Region> thisTabRegions = new ArrayList<>();
                thisTabRegions.add(createAllOption());
                thisTabRegions.addAll(regions);
                tabFragments[position].setRegions(thisTabRegions);
                // For example, picking a province with 12 cities fills the city tab with 13
                // entries, "all" first, and scrolls to that tab.
                contentPager.setCurrentItem(position, true);
            }
        }

        /**
         * 选择指定地区.
         *
         * @param region 指定地区
         * @param level 地区级别
         */
        private void selectRegion(Region region, int level) {
            // Choosing "all" clears this level and every deeper one. For example, "all" on the
            // city tab reports (province, null, null). Any other pick clears the deeper levels,
            // which belonged to the region it replaces.
            if (region.getRegionId() != -1) {
                selectedRegions[level] = region;
                Arrays.fill(selectedRegions, level + 1, selectedRegions.length, null);
            } else {
                for (int i = level; i < selectedRegions.length; i++) {
                    selectedRegions[i] = null;
                }
            }
        }

        @Override
        public int getCount() {
            return townSelectEnabled ? tabTitles.length : 2;
        }

        @Override
        public Fragment getItem(final int position) {
            // Each page's listener knows its level through the captured position.
            AreaTabFragment fragment = new AreaTabFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("hasArgumentRegions", hasRegionArguments);
            fragment.setArguments(arguments);
            fragment.setListener(new AreaTabFragment.OnRegionSelectListener() {
                @Override
                public void onRegionSelected(Region region) {
                    selectRegion(region, position);
                    ((ColorTransitionPagerTitleView)
                            navigator.getPagerTitleView(position)).setText(region.getRegionName());
                    int thisNextTabIndex = position + 1;
                    // Deeper tabs are cleared first so no list or title from the previous parent
                    // stays visible once the next tab is filled.
                    resetTabsFrom(thisNextTabIndex);
                    loadTab(thisNextTabIndex, region.getSubRegionList());

                    // 当选择全部，或者已经选择到最后一级时，或者使用传入的地区数据时，返回地区选择结果
                    if ((region.getRegionId() == -1 || position >= getCount() - 1
                            || hasRegionArguments) && areaSelectListener != null) {
                        areaSelectListener.onAreaSelected(selectedRegions[0], selectedRegions[1],
                                selectedRegions[2]);

                        // With caller-supplied regions the pager stays where it is; otherwise it
                        // returns to the province tab after reporting.
                        if (!hasRegionArguments) {
                            contentPager.setCurrentItem(0);
                        }
                    }
                }
            });

            // Only the province tab is filled here; later tabs start empty and get their lists
            // from loadTab when a parent is picked.
            if (position == 0) {
                List<Region> provinces = new ArrayList<>();
                // Caller-supplied regions get no "all" entry at province level.
                if (!hasRegionArguments) {
                    provinces.add(createAllOption());
                }
                provinces.addAll(regions);
                fragment.setRegions(provinces);
            }

            // Kept so that resetTabsFrom and loadTab can reach this page's fragment later.
            tabFragments[position] = fragment;

            return fragment;
        }

        /**
         * Left empty, so a page scrolled away from is not removed and keeps its list and title
         * state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
