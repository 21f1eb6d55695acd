package com.landanor.meichang.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

/**
 * Hands a route over to a navigation app. AMap's coordinates are GCJ-02.
 */
public class AMapUtil {

    /**
     * Driving directions in Baidu Map from one named point to another.
     */
    public static void naviByBaidu(Activity activity, String fromName, String toName, LatLng from, LatLng to) {
        String uri = "baidumap://map/direction?origin=name:" + Uri.encode(fromName) + "|latlng:"
                + from.latitude + "," + from.longitude
                + "&destination=name:" + Uri.encode(toName) + "|latlng:" + to.latitude + "," + to.longitude
                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        start(activity, uri, "请先安装百度地图");
    }

    /**
     * Navigation in Gaode (AMap) from the current position to the point given.
     *
     * @param style the route preference, as Gaode numbers them
     */
    public static void naviByGaode(Activity activity, String sourceApplication, String poiName, String lat,
                                   String lon, String style) {
        // dev=0: the point is GCJ-02 already.
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication) + "&poiname="
                + Uri.encode(poiName) + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=" + style;
        start(activity, uri, "请先安装高德地图");
    }

    private static void start(Activity activity, String uri, String notInstalled) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(activity, notInstalled);
        }
    }
}
