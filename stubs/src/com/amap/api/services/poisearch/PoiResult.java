// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): one page of places, with the
// query that asked for it.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    // Cities suggested for a keyword that found nothing: the Geocoder gives none.
    public List<String> getSearchSuggestionCitys() {
        return Collections.emptyList();
    }
}
