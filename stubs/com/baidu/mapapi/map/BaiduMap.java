// Stand-in for the Baidu map SDK's BaiduMap: no renderer; it keeps the overlays, the device
// position, the map centre and the listeners that the app sets, and hands them back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MapStatusUpdate mapStatusUpdate;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** 地图上现有的覆盖物 */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Empty here, unlike the Baidu SDK, which applies this marker style.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatusUpdate = update;
    }

    /**
     * Duration ignored and nothing animates, unlike the Baidu SDK, which moves the map over
     * durationMs.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        mapStatusUpdate = update;
    }

    /** 最近一次移动地图的目标 */
    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatusUpdate;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
