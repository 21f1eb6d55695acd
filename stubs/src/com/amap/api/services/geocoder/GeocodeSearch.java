// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): each query is answered by
// android.location.Geocoder off the main thread and reported to the listener on the main thread.
// Codes as the callers read them: 1000 answered (maybe with nothing found), 27 the Geocoder failed.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private static final int MAX_RESULTS = 10;

    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = 27;
                try {
                    List<Address> addresses = geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                    result = new RegeocodeResult(addresses == null || addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0)));
                    code = 1000;
                } catch (IOException e) {
                    // Reported as code 27.
                }
                final RegeocodeResult regeocodeResult = result;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRegeocodeSearched(regeocodeResult, rCode);
                    }
                });
            }
        }).start();
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The blocking lookup by name is deprecated from API 33; the listener form answers there.
            geocoder.getFromLocationName(query.locationName, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    reportGeocode(addresses, 1000);
                }

                @Override
                public void onError(String errorMessage) {
                    reportGeocode(null, 27);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    reportGeocode(geocoder.getFromLocationName(query.locationName, MAX_RESULTS), 1000);
                } catch (IOException e) {
                    reportGeocode(null, 27);
                }
            }
        }).start();
    }

    private void reportGeocode(List<Address> addresses, final int code) {
        List<GeocodeAddress> list = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
            }
        }
        final GeocodeResult result = code == 1000 ? new GeocodeResult(list) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(result, code);
            }
        });
    }
}
