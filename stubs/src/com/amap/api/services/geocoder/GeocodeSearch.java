// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): each query is answered by
// android.location.Geocoder off the main thread and reported to the listener on the main thread.
// Codes as the callers read them: 1000 answered (maybe with nothing found), 27 the Geocoder failed.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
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
        new Thread(new Lookup<RegeocodeResult>() {
            @Override
            RegeocodeResult look() throws IOException {
                List<Address> addresses = geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                // Looks up one address at most; AMap's reverse geocode also lists nearby places,
                // roads and crossroads, which this stub's RegeocodeAddress does not carry.
                return new RegeocodeResult(addresses == null || addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0)));
            }

            @Override
            void report(RegeocodeResult result, int code) {
                listener.onRegeocodeSearched(result, code);
            }
        }).start();
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Lookup<GeocodeResult>() {
            @Override
            GeocodeResult look() throws IOException {
                List<Address> addresses = geocoder.getFromLocationName(query.locationName, MAX_RESULTS);
                List<GeocodeAddress> list = new ArrayList<>();
                if (addresses != null) {
                    for (Address address : addresses) {
                        // Each match keeps only its point; AMap's GeocodeAddress also gives the
                        // formatted address, province, city, district and area code, which this
                        // stub's GeocodeAddress lacks.
                        list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
                    }
                }
                return new GeocodeResult(list);
            }

            @Override
            void report(GeocodeResult result, int code) {
                listener.onGeocodeSearched(result, code);
            }
        }).start();
    }

    /** Runs look() off the main thread; reports its result with 1000, or null with 27 when the Geocoder failed. */
    private abstract class Lookup<T> implements Runnable {
        abstract T look() throws IOException;

        abstract void report(T result, int code);

        @Override
        public void run() {
            T result = null;
            int code = 27;
            try {
                result = look();
                code = 1000;
            } catch (IOException e) {
                // Reported as code 27.
            }
            final T answer = result;
            final int rCode = code;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(answer, rCode);
                }
            });
        }
    }
}
