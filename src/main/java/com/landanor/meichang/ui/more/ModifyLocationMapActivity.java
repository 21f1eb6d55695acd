/*
 * Lets the user pick a location on an AMap 2D map and returns it to the calling activity. A centre
 * image marks the map centre. When the camera stops, that centre is reverse-geocoded into an
 * address, and a paged POI search within 50 km fills a list whose first row is the centre itself.
 * Tapping a row moves the camera there and selects it without restarting the search. A separate
 * location client feeds device fixes to the map's location layer and keeps the latest one as a
 * fallback. The confirm button puts either the selected point or that fix, with its region names,
 * into the result intent.
 */
package com.landanor.meichang.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.more.LocationBean;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.more.adapter.MapPositionAdapter;
import com.jalvotor.im.utils.Log;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.view.BottomRefreshView;
import com.landanor.meichang.view.HeadRefreshView;
import com.landanor.meichang.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ModifyLocationMapActivity extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * The map object, fetched once in initMap; all map listeners and camera moves go through it.
     */
    private AMap aMap;
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.address)
    TextView mAddress;
    // 是否为首次定位
    private boolean isFirstLocate;
    /**
     * Camera target from the last finished move; doSearchQuery searches around it, and while it is
     * null no POI search is sent.
     */
    private LatLng centerLatLng;
    @BindView(R.id.img_center)
    ImageView mImageCenter;
    private Animation bounceAnimation;
    /**
     * Most recent successful non-zero fix; Onclick falls back to it when no address is selected.
     */
    private AMapLocation lastLocation;
    private GeocodeSearch geocodeSearch;
    /**
     * A non-empty selectedAddress marks a usable selection for Onclick; getAddress nulls it, and a
     * reverse geocode or a row tap fills it again.
     */
    private String selectedAddress;
    private LatLng selectedLatLng;
    // 获取到的初始的 地址经纬度和 经纬度展示的地址
    private double latitude;
    private double longitude;
    /**
     * An empty start address means no start point was given: the map-load listener is then not
     * set, so the camera is never moved to the 0,0 defaults.
     */
    private String address;
    private MapPositionAdapter positionAdapter;
    @BindView(R.id.position_list)
    RecyclerView mPositionList;
    @BindView(R.id.send_layout)
    View mSendLayout;
    @BindView(R.id.list_layout)
    View mListLayout;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    /**
     * Only reverse geocoding sets this; a row tap leaves it unchanged, so the result carries the
     * code of the last geocoded centre.
     */
    private String adCode;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    private String provinceName;
    private String cityName;
    private String areaName;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;
    /**
     * Zero-based page of the POI search: load more raises it, a refresh or a new centre resets it
     * to 0, and a failed search steps it back.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Rows shown by the list. When page 0 arrives, row 0 is the centre and the POIs follow, so two
     * full pages of 20 give 41 rows.
     */
    private List<LocationBean> locationBeans;

    /**
     * Keys shared by the launch intent and the result intent, so callers read back the same names.
     */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ADDRESS = "address";

    /**
     * Packs the pick into an intent for setResult; the region names go under literal keys beside
     * the three shared constants.
     */
    private Intent buildResultIntent(double latitude, double longitude, String address,
                                     String adCode, String provinceName, String cityName,
                                     String areaName) {
        Intent intent = new Intent();
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_ADDRESS, address);
        intent.putExtra("adCode", adCode);
        intent.putExtra("provinceRegionName", provinceName);
        intent.putExtra("cityRegionName", cityName);
        intent.putExtra("areaRegionName", areaName);
        return intent;
    }

    /**
     * The null check makes this run once. The map-load and info-window listeners are set only when
     * a start address was passed in, so onMapLoaded moves the camera only in that case.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            initLocationSource();
            if (!TextUtils.isEmpty(address)) {
                setMapListeners();
            }
        }
    }

    private void setMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    private void initLocationSource() {
        aMap.setLocationSource(this);
        // The map calls activate() only while its location layer is on.
        aMap.setMyLocationEnabled(true);
        // initPositionList registers the camera listener on aMap, so it must run after aMap is
        // fetched.
        initPositionList();
    }

    /**
     * Returns null for null input; doSearchQuery relies on this to skip searching before the first
     * camera move.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        if (latlon != null) {
            return new LatLonPoint(latlon.latitude, latlon.longitude);
        }
        return null;
    }

    private void initPositionList() {
        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initRefreshLayout();
        locationBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mPositionList.setLayoutManager(manager);
        positionAdapter = new MapPositionAdapter(this);
        mPositionList.setAdapter(positionAdapter);
        RecyclerViewDivider divider = new RecyclerViewDivider(mActivity, R.drawable.item_pixel_divider);
        mPositionList.addItemDecoration(divider);
        positionAdapter.setOnItemClickListener(new MapPositionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the tapped row and copies its title plus details, its region names and its
                // point into the selection; adCode is not touched.
                positionAdapter.setSelectedPosition(position);
                positionAdapter.notifyDataSetChanged();
                LocationBean locationBean = locationBeans.get(position);
                selectedAddress = locationBean.getPositionTitle() + locationBean.getPositionDetails();
                provinceName = locationBean.getProvinceRegionName();
                cityName = locationBean.getCityRegionName();
                areaName = locationBean.getAreaRegionName();
                selectedLatLng = convertToLatLng(locationBean.getLatLonPoint());
                mAddress.setText(selectedAddress);
                // The flag makes the next onCameraChangeFinish skip its reverse geocode and new
                // search, so the list and the chosen row survive the camera move below.
                skipNextCameraSearch = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLatLng.latitude, selectedLatLng.longitude), 18f));
            }
        });
    }

    private void initRefreshLayout() {
        HeadRefreshView headerView = new HeadRefreshView(mActivity);
        headerView.setArrowResource(R.drawable.redraw_down);
        mRefreshLayout.setHeaderView(headerView);
        BottomRefreshView bottomView = new BottomRefreshView(mActivity);
        mRefreshLayout.setBottomView(bottomView);
        // Load more fetches the next page and appends it; a pull refresh clears the rows and
        // restarts from page 0 around the same centre.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                ++pageIndex;
                doSearchQuery();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 0;
                locationBeans.clear();
                doSearchQuery();
            }
        });
    }

    /**
     * Longitude comes before latitude in the arguments. The picked location comes back through
     * onActivityResult under requestCode with RESULT_OK.
     */
    public static void toModifyMapActivity(Activity activity, double longitude, double latitude, String address,
                                           int requestCode) {
        Intent intent = new Intent(activity, ModifyLocationMapActivity.class);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_ADDRESS, address);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.btn)
    void Onclick() {
        // Proceeds only with a selected address or a device fix, and the selection wins. With the
        // selection, adCode and the region names come from the last geocode or row tap. With the
        // fix, the regions come from the fix and adCode still comes from the last geocode, so it
        // may be null.
        if (TextUtils.isEmpty(selectedAddress) && lastLocation == null) {
            ToastUtils.showShort(this, "获取定位失败");
            return;
        }
        mProgressbar.setVisibility(View.VISIBLE);
        double resultLatitude;
        double resultLongitude;
        String resultAddress;
        String resultAdCode;
        String resultProvinceName;
        String resultCityName;
        String resultAreaName;
        if (!TextUtils.isEmpty(selectedAddress)) {
            resultLatitude = selectedLatLng.latitude;
            resultLongitude = selectedLatLng.longitude;
            resultAddress = selectedAddress;
            resultAdCode = adCode;
            resultProvinceName = provinceName;
            resultCityName = cityName;
            resultAreaName = areaName;
        } else if (lastLocation != null) {
            resultLatitude = lastLocation.getLatitude();
            resultLongitude = lastLocation.getLongitude();
            resultAddress = lastLocation.getAddress();
            resultAdCode = adCode;
            resultProvinceName = lastLocation.getProvince();
            resultCityName = lastLocation.getCity();
            resultAreaName = lastLocation.getDistrict();
        } else {
            return;
        }
        setResult(RESULT_OK, buildResultIntent(resultLatitude, resultLongitude, resultAddress, resultAdCode,
                resultProvinceName, resultCityName, resultAreaName));
        finish();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * No null check, so the point must be non-null.
     */
    public LatLng convertToLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Each call replaces poiQuery, so onPoiSearched can drop results that belong to any older
        // query.
        poiQuery = new PoiSearch.Query("", "", "");// 搜索关键字、poi类型、城市都不传
        poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(pageIndex);// 设置查询页码
        LatLonPoint lp = convertToLatLonPoint(centerLatLng);
        if (lp != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围50000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 50000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        ToastUtils.showShort(mActivity, "权限获取失败!");
    }

    /**
     * 通过地理位置获取定位位置详情
     *
     * @param latLng 经纬度
     */
    public void getAddress(final LatLng latLng) {
        // The selection point changes immediately, and the old address goes with the old point.
        // The address and region fields follow asynchronously in onRegeocodeSearched.
        selectedLatLng = latLng;
        selectedAddress = null;
        LatLonPoint latLonPoint = convertToLatLonPoint(latLng);
        // Reverse-geocodes within a 200-metre range in AMap coordinates; the answer lands in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a custom window for each marker; render fills it with the marker's snippet.
        View view = getLayoutInflater().inflate(R.layout.routing_parent, null);
        render(marker, view);
        return view;
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Set by a row tap and consumed by the very next finished camera move.
     */
    private boolean skipNextCameraSearch = false;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The centre is updated and the bounce plays on every finished move, even a skipped one,
        // so load more after a row tap searches around the tapped point.
        centerLatLng = cameraPosition.target;
        mImageCenter.startAnimation(bounceAnimation);
        if (skipNextCameraSearch) {
            skipNextCameraSearch = false;
            return;
        }
        // For a new centre, select row 0, start the reverse geocode, drop all rows and request
        // page 0 of the POI search; both answers arrive asynchronously.
        positionAdapter.setSelectedPosition(0);
        getAddress(cameraPosition.target);
        pageIndex = 0;
        locationBeans.clear();
        mLoading.setVisibility(View.VISIBLE);
        // The list stays disabled and the spinner shown until onPoiSearched answers.
        mPositionList.setEnabled(false);
        doSearchQuery();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_location_map);
        tvTitle.setText("位置");
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the coordinates at 0 and the address null.
            address = intent.getStringExtra(KEY_ADDRESS);
            longitude = intent.getDoubleExtra(KEY_LONGITUDE, 0);
            latitude = intent.getDoubleExtra(KEY_LATITUDE, 0);
        }
        // The MapView needs its onCreate before getMap is used in initMap.
        mapView.onCreate(bundle);
        // Loaded before initMap because the camera callbacks start this animation.
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_interpolator);
        isFirstLocate = true;
        initMap();
        // Request code 1001 links this request to the @PermissionFail and @PermissionSuccess
        // methods; onRequestPermissionsResult passes the answer to PermissionGen for that
        // dispatch.
        PermissionGen.with(mActivity)
                .addRequestCode(1001)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be gone if onPause ran deactivate.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success. A fix at exactly 0,0 is dropped, and each other good fix
        // goes to the map's location layer and becomes lastLocation.
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getLongitude() == 0 && aMapLocation.getLatitude() == 0) {
                    return;
                }
                locationChangedListener.onLocationChanged(aMapLocation);
                // The first fix zooms to level 16 and shows its address only when no start address
                // was given, so it never overwrites a passed-in location.
                if (isFirstLocate && TextUtils.isEmpty(address)) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    mAddress.setText(aMapLocation.getAddress());
                    isFirstLocate = false;
                }
                lastLocation = aMapLocation;
            } else {
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Centres on the start coordinates at zoom 14; the resulting camera change geocodes and
        // searches that point through onCameraChangeFinish.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while the screen is paused.
        deactivate();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the success code. Any other code, without a message, shows the rows as they are,
        // ends the loading indicators and puts back the page that load more advanced.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results for a query that doSearchQuery has since replaced are ignored.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键词相关的城市信息
                    // Page 0 starts with a row for the centre, built from the current selection
                    // and region names.
                    if (pageIndex == 0) {
                        locationBeans.add(new LocationBean("位置", selectedAddress, convertToLatLonPoint(selectedLatLng),
                                provinceName, cityName, areaName));
                    }
                    for (PoiItem poiItem : poiItems) {
                        LocationBean locationBean = new LocationBean(poiItem.getTitle(), poiItem.getSnippet(),
                                poiItem.getLatLonPoint(), poiItem.getProvinceName(), poiItem.getCityName(),
                                poiItem.getAdName());
                        locationBeans.add(locationBean);
                    }
                    positionAdapter.setData(locationBeans);
                    positionAdapter.notifyDataSetChanged();
                    mPositionList.setEnabled(true);
                    mLoading.setVisibility(View.GONE);
                    mRefreshLayout.finishRefreshing();
                    mRefreshLayout.finishLoadmore();
                    // Row 0 is selected again after page 0 because setData replaced the rows.
                    if (pageIndex == 0) {
                        positionAdapter.setSelectedPosition(0);
                    }
                }
            } else {
                ToastUtils.showShort(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            if (pageIndex > 0) {
                pageIndex--;
            }
            // A refresh or a new centre has already cleared the rows.
            positionAdapter.notifyDataSetChanged();
            mPositionList.setEnabled(true);
            mLoading.setVisibility(View.GONE);
            mRefreshLayout.finishRefreshing();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On 1000, the formatted address, adCode and region names become the selection and are
        // shown. Codes 27 and 32 get their own toasts and any other code gets a generic one; in
        // those cases the selection stays as getAddress left it.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                selectedAddress = result.getRegeocodeAddress().getFormatAddress();
                mAddress.setText(selectedAddress);
                adCode = result.getRegeocodeAddress().getAdCode();
                provinceName = result.getRegeocodeAddress().getProvince();
                cityName = result.getRegeocodeAddress().getCity();
                areaName = result.getRegeocodeAddress().getDistrict();
            } else {
                mAddress.setText("无相关位置");
                ToastUtils.showShort(this, "无相关位置");
            }
        } else if (rCode == 27) {
            ToastUtils.showShort(this, "网络错误");
        } else if (rCode == 32) {
            ToastUtils.showShort(this, "错误编码");
        } else {
            ToastUtils.showShort(this, "定位错误");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    public void render(Marker marker, View view) {
        // Given a non-null root, inflate attaches the routing layout to that view and returns it,
        // so the lookups search the whole window. The navigation view is hidden, and a null
        // snippet shows as empty text.
        View v = getLayoutInflater().inflate(R.layout.routing, (ViewGroup) view);
        v.findViewById(R.id.routing_navi).setVisibility(View.GONE);
        String address = marker.getSnippet();
        ((TextView) v.findViewById(R.id.routing_address)).setText(address == null ? "" : address);
    }

    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
    }

}
