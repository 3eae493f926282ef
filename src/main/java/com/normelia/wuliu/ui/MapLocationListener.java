/*
 * Receives location fixes asynchronously and shows each one as the current-position marker on the
 * activity's map. Only the first fix after the screen opens moves the map. That fix is recorded in
 * latLng and the map centre animates to it; firstLocate stays false afterwards.
 */
package com.normelia.wuliu.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
 */
public class MapLocationListener implements BDLocationListener {
    final MapLocationActivity activity;
    protected MapLocationListener(MapLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || activity.mapView == null) {
            return;
        }
        // Accuracy comes from the fix radius. The direction is always a fixed 100 degrees and is
        // not read from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)// 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Every accepted fix updates the marker, whether or not it is the first.
        activity.baiduMap.setMyLocationData(locData);
        /*
         * 首次进入地图使用定位设置地图的显示中心点
         */
        if (activity.firstLocate) {
            // 设置是否第一次进入此界面
            activity.firstLocate = false;
			/*
			 * 获得设备的当前位置
			 */
            activity.latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            /*
             * 更新地图为当前设备所在的位置
             */
            // 根据坐标实例化一个MapStatusUpdate对象，并以动画的方式更新地图画面的显示中心点
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(activity.latLng);
            // 执行更新地图中心坐标
            activity.baiduMap.animateMapStatus(msu);
        }
    }
}
