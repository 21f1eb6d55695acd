// Stand-in for the AMap location SDK (com.amap.api.location): the position comes from
// android.location.LocationManager (GPS and network providers: the last known fix at once, then
// updates), the address parts from android.location.Geocoder on a background thread; the listener
// is called on the main thread. The Geocoder's Address has no area code: adCode is read from its
// extras under "adcode", as a geocoding provider for China may put it there. A fix whose address
// (with its area code) can't be found is reported as a failure, as AMap's good fixes always carry one.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    // Between fixes, in ms.
    private static final long INTERVAL = 2000;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(fix);
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        locationManager.removeUpdates(updates);
        try {
            boolean enabled = false;
            Location last = null;
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    enabled = true;
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            if (!enabled) {
                fail(13, "定位失败，GPS和网络定位都不可用");
                return;
            }
            if (last != null) {
                deliver(last);
                if (option.onceLocation) {
                    return;
                }
            }
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, INTERVAL, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            fail(12, "缺少定位权限");
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AMapLocation location = new AMapLocation(fix);
                try {
                    List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        fill(location, addresses.get(0));
                    }
                } catch (IOException e) {
                    // Reported below as a fix without an address.
                }
                if (location.adCode.isEmpty()) {
                    fail(8, "逆地理编码失败，找不到该位置的地址");
                } else {
                    report(location);
                }
            }
        }).start();
    }

    private static void fill(AMapLocation location, Address address) {
        location.province = text(address.getAdminArea());
        location.city = text(address.getLocality());
        location.district = text(address.getSubLocality());
        location.adCode = address.getExtras() == null ? "" : text(address.getExtras().getString("adcode"));
        location.address = address.getMaxAddressLineIndex() < 0 ? "" : text(address.getAddressLine(0));
        location.poiName = text(address.getFeatureName());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void fail(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        report(location);
    }

    private void report(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
