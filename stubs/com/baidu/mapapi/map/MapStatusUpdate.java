// Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre for the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    /** 地图新的中心点 */
    public LatLng getTarget() {
        return target;
    }
}
