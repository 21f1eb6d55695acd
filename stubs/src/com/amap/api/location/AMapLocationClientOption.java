// Stand-in for the AMap location SDK (com.amap.api.location): the options AMapLocationClient reads.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        // GPS and network providers both.
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    // One fix, then the updates stop.
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
