/*
 * Callback for Baidu location fixes. Each fix builds a diagnostic text for the log and saves the
 * latitude and longitude in the application context. While the fragment has no start area, it also
 * hands the located city name to NewOrderFragment.onCityLocated, which fills the start position
 * and reloads the order list from page 1.
 */
package com.normelia.wuliu.widget;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.normelia.wuliu.R;

/**
 * 实现实位回调监听
 */
public class LocationReceiver implements BDLocationListener {

    final NewOrderFragment owner;

    public LocationReceiver(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Receive Location
        StringBuffer sb = new StringBuffer(256);
        // The text is only written to the log at the end of the callback.
        sb.append("\ntime : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // GPS fixes add speed, satellite count and address; network fixes add the address and the
        // carrier.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\ndirection : ");
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append(location.getDirection());
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
        }
        // The coordinates are saved on every fix, whether or not the city check below passes.
        this.owner.appContext.saveLocation(location.getLatitude(),
                location.getLongitude());
        // 设定起点城市: only while no start area is set, so a later fix keeps the one the user chose
        if (!TextUtils.isEmpty(location.getCity()) && TextUtils.isEmpty(owner.startCityCode)) {
            String cityName = location.getCity();
            // This makes onCityLocated look the name up with getAreaName level 1 instead of level
            // 2.
            owner.locatedByCity = true;
            // When the name contains the localized city suffix, only the last character is
            // dropped, so this needs the suffix to be one trailing character. For example, a
            // five-character name ending in it becomes four characters.
            if (cityName.contains(owner
                    .getString(R.string.str_locate_text_city))) {
                cityName = cityName
                        .substring(0, cityName.length() - 1);
            }
            owner.onCityLocated(cityName);
        }

        Log.i(NewOrderFragment.TAG, "BaiduLocationApiDem：" + sb.toString());
    }

}
