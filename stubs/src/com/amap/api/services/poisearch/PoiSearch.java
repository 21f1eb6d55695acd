// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): the places around the bound's
// centre, as android.location.Geocoder names them near that point, off the main thread; the page
// (page numbers from 0) is reported to the listener on the main thread. The callers search with
// no keyword, type or city, and those are not used. Codes: 1000 answered, 27 the Geocoder failed.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Geocoder geocoder;
    private final Query query;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        /**
         * Never called in this stub, which has no search by place id; in AMap this callback
         * answers searchPOIIdAsyn.
         */
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        private int pageSize;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;

        // The Geocoder takes no radius; its places come nearest first.
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
        }
    }

    public PoiSearch(Context context, Query query) {
        geocoder = new Geocoder(context.getApplicationContext());
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 27;
                try {
                    // Pages are cut from one Geocoder answer, where AMap's service returns the
                    // page asked for: page 2 of size 10 asks for 30 addresses and keeps indexes 20
                    // to 29, or fewer if fewer come back.
                    int from = query.pageNum * query.pageSize;
                    List<Address> addresses = geocoder.getFromLocation(bound.center.getLatitude(),
                            bound.center.getLongitude(), from + query.pageSize);
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    for (int i = from; addresses != null && i < Math.min(addresses.size(), from + query.pageSize); i++) {
                        pois.add(toPoiItem(addresses.get(i)));
                    }
                    result = new PoiResult(query, pois);
                    code = 1000;
                } catch (IOException e) {
                    // Reported as code 27.
                }
                final PoiResult poiResult = result;
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPoiSearched(poiResult, rCode);
                    }
                });
            }
        }).start();
    }

    private static PoiItem toPoiItem(Address address) {
        return new PoiItem(text(address.getFeatureName()),
                address.getMaxAddressLineIndex() < 0 ? "" : text(address.getAddressLine(0)),
                new LatLonPoint(address.getLatitude(), address.getLongitude()),
                text(address.getAdminArea()), text(address.getLocality()), text(address.getSubLocality()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
