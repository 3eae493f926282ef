/*
 * When the locate view is clicked, moves the Baidu map back to the activity's stored latLng with a
 * 500 ms animation.
 */
package com.normelia.wuliu.ui;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapLocateClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapLocateClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // newLatLng only moves the map's centre and leaves the zoom level unchanged.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(this.activity.latLng);
        this.activity.baiduMap.animateMapStatus(status, 500);
    }
}
