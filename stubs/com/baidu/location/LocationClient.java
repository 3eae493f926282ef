// Stand-in for the Baidu location SDK's LocationClient: hands on to
// android.location.LocationManager (GPS and network providers), and to android.location.Geocoder
// for the address when the option asks for it. Positions stay in the coordinates the device
// reports, the same ones the GeoCoder stand-in returns, so distances between them hold.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : providers()) {
            try {
                // A span below 1000 ms keeps updates coming here as often as the provider allows;
                // the Baidu SDK instead locates only once for such a span.
                locationManager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0,
                        providerListener, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for " + provider);
            }
        }
        // 先报告最近一次已知位置
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(first);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
    }

    /** 高精度模式或打开GPS时使用GPS，网络定位总是使用 */
    private List<String> providers() {
        List<String> result = new ArrayList<String>();
        List<String> all = locationManager.getAllProviders();
        if ((option.openGps || option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy)
                && all.contains(LocationManager.GPS_PROVIDER)) {
            result.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            result.add(LocationManager.NETWORK_PROVIDER);
        }
        return result;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location, option.isNeedAddress ? findAddress(location) : null, operators());
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private Address findAddress(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = GeoCoder.getGeocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            Log.w(TAG, "address lookup failed: " + e.getMessage());
            return null;
        }
    }

    private int operators() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        if (operator == null) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }
}
