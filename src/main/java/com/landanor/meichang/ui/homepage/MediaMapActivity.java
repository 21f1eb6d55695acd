/*
 * Shows one location, passed in through the launch intent, as a marker on an AMap 2D map whose
 * info window can open a navigation chooser. onCreate reads the extras, hands saved state to the
 * MapView, configures the map and its marker icon, starts location updates, builds the popup, and
 * only then adds the marker. That order matters because adding the marker shows its info window,
 * which goes through buildInfoView, and its click handler uses the popup views. The current
 * location arrives asynchronously through LocationManager and is kept for the naviByBaidu route.
 * The lifecycle overrides forward to the MapView, and onDestroy also stops location updates and
 * releases the icon.
 */
package com.landanor.meichang.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.AMapUtil;
import com.landanor.meichang.utils.LocationManager;

public class MediaMapActivity extends BaseActivity {

    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.amapView) MapView mapView;
    @BindView(R.id.media_map_container) LinearLayout content;
    /**
     * When true, the info window hides its navigation entry. It comes from the "onlyView" extra
     * and defaults to false.
     */
    private boolean onlyView;
    private AMap aMap;
    private BitmapDescriptor markerIcon;
    /**
     * Read from the intent extras. A missing extra gives 0.
     */
    private double latitude, longitude;
    private String address;
    /**
     * Stays null until the first non-null fix arrives from LocationManager. Null fixes are
     * ignored, so an earlier fix is kept.
     */
    private AMapLocation currentLocation;//当前位置
    private static final int fillColor = Color.argb(180, 3, 145, 255);
    private static final int strokeColor = Color.argb(10, 0, 0, 180);

    /**
     * These views live inside the popup layout and are looked up once in initPopupWindow.
     * showNaviDialog replaces their click listeners on every call.
     */
    private TextView titleView;
    private TextView baiduButton;
    private TextView gaodeButton;
    private TextView cancelButton;
    private PopupWindow popupWindow;

    /**
     * Builds the custom info window for the marker, showing the address taken from the intent.
     */
    @NonNull
    private View buildInfoView(final Marker marker) {
        RelativeLayout parentView =
                (RelativeLayout) getLayoutInflater().inflate(R.layout.routing_parent, null);
        // Because a root is passed, inflate attaches the routing layout to parentView and returns
        // parentView. The later findViewById calls therefore search the whole attached tree.
        View view = getLayoutInflater().inflate(R.layout.routing, parentView);
        TextView addressView = view.findViewById(R.id.routing_address);
        addressView.setText(address);
        if (onlyView) {
            view.findViewById(R.id.routing_navi).setVisibility(View.GONE);
        } else {
            TextView naviView = view.findViewById(R.id.routing_navi);
            naviView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's content container is the popup's anchor. The captured marker
                    // supplies the destination position.
                    showNaviDialog(content, marker);
                }
            });
        }
        return view;
    }

    /**
     * 请求当前位置
     */
    private void requestLocation() {
        LocationManager.getInstance(this).setListener(new LocationManager.LocationListener() {
            @Override
            public void onSuccessLocationListener(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                MediaMapActivity.this.currentLocation = aMapLocation;
            }
        });
        LocationManager.getInstance(this).start();
    }

    /**
     * 在指定位置添加标记，并以动画移动可视区域到该标记
     */
    private void addMarkerAt(double longitude, double latitude) {
        MarkerOptions option = new MarkerOptions();
        option.icon(markerIcon);
        // An anchor of (0.5, 0.5) centres the pin image on the coordinate rather than placing its
        // bottom edge there.
        option.anchor(0.5f, 0.5f);
        // LatLng takes latitude first, while this method takes longitude first. onCreate passes
        // (longitude, latitude) to match.
        option.position(new LatLng(latitude, longitude));
        option.title("title");
        option.snippet("snippet");
        Marker marker = aMap.addMarker(option);
        // Showing the info window calls the adapter set in setupMap, so buildInfoView runs here.
        marker.showInfoWindow();
        // Centres on the marker at zoom level 15 with an animation.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
    }

    private void showNaviDialog(View parentView, final Marker marker) {
        titleView.setText("请选择导航方式");
        baiduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the popup before navigation starts, so it is not left open
                // behind the launched screen.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // true selects the naviByBaidu branch of startNavi.
                startNavi(address, marker.getPosition(), true);
            }
        });
        gaodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                startNavi(address, marker.getPosition(), false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Anchored at the bottom centre of the window that contains parentView, with no offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setupMap(AMap aMap) {
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(final Marker marker) {
                return buildInfoView(marker);
            }

        });

        // Must be created before addMarkerAt runs. It is recycled in onDestroy.
        markerIcon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(this.getResources(), R.drawable.purple_pin)
        );
    }

    /**
     * The Baidu branch does nothing until a location fix exists, as it reads it. The Gaode branch
     * needs none.
     */
    private void startNavi(String address, LatLng latLng, boolean isBaidu) {
        if (currentLocation == null && isBaidu) {
            return;
        }
        if (isBaidu) {
            AMapUtil.naviByBaidu(
                    this,
                    currentLocation.getAddress(),
                    address,
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    latLng
            );
        } else {
            // The coordinates are passed as text built by concatenation; for example, latitude
            // 31.2 becomes "31.2".
            AMapUtil.naviByGaode(
                    mActivity, getString(R.string.app_name), "", latLng.latitude + "", latLng.longitude + "", "2"
            );
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_media_map);

        // If the extras are absent, the marker lands at (0, 0) and the address is null.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        address = getIntent().getStringExtra("location");
        onlyView = getIntent().getBooleanExtra("onlyView", false);
        mTitleTv.setText(onlyView ? "位置" : "导航");

        mapView = findViewById(R.id.amapView);
        // The saved state must reach the MapView before getMap and any later use of the map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // setupMap runs before addMarkerAt, so the icon and the info window adapter are ready when
        // the marker is added.
        setupMap(aMap);
        requestLocation();
        initPopupWindow();

        addMarkerAt(longitude, latitude);
    }

    private void initPopupWindow() {
        ColorDrawable dw = new ColorDrawable(0x000000);
        View view = getLayoutInflater().inflate(R.layout.navigation, null);
        // The final true makes the popup focusable, so its content receives key events such as
        // Back.
        popupWindow =
                new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(dw);
        /** 设置按键监听 */
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back closes the popup. Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        titleView = view.findViewById(R.id.title);
        baiduButton = view.findViewById(R.id.baidu);
        gaodeButton = view.findViewById(R.id.gaode);
        cancelButton = view.findViewById(R.id.cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so the listener set in requestLocation does not outlive the
        // screen.
        LocationManager.getInstance(this).stop();
        popupWindow.dismiss();
        markerIcon.recycle();
        mapView.onDestroy();
    }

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

    /**
     * Opens the screen in navigation mode, with onlyView set to false.
     */
    public static void start(Context ctx, double longitude, double latitude, String location) {
        start(ctx, longitude, latitude, location, false);
    }

    /**
     * These extra keys must match the ones onCreate reads. A mismatch silently yields the default
     * values.
     */
    public static void start(Context ctx, double longitude, double latitude, String location, boolean onlyView) {
        Intent intent = new Intent(ctx, MediaMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("location", location);
        intent.putExtra("onlyView", onlyView);
        ctx.startActivity(intent);
    }

    /**
     * Only back_rl is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.back_rl)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            default:
                break;
        }
    }
}
