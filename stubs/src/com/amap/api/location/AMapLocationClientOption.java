// Stand-in for the AMap location SDK (com.amap.api.location): the options AMapLocationClient reads.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean onceLocation;

    // Hight_Accuracy is the only mode: AMapLocationClient asks both providers.
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    // One fix, then the updates stop.
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
