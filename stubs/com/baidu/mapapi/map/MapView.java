// Stand-in for the Baidu map SDK's MapView: a plain View (no map tiles) that owns a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // 不画地图，生命周期无事可做
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
