/*
 * Shows one project's ads on a 2D AMap map, with a pageable ad list below it, and switches what
 * the map draws by zoom. onCreate sets up the map, list fragment, location updates and navigation
 * popup, then fetches per-region ad counts. Once the counts arrive, numberListLoaded lets each
 * settled camera move reload the list around the new centre and redraw markers: count bubbles at
 * country, province, city or area zoom, and one pin per listed ad above area zoom. queryParams
 * holds the state the requests share: paging, centre coordinates, region filter and sort order.
 * The region chooser writes region ids into queryParams, and confirming geocodes the chosen names
 * and moves the camera.
 */
package com.landanor.meichang.ui.me;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.PositionNumberBean;
import com.landanor.meichang.pojo.main.ProjectCountryBean;
import com.landanor.meichang.pojo.me.ProjectBean;
import com.landanor.meichang.pojo.me.ProjectRegionBean;
import com.landanor.meichang.pojo.me.Region;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.base.TwinklingListFragment;
import com.landanor.meichang.utils.AMapUtil;
import com.landanor.meichang.utils.LocationManager;
import com.landanor.meichang.utils.ToastUtils;
import com.jalvotor.im.utils.Log;
import com.landanor.meichang.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectMapActivity extends BaseActivity {
    /**
     * Stroke and fill of the accuracy circle drawn around the user's own position; the fill alpha
     * of 10 out of 255 keeps it nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mTitleMenu;
    @BindView(R.id.img_center)
    ImageView mImageCenter;
    @BindView(R.id.amapView)
    MapView mapView;
    @BindView(R.id.ads_container)
    FrameLayout adsContainer;
    @BindView(R.id.project_region_filter_container_remain)
    FrameLayout regionFilterRemain;
    @BindView(R.id.project_region_filter_scroller)
    FrameLayout regionFilterScroller;
    @BindView(R.id.tv_all_number)
    TextView tv_all_number;

    private AMap aMap;
    private AMapLocation location;
    private ProjectMapAdapter adapter;
    /**
     * Parameters read by loadAdList: pageId, pageSize, longitude, latitude, the three region ids
     * and order; a missing key is passed to the request as null.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * Every marker added by addAdMarker or addPositionMarker; refreshMarkers removes each of them
     * from the map before drawing a new set.
     */
    private List<Marker> markers = new ArrayList<>();
    private TwinklingListFragment<AdMonitorBean> listFragment;
    private BitmapDescriptor pinIcon;
    private PopupWindow navPopup;
    /**
     * currentLatLng is the centre of the last settled camera move, or the first location fix;
     * previousLatLng takes the value it held before.
     */
    private LatLng previousLatLng;
    private LatLng currentLatLng;
    /**
     * Zoom of the last settled camera move, reused when confirming or clearing the region filter;
     * it is 0 until the first settled move.
     */
    private float zoom;
    /**
     * One-shot flag set when an ad pin is tapped, so the next settled camera change neither
     * reloads the list nor redraws markers; onCameraSettled resets it.
     */
    private boolean fromMarkerClick;
    /**
     * Last tapped marker, whose info window is hidden when the empty map is tapped.
     */
    private Marker selectedMarker;
    private Animation slideInAnimation;
    /**
     * Last selection reported by the region chooser; any level may be null. The names are joined
     * into the geocode query on confirm.
     */
    private Region provinceRegion, cityRegion, areaRegion;
    @BindView(R.id.head_ll)
    ImageView headIv;
    private boolean adsVisible = true;
    /**
     * Stays true until the first location fix arrives; while it is true, settled camera moves
     * don't reload the list.
     */
    private boolean firstLocation = true;
    private TextView navTitle;
    private TextView baiduButton;
    private TextView gaodeButton;
    private TextView cancelButton;
    private ProjectBean project;
    private Animation bounceAnimation;
    private boolean regionCleared = false;
    private ProjectCountryBean projectCountry;
    /**
     * Set once the region counts are parsed into projectCountry; until then camera-finish events
     * only bounce the centre image, because refreshMarkers reads projectCountry.
     */
    private boolean numberListLoaded = false;
    /**
     * Upper zoom bounds used by refreshMarkers: zoom ≤ 4 draws one country bubble, 5–6 province
     * bubbles, 7–9 city bubbles, 10–13 area bubbles, and 14 or more one pin per listed ad.
     */
    private int countryZoomLevel = 4;
    private int provinceZoomLevel = 6;
    private int cityZoomLevel = 9;
    private int areaZoomLevel = 13;
    /**
     * Zoom last passed to refreshMarkers; handleList redraws pins after each page only while this
     * is above areaZoomLevel.
     */
    private int currentZoomLevel = provinceZoomLevel;
    /**
     * Read from the "allCount" intent extra (0 when absent) and shown in tv_all_number.
     */
    private int totalCount;

    /**
     * Builds the custom info window for a tapped marker. A count bubble gets null, so no window is
     * shown. Any other marker is treated as an ad pin and gets a view with the ad's location text
     * and a navigation button that opens the navigation popup for that marker.
     */
    @NonNull
    private View buildInfoWindow(Marker marker) {
        //区域数量标记不显示信息窗口
        if (marker.getObject() instanceof PositionNumberBean) {
            return null;
        }
        RelativeLayout dialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.routing_parent, null);
        // Inflating with a root attaches the routing layout to the parent and returns that parent,
        // so the returned view is the parent wrapping it.
        View routingView = getLayoutInflater().inflate(R.layout.routing, dialog);
        TextView routingAddress = routingView.findViewById(R.id.routing_address);
        TextView routingNavi = routingView.findViewById(R.id.routing_navi);
        // This cast needs the marker's object to be an AdMonitorBean, as addAdMarker sets it.
        routingAddress.setText(((AdMonitorBean) marker.getObject()).getLocation());
        routingNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden before the popup is shown at the bottom of the
                // screen.
                Utils.hideSoftInput(ProjectMapActivity.this);
                showNavigationPopup(adsContainer, marker);
            }
        });
        return routingView;
    }

    /**
     * 构建区域的树状结构
     */
    @SuppressLint("UseSparseArrays")
    private ArrayList<Region> buildRegionTree(List<ProjectRegionBean> regionBeen) {
        // Each flat row carries a full province/city/area triple. Three passes dedupe by id at
        // each level and hang every new node under its parent. For example, rows (P1,C1,A1),
        // (P1,C1,A2), (P1,C2,A3) give P1 → {C1 → {A1, A2}, C2 → {A3}}. Empty input gives an empty
        // list.
        Map<Integer, Region> provinceRegions = new HashMap<>();
        for (ProjectRegionBean bean : regionBeen) {
            if (!provinceRegions.containsKey(bean.getProvinceRegionId())) {
                Region region = new Region();
                region.setRegionId(bean.getProvinceRegionId());
                region.setRegionName(bean.getProvinceRegionName());
                region.setSubRegionList(new ArrayList<Region>());
                provinceRegions.put(bean.getProvinceRegionId(), region);
            }
        }
        // Every row's province was created in the first pass, so the parent lookup in this pass
        // finds it.
        Map<Integer, Region> cityRegions = new HashMap<>();
        for (ProjectRegionBean bean : regionBeen) {
            if (!cityRegions.containsKey(bean.getCityRegionId())) {
                Region region = new Region();
                region.setRegionId(bean.getCityRegionId());
                region.setRegionName(bean.getCityRegionName());
                region.setSubRegionList(new ArrayList<Region>());
                cityRegions.put(bean.getCityRegionId(), region);
                // A city id already seen is not attached again, so a city id that appears under
                // two provinces hangs only under the first.
                provinceRegions.get(bean.getProvinceRegionId()).getSubRegionList().add(region);
            }
        }
        Map<Integer, Region> areaRegions = new HashMap<>();
        for (ProjectRegionBean bean : regionBeen) {
            if (!areaRegions.containsKey(bean.getAreaRegionId())) {
                Region region = new Region();
                region.setRegionId(bean.getAreaRegionId());
                region.setRegionName(bean.getAreaRegionName());
                region.setSubRegionList(new ArrayList<Region>());
                areaRegions.put(bean.getAreaRegionId(), region);
                // Areas attach to cities created in the previous pass, with the same first-seen
                // dedupe by id.
                cityRegions.get(bean.getCityRegionId()).getSubRegionList().add(region);
            }
        }
        // Provinces come out in HashMap value order, not input order; cities and areas keep
        // first-seen order.
        return new ArrayList<Region>(provinceRegions.values());
    }

    /**
     * Sets the title to the project name, or to empty text when there is no project.
     */
    private void setupTitleBar() {
        mTitleTv.setText(project != null ? project.getProjectName() : "");
        // Only the "MC" and "BRAND" user types get the region filter menu, the region chooser
        // fragment and the slide-in animation that toggleRegionFilter plays.
        if (AuthManager.getUserType(mActivity).equals("MC") || AuthManager.getUserType(mActivity).equals("BRAND")) {
            mTitleMenu.setVisibility(View.VISIBLE);
            mTitleMenu.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen._5sdp));
            mTitleMenu.setText("区域筛选");
            mTitleMenu.setTextColor(getResources().getColor(R.color.color666));
            mTitleMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
            showRegionChooser();
            initSlideAnimation();
        }
    }

    /**
     * Scrolls the list to the ad of a tapped pin and marks it selected in the adapter; it does
     * nothing until the fragment's RecyclerView exists.
     */
    private void scrollListTo(int index) {
        if (listFragment.getRecyclerView() != null) {
            listFragment.getRecyclerView().smoothScrollToPosition(index);
            adapter.setSelectedPosition(index);
        }
    }

    /**
     * On a fresh start a new fragment is made. After recreation the fragment restored under the
     * "containFragment" tag is reused, and the replace below reattaches it with the same tag.
     */
    private void initListFragment(Bundle savedInstanceState) {
        listFragment = savedInstanceState == null ? new TwinklingListFragment<AdMonitorBean>() :
                (TwinklingListFragment<AdMonitorBean>)
                        getSupportFragmentManager().findFragmentByTag("containFragment");
        adapter = new ProjectMapAdapter();
        listFragment.setListAdapter(adapter);
        // Pull to refresh loads page 1. Load-more asks for the next page only when the list
        // already has items; otherwise it just ends the load-more spinner.
        listFragment.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadAdList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (adapter != null && adapter.getItemCount() > 0) {
                    loadAdList(false);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().
                replace(R.id.ads_container, listFragment, "containFragment").commit();
    }

    /**
     * Needs initNavPopup to have run first, since it uses the popup and its views. The listeners
     * are bound again on every call so they capture the marker tapped this time.
     */
    private void showNavigationPopup(View mainView, final Marker marker) {
        navTitle.setText("请选择导航方式");
        // The first button calls naviTo with customBaidu true and the second with false; all three
        // buttons dismiss the popup first.
        baiduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navPopup.isShowing()) {
                    navPopup.dismiss();
                }
                naviTo(((AdMonitorBean) marker.getObject()).getLocation(), marker.getPosition(), true);
            }
        });
        gaodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (navPopup.isShowing()) {
                    navPopup.dismiss();
                }
                naviTo(((AdMonitorBean) marker.getObject()).getLocation(), marker.getPosition(), false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navPopup.isShowing()) {
                    navPopup.dismiss();
                }
            }
        });
        // Shown at the bottom centre of the screen over mainView's window.
        navPopup.showAtLocation(mainView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Configures the map once: hidden zoom controls, the user-location layer and its style, custom
     * info windows, the shared ad pin icon, and listeners for camera, map and marker taps.
     */
    private void setupMap(AMap aMap) {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Turns on the user-location layer, styled with the gps_point icon and the circle colours
        // above.
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(0.5f);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
        // Returning a view from getInfoWindow replaces the whole info window; getInfoContents is
        // only used when that returns null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker marker) {
                return buildInfoWindow(marker);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // One bitmap descriptor shared by all ad pins; onDestroy recycles it.
        pinIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.purple_pin));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The centre image bounces on every finished camera move. Reloading waits for
                // numberListLoaded, since redrawing needs projectCountry.
                mImageCenter.startAnimation(bounceAnimation);
                if (numberListLoaded) {
                    onCameraSettled(cameraPosition.target, cameraPosition.zoom);
                }
            }
        });
        // Tapping empty map hides the info window of the last tapped marker.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideMarkerInfo();
            }
        });
        // Every branch returns false, so the map's default marker handling still runs after this
        // listener.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //是投放点则显示投放地点信息，否则缩放地图
                selectedMarker = marker;
                // Ad pins sync the list; count bubbles zoom one level in.
                Object object = marker.getObject();
                if (object instanceof AdMonitorBean) {
                    // If the ad isn't in the adapter, findPosition gives a negative index, the
                    // list doesn't scroll, and the flag stays set.
                    fromMarkerClick = true;
                    AdMonitorBean bean = (AdMonitorBean) marker.getObject();
                    int position = adapter.findPosition(bean);
                    if (position >= 0) {
                        scrollListTo(position);
                        return false;
                    }
                } else if (object instanceof PositionNumberBean) {
                    fromMarkerClick = false;
                    PositionNumberBean bean = (PositionNumberBean) marker.getObject();
                    // Bubble coordinates are strings parsed here as doubles.
                    LatLng latlng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLon()));
                    // Bubble levels map to the next zoom: country (0) → 6, province (1) → 9, city
                    // (2) → 13, area (3) → 15. Since 15 is above areaZoomLevel, tapping an area
                    // bubble leads to ad pins once the camera settles.
                    if (bean.getLevel() == 0) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, provinceZoomLevel));
                    } else if (bean.getLevel() == 1) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, cityZoomLevel));
                    } else if (bean.getLevel() == 2) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, areaZoomLevel));
                    } else if (bean.getLevel() == 3) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, areaZoomLevel + 2));
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * A null point removes both coordinate keys, so the next request carries no position.
     */
    private void putLocationParams(LatLng latLng) {
        if (latLng == null) {
            queryParams.remove("longitude");
            queryParams.remove("latitude");
        } else {
            queryParams.put("longitude", String.valueOf(latLng.longitude));
            queryParams.put("latitude", String.valueOf(latLng.latitude));
        }
    }

    /**
     * Reacts to a settled camera move. With a centre, a first fix already received and no pending
     * pin tap, it stores the centre, reloads page 1 around it and redraws markers for the new
     * zoom. Any other case only clears the one-shot pin-tap flag.
     */
    private void onCameraSettled(LatLng latLng, float zoom) {
        if (latLng != null && !firstLocation && !fromMarkerClick) {
            previousLatLng = currentLatLng;
            currentLatLng = latLng;
            dismissProgressDialog();
            showProgressDialog();
            putLocationParams(currentLatLng);
            loadAdList(true);
            this.zoom = zoom;
            // Zoom is truncated to an int, e.g. 9.7 → 9, which selects city bubbles.
            refreshMarkers((int) this.zoom);
        } else {
            fromMarkerClick = false;
        }
    }

    /**
     * Adds a centred pin for one ad, linked to its bean through setObject and tracked in markers.
     */
    private void addAdMarker(AdMonitorBean ads) {
        MarkerOptions options = new MarkerOptions();
        options.icon(pinIcon);
        options.anchor(0.5f, 0.5f);
        options.position(new LatLng(ads.getLatitude(), ads.getLongitude()));
        // The map shows an info window only for a marker with a title (or snippet).
        options.title(ads.getLocation());
        Marker marker = aMap.addMarker(options);
        // The bean on the marker is what the click listener and buildInfoWindow read back.
        marker.setObject(ads);
        markers.add(marker);
    }

    /**
     * Adds a count bubble whose icon is rendered from the item_marker layout with the region name
     * and count. Beans with an empty latitude or longitude are skipped.
     */
    private void addPositionMarker(PositionNumberBean bean) {
        if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLon())) {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.position(new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon())));
            Marker marker = aMap.addMarker(options);
            marker.setObject(bean);
            View view = LayoutInflater.from(this).inflate(R.layout.item_marker, null);
            TextView title = view.findViewById(R.id.tv_name);
            TextView number = view.findViewById(R.id.tv_number);
            title.setText(bean.getName());
            // The count string is parsed as a float and truncated, e.g. "12.0" → 12.
            number.setText(Float.valueOf(bean.getNumber()).intValue() + "");
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
            markers.add(marker);
        }
    }

    /**
     * Hands routing to AMapUtil. The naviByBaidu branch passes the last fix's address and
     * coordinates as the origin, plus the ad title and the destination. The naviByGaode branch
     * passes the app name, an empty string, the destination latitude and longitude as strings, and
     * "2".
     */
    private void naviTo(String title, LatLng point, Boolean customBaidu) {
        if (customBaidu) {
            AMapUtil.naviByBaidu(ProjectMapActivity.this, location.getAddress(), title,
                    new LatLng(location.getLatitude(), location.getLongitude()), point);
        } else {
            String packageName = getString(R.string.app_name);
            AMapUtil.naviByGaode(mActivity, packageName, "", point.latitude + "", point.longitude + "", "2");
        }
    }

    /**
     * Requests one page of audited ads for this project using queryParams. The request runs on the
     * io scheduler, and the results are delivered on the main thread.
     */
    private void loadAdList(final boolean refresh) {
        // Runs before the request is built, so pageId and pageSize are already set when they are
        // read below.
        prepareQueryPage(refresh);
        Subscription subscription = AppClient.getInstance().getApiStore().findAdMonitorList(
                queryParams.get("pageSize"),
                queryParams.get("pageId"),
                "PASSAUDIT",
                null,
                project.getProjectId() + "",
                queryParams.get("longitude"),
                queryParams.get("latitude"),
                queryParams.get("provinceRegionId"),
                queryParams.get("cityRegionId"),
                queryParams.get("areaRegionId"),
                queryParams.get("order")
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<AdMonitorBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<AdMonitorBean> data) {
                        handleList(data);
                    }

                    // For example, load-more moves pageId from 3 to 4; if that fails it goes back
                    // to 3, so the next load-more asks for 4 again. A failed refresh leaves it at
                    // 1.
                    @Override
                    public void onFailure(int code, String msg) {
                        // The failed page is asked for again by the next load-more.
                        if (!refresh) queryParams.put("pageId", Integer.parseInt(queryParams.get("pageId")) - 1 + "");
                        listFragment.loadError();
                    }

                    @Override
                    public void onFinish() {
                        // Runs whatever the outcome; it ends the progress dialog and the list's
                        // loading state.
                        dismissProgressDialog();
                        listFragment.loadFinish();
                    }

                    // Null data or a null list leaves the list unchanged.
                    void handleList(ResponseListData<AdMonitorBean> data) {
                        if (data != null && data.getList() != null) {
                            // Distances are measured from the last location fix, once there is
                            // one (a pull to refresh can come first). The line distance, in
                            // metres, is truncated to an int.
                            if (location != null) {
                                LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                                for (AdMonitorBean bean : data.getList()) {
                                    bean.setDistance((int) AMapUtils.calculateLineDistance(latlng, new LatLng(bean.getLatitude(), bean.getLongitude())));
                                }
                            }
                            // The refresh flag is passed through, so the fragment can tell a first
                            // page from a following one.
                            listFragment.loadSuccess(data.getList(), refresh);
                            // Pins show the listed ads, so they follow the list that just came.
                            if (currentZoomLevel > areaZoomLevel) refreshMarkers(currentZoomLevel);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Puts a new AreaChooser in the filter container, replacing any earlier one. That is how
     * clearing resets the selection. The region tree is built from the project's region list and
     * passed under "regions".
     */
    private void showRegionChooser() {
        AreaChooser areaChooser = new AreaChooser();
        // A selection only updates queryParams and the remembered regions; nothing reloads until
        // the filter is confirmed and the camera moves.
        areaChooser.setListener(new AreaChooser.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(@Nullable Region province, @Nullable Region city, @Nullable Region area) {
                if (province != null) {
                    queryParams.put("provinceRegionId", province.getRegionId() + "");
                } else {
                    queryParams.remove("provinceRegionId");
                }
                if (city != null) {
                    queryParams.put("cityRegionId", city.getRegionId() + "");
                } else {
                    queryParams.remove("cityRegionId");
                }
                if (area != null) {
                    queryParams.put("areaRegionId", area.getRegionId() + "");
                } else {
                    queryParams.remove("areaRegionId");
                }
                provinceRegion = province;
                cityRegion = city;
                areaRegion = area;
            }
        });
        ArrayList<Region> regionTree = buildRegionTree(project.getProjectRegionList());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("regions", regionTree);
        areaChooser.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.project_region_filter_container, areaChooser, "areaChooser").commit();
    }

    /**
     * Records the zoom, removes the current markers from the map, then draws one set chosen by the
     * zoom bands. For example, zoom 8 is above 6 and at most 9, so every city of every province
     * gets a bubble.
     */
    private void refreshMarkers(int zoom) {
        currentZoomLevel = zoom;
        for (Marker marker : markers) {
            marker.remove();
        }
        // Each bubble stores its level, which the marker click listener maps to the next zoom.
        if (zoom <= countryZoomLevel) {
            PositionNumberBean bean = new PositionNumberBean(
                    projectCountry.getName(),
                    projectCountry.getLatitude(),
                    projectCountry.getLongitude(),
                    projectCountry.getNumber()
            );
            bean.setLevel(0);
            addPositionMarker(bean);
        } else if (zoom <= provinceZoomLevel) {
            for (ProjectCountryBean.Provs prov : projectCountry.getProvs()) {
                PositionNumberBean bean = new PositionNumberBean(
                        prov.getName(),
                        prov.getLatitude(),
                        prov.getLongitude(),
                        prov.getNumber()
                );
                bean.setLevel(1);
                addPositionMarker(bean);
            }
        } else if (zoom > provinceZoomLevel && zoom <= cityZoomLevel) {
            // The lower bound repeats what the earlier branch already excludes.
            for (ProjectCountryBean.Provs prov : projectCountry.getProvs()) {
                for (ProjectCountryBean.Citys city : prov.getCitys()) {
                    PositionNumberBean bean = new PositionNumberBean(
                            city.getName(),
                            city.getLatitude(),
                            city.getLongitude(),
                            city.getNumber()
                    );
                    bean.setLevel(2);
                    addPositionMarker(bean);
                }
            }
        } else if (zoom > cityZoomLevel && zoom <= areaZoomLevel) {
            for (ProjectCountryBean.Provs prov : projectCountry.getProvs()) {
                for (ProjectCountryBean.Citys city : prov.getCitys()) {
                    for (ProjectCountryBean.Areas area : city.getAreas()) {
                        PositionNumberBean bean = new PositionNumberBean(
                                area.getName(),
                                area.getLatitude(),
                                area.getLongitude(),
                                area.getNumber()
                        );
                        bean.setLevel(3);
                        addPositionMarker(bean);
                    }
                }
            }
        } else {
            // From zoom 14 up, each ad currently in the adapter gets a pin, so the pins follow the
            // pages loaded so far.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                AdMonitorBean ad = adapter.getItem(i);
                addAdMarker(ad);
            }
        }
    }

    /**
     * A refresh always asks for page 1. Load-more asks for the stored pageId plus one, e.g. "2" →
     * 3. A missing or unparsable pageId makes parseInt throw, which falls back to page 1. Pages
     * are always 30 long.
     */
    private void prepareQueryPage(boolean refresh) {
        int currentPage = 1;
        if (!refresh) {
            try {
                currentPage = Integer.parseInt(queryParams.get("pageId")) + 1;
            } catch (Exception e) {
                // fall back to the first page
            }
        }
        queryParams.put("pageId", currentPage + "");
        queryParams.put("pageSize", "30");
    }

    /**
     * Needed by toggleRegionFilter, which restarts this animation each time the panel opens.
     */
    private void initSlideAnimation() {
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
    }

    private void hideMarkerInfo() {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
        }
    }

    /**
     * Every non-null fix is kept in location, which drives list distances, navigation and the
     * locate button. Only the first fix seeds both camera points and the request coordinates and
     * clears firstLocation. Only after that can settled camera moves reload the list.
     */
    private void startLocation() {
        LocationManager.getInstance(this).setListener(new LocationManager.LocationListener() {
            @Override
            public void onSuccessLocationListener(AMapLocation aMapLocation) {
                if (aMapLocation == null) return;
                location = aMapLocation;
                if (firstLocation) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    previousLatLng = currentLatLng;
                    firstLocation = false;
                    putLocationParams(currentLatLng);
                }
            }
        });
        LocationManager.getInstance(this).start();
    }

    /**
     * Builds the navigation popup once and keeps its title and three buttons for
     * showNavigationPopup. The popup is focusable and has a transparent background.
     */
    private void initNavPopup() {
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        View popView = getLayoutInflater().inflate(R.layout.navigation, null);
        navPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        navPopup.setFocusable(true);
        navPopup.setOutsideTouchable(false);
        navPopup.setBackgroundDrawable(cd);
        // Back on the popup content dismisses it. Returning false leaves the key event unconsumed.
        navPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    navPopup.dismiss();
                }
                return false;
            }
        });
        navTitle = popView.findViewById(R.id.title);
        baiduButton = popView.findViewById(R.id.baidu);
        gaodeButton = popView.findViewById(R.id.gaode);
        cancelButton = popView.findViewById(R.id.cancel);
    }

    /**
     * An INVISIBLE scroller counts as closed. Opening shows the scroller and the tap-to-close
     * overlay, highlights the menu, points the arrow up and replays the slide-in. Closing hides
     * the scroller (INVISIBLE) and removes the overlay (GONE).
     */
    private void toggleRegionFilter() {
        if (regionFilterScroller.getVisibility() == View.INVISIBLE) {
            regionFilterScroller.setVisibility(View.VISIBLE);
            regionFilterRemain.setVisibility(View.VISIBLE);
            mTitleMenu.setTextColor(getResources().getColor(R.color.redfc5444));
            mTitleMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowup, 0);
            slideInAnimation.reset();
            regionFilterScroller.startAnimation(slideInAnimation);
        } else {
            regionFilterScroller.setVisibility(View.INVISIBLE);
            regionFilterRemain.setVisibility(View.GONE);
            mTitleMenu.setTextColor(getResources().getColor(R.color.color666));
            mTitleMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
        }
    }

    /**
     * Shows or hides the ad list and swaps the handle icon to match.
     */
    private void toggleAdsVisible() {
        adsVisible = !adsVisible;
        adsContainer.setVisibility(adsVisible ? View.VISIBLE : View.GONE);
        headIv.setImageResource(adsVisible ? R.drawable.shrink : R.drawable.shrinkup);
    }

    /**
     * A region filter is active when any of the three region id keys is present.
     */
    private void clearRegionParams() {
        queryParams.remove("provinceRegionId");
        queryParams.remove("cityRegionId");
        queryParams.remove("areaRegionId");
    }

    private boolean hasRegionFilter() {
        return queryParams.containsKey("provinceRegionId") ||
                queryParams.containsKey("cityRegionId") ||
                queryParams.containsKey("areaRegionId");
    }

    /**
     * Fetches per-region ad counts for the project. The untyped response is serialised to JSON
     * with Gson and parsed back into a ProjectCountryBean.
     */
    private void loadPositionNumbers() {
        dismissProgressDialog();
        showProgressDialog();
        String id = project.getProjectId() + "";
        Subscription subscription = AppClient.getInstance().getApiStore()
                .findAdMonitorNumberList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // With null data, numberListLoaded stays false, so camera moves never
                        // trigger reloads.
                        if (data == null) {
                            return;
                        }
                        String json = new Gson().toJson(data);
                        projectCountry = new Gson().fromJson(json, ProjectCountryBean.class);
                        Log.a(json);
                        moveToChina();
                        // Set only after projectCountry is assigned, so the camera listener never
                        // redraws from a null tree.
                        numberListLoaded = true;
                    }

                    // Errors are only shown as a toast; the flag stays false.
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Animates to a fixed point at country zoom and right away draws the province-level bubbles.
     */
    private void moveToChina() {
        LatLng cp = new LatLng(36.064225525, 103.823305441);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cp, countryZoomLevel));
        refreshMarkers(provinceZoomLevel);
    }

    /**
     * Handles the title bar, locate button, filter panel and list-toggle clicks.
     */
    @OnClick({R.id.back_rl, R.id.location_iv, R.id.right_tv, R.id.tv_region_filter_confirm, R.id.tv_region_filter_clear, R.id.project_region_filter_container_remain, R.id.head_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                return;
            // Zoom 15 is above areaZoomLevel, so after the camera settles the map shows ad pins
            // around the user.
            case R.id.location_iv:
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
                return;
            case R.id.right_tv:
            case R.id.project_region_filter_container_remain:
                toggleRegionFilter();
                return;
            // Confirming closes the panel. With any region set, the chosen names are joined,
            // province first, into one geocode query with an empty city. The camera then moves to
            // the first result at the current zoom. The list reload comes from that settled move,
            // with the region ids already in queryParams.
            case R.id.tv_region_filter_confirm:
                toggleRegionFilter();
                if (hasRegionFilter()) {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                    String searchArea = "";
                    if (provinceRegion != null) {
                        searchArea += provinceRegion.getRegionName();
                    }
                    if (cityRegion != null) {
                        searchArea += cityRegion.getRegionName();
                    }
                    if (areaRegion != null) {
                        searchArea += areaRegion.getRegionName();
                    }
                    GeocodeQuery query = new GeocodeQuery(searchArea, "");
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult result, int code) {
                            // 1000 is the search API's success code; an empty result list leaves
                            // the camera where it is.
                            if (code == 1000 && !result.getGeocodeAddressList().isEmpty()) {
                                GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                                LatLng latlng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
                            }
                        }
                    });
                    geocodeSearch.getFromLocationNameAsyn(query);
                }
                return;
            // Clearing closes the panel and replaces the chooser with a fresh one. It then drops
            // the region ids and moves back to the last fix, if any, whose settled move reloads
            // the list without a region filter.
            case R.id.tv_region_filter_clear:
                toggleRegionFilter();
                showRegionChooser();
                regionCleared = true;
                clearRegionParams();
                if (location != null) {
                    LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
                }
                return;
            case R.id.head_ll:
                toggleAdsVisible();
                break;
        }
    }

    /**
     * Order matters here. The sort order is set first, then the project is read from the intent,
     * since the title, region chooser and both requests use it. The map is created before being
     * configured. The counts are loaded last, once the map, adapter and list exist.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_map);
        queryParams.put("order", "1");
        project = getIntent().getParcelableExtra("project");
        totalCount = getIntent().getIntExtra("allCount",0);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_interpolator);
        mapView = findViewById(R.id.amapView);
        // MapView needs onCreate forwarded before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        tv_all_number.setText(String.valueOf(totalCount));
        setupTitleBar();
        setupMap(aMap);
        initListFragment(savedInstanceState);
        startLocation();
        initNavPopup();
        loadPositionNumbers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(this).stop();
        pinIcon.recycle();
        mapView.onDestroy();
    }

    /**
     * MapView needs the activity's pause, resume and save-state callbacks forwarded to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
