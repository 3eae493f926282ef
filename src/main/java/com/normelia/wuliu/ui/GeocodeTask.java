package com.normelia.wuliu.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.normelia.wuliu.model.UserProfile;

/**
 * AsyncTask异步调用地理编码解析
 */
class GeocodeTask extends AsyncTask implements OnGetGeoCoderResultListener {
    /**
     * Map screen that owns the marker list, the map and the marker icon that results are added to.
     */
    final MapLocationActivity activity;
    GeoCoder geoCoder = null;
    /**
     * 异步方式 发起地理编码(地址信息->经纬度)请求
     * 获得位置并且添加地图图标。
     *
     * @param activity
     *            地图主窗口
     */
    public GeocodeTask(MapLocationActivity activity, UserProfile orderInfo) {
        // The coder is created and its listener registered here, so a result can arrive for any
        // geocode call made later.
        this.activity = activity;
        /**
         * 初始化地理编码查询接口
         */
        this.geoCoder = GeoCoder.newInstance();
        /**
         * 注册 地理编码监听器
         */
        geoCoder.setOnGetGeoCodeResultListener(this);
        this.orderInfo = orderInfo;
    }

    private UserProfile orderInfo;

    // 发起地理编码(地址信息->经纬度)请求
    protected String geocodeAddress(String... params) {
        // 尝试地理编码
        try {
            Log.d(MapLocationActivity.TAG, "param[0]:" + params[0]);
            /**
             * 发起地理编码请求，查询相应的地址
             * 地理编码查询接口
             */
            geoCoder.geocode(new GeoCodeOption().city("").address(params[0]));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(MapLocationActivity.TAG, "发起地理编码(地址信息->经纬度)请求失败");
        }
        return null;
    }

    // 异步调用地理编码
    protected Object doInBackground(Object[] params) {
        return geocodeAddress((String[]) params);
    }

    /**
     * A null result or any error code adds no marker and skips the log and the itemNumber increment.
     */
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null
                || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        double latitude =0;
        double longitude =0;
        try {
            //地理编码查询结果，取得经纬度。
            latitude = (geoCodeResult.getLocation().latitude);
            longitude = geoCodeResult.getLocation().longitude;
                        /*
                         * 将纬度和经度转换为LatLng对象
                         */
            LatLng point = new LatLng(latitude, longitude);
            /*
             * 在地图上添加一个气泡覆盖物并保存到markerList中
             */
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            // The marker carries the order in its extra bundle under "orderInfo" and is kept in
            // markerList.
            activity.markerList.add((Marker) activity.baiduMap.addOverlay(new MarkerOptions().position(point)
                    .icon(activity.markerDefault).extraInfo(bundle)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // itemNumber goes up once per result that gets past the error check, even if adding the
        // marker threw, in which case the logged coordinates stay 0.
        Log.d(MapLocationActivity.TAG, "Item " + activity.itemNumber++ + " LatLng:"+latitude+"_"+longitude);
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

}
