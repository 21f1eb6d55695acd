// Stand-in for the AMap location SDK (com.amap.api.location): a device fix from
// android.location.LocationManager with the address parts android.location.Geocoder gave for it.
// Error code 0 for a fix, 12 without location permission, 13 with no location provider switched on.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    // Filled by AMapLocationClient; "" where the Geocoder gave nothing.
    String province = "";
    String city = "";
    String district = "";
    String adCode = "";
    String address = "";
    String poiName = "";
    int errorCode;
    String errorInfo = "success";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
