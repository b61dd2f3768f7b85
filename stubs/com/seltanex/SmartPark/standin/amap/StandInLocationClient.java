/*
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): no GPS, Wi-Fi scan
 * or AMap location server can be had here. As a phone's GPS would, it hands the screen's listener a
 * fix on the main thread once startLocation is called: the point of the setting smartpark.location
 * ("lat,lng"), by default that of the first community in the stand-in backend's seed.json. A
 * Robolectric shadow: src/test/resources/robolectric.properties applies it to every run.
 */
package com.seltanex.SmartPark.standin.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.seltanex.SmartPark.standin.StandInServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapLocationClient.class)
public class StandInLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable fix = () -> listener.onLocationChanged(fix());

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void startLocation() {
        main.post(fix);
    }

    @Implementation
    protected void stopLocation() {
        main.removeCallbacks(fix);
    }

    @Implementation
    protected void onDestroy() {
        stopLocation();
    }

    private static AMapLocation fix() {
        String at = System.getProperty("smartpark.location");
        if (at == null) {
            JsonObject first = StandInServer.seed().getAsJsonArray("communities").get(0).getAsJsonObject();
            at = first.get("latitude").getAsString() + "," + first.get("longitude").getAsString();
        }
        String[] latLng = at.split(",");
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        location.setErrorCode(0);
        return location;
    }
}
