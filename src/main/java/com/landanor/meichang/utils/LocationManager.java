package com.landanor.meichang.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The app-wide AMap location client. Each good fix is kept as the last {@link Location} and handed
 * to the one listener set (a new listener replaces the old one).
 */
public class LocationManager implements AMapLocationListener {

    private static LocationManager instance;

    private final AMapLocationClient client;
    private LocationListener listener;
    private Location location;

    private LocationManager(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps locating until {@link #stop()}.
     */
    public void start() {
        start(false);
    }

    /**
     * @param once stop after the first fix
     */
    public void start(boolean once) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(once);
        client.setLocationOption(option);
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    /**
     * The last good fix, null before the first.
     */
    public Location getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        location = new Location(aMapLocation);
        if (listener != null) {
            listener.onSuccessLocationListener(aMapLocation);
        }
    }

    public interface LocationListener {
        void onSuccessLocationListener(AMapLocation location);
    }

    /**
     * A fix as the add screens use it. The region ids are prefixes of the area code: "330106" is
     * province "33", city "3301" and area "330106".
     */
    public static class Location {

        private final String location;
        private final double lng;
        private final double lat;
        private final String adCode;
        private final String provinceRegionName;
        private final String cityRegionName;
        private final String areaRegionName;

        Location(AMapLocation aMapLocation) {
            // The POI name is appended when the address does not hold it already, as the screens do.
            location = aMapLocation.getAddress().contains(aMapLocation.getPoiName())
                    ? aMapLocation.getAddress() : aMapLocation.getAddress() + aMapLocation.getPoiName();
            lng = aMapLocation.getLongitude();
            lat = aMapLocation.getLatitude();
            adCode = aMapLocation.getAdCode();
            provinceRegionName = aMapLocation.getProvince();
            cityRegionName = aMapLocation.getCity();
            areaRegionName = aMapLocation.getDistrict();
        }

        public String getLocation() {
            return location;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getProvinceRegionId() {
            return adCode.substring(0, 2);
        }

        public String getCityRegionId() {
            return adCode.substring(0, 4);
        }

        public String getAreaRegionId() {
            return adCode;
        }

        public String getProvinceRegionName() {
            return provinceRegionName;
        }

        public String getCityRegionName() {
            return cityRegionName;
        }

        public String getAreaRegionName() {
            return areaRegionName;
        }
    }
}
