/*
 * Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch), which asks AMap's
 * servers. It answers on the main thread from the places list of the stand-in backend's seed.json:
 * the places whose name or address holds the query's keyword and, when a search bound is set, that
 * lie within its range of its centre. A Robolectric shadow: src/test/resources/robolectric.properties
 * applies it to every run.
 */
package com.seltanex.SmartPark.standin.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltanex.SmartPark.standin.StandInServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;

@Implements(PoiSearch.class)
public class StandInPoiSearch {
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound b) {
        bound = b;
    }

    @Implementation
    protected void searchPOIAsyn() {
        String key = query.getQueryString() == null ? "" : query.getQueryString();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (JsonElement e : StandInServer.seed().getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            LatLonPoint at = new LatLonPoint(p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            String title = p.get("title").getAsString();
            String address = p.get("address").getAsString();
            if ((title.contains(key) || address.contains(key))
                    && (bound == null || metres(bound.getCenter(), at) <= bound.getRange())) {
                PoiItem item = new PoiItem(p.get("id").getAsString(), at, title, address);
                item.setProvinceName(p.get("province").getAsString());
                item.setCityName(p.get("city").getAsString());
                item.setAdName(p.get("area").getAsString());
                found.add(item);
            }
        }
        PoiResult result = PoiResult.createPagedResult(query, bound, Collections.emptyList(), Collections.emptyList(),
                query.getPageSize(), 1, found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
    }

    /** Distance on the ground, near enough over a few kilometres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dy = (a.getLatitude() - b.getLatitude()) * 111_000;
        double dx = (a.getLongitude() - b.getLongitude()) * 111_000 * Math.cos(Math.toRadians(a.getLatitude()));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
