// Stand-in for the Baidu map SDK's GeoCoder: hands on to android.location.Geocoder and delivers
// the result to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {
    private static final String TAG = "GeoCoder";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private static Geocoder geocoder;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * 地址（城市+地址）转经纬度。查询在调用线程上进行（应用都在后台线程调用），结果在主线程回调。
     */
    public boolean geocode(GeoCodeOption option) {
        String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            deliver(null);
            return false;
        }
        Geocoder geocoder = getGeocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.w(TAG, "geocode failed: " + errorMessage);
                    deliver(null);
                }
            });
        } else {
            // Below API 33 the system lookup blocks here until it answers, while the Baidu SDK's
            // geocode call returns at once and answers later through the listener.
            try {
                deliver(geocoder.getFromLocationName(name, 1));
            } catch (Exception e) {
                Log.w(TAG, "geocode failed: " + e.getMessage());
                deliver(null);
            }
        }
        return true;
    }

    /** 进程内共用的系统Geocoder（测试时可通过它设定地理编码结果） */
    public static synchronized Geocoder getGeocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context);
        }
        return geocoder;
    }

    private void deliver(List<Address> addresses) {
        LatLng location = null;
        if (addresses != null && !addresses.isEmpty() && addresses.get(0).hasLatitude() && addresses.get(0).hasLongitude()) {
            location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        }
        final GeoCodeResult result = new GeoCodeResult(location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }
}
