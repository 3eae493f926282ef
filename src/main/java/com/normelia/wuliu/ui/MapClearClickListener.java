/*
 * Hides the order card and its bottom line, clears every overlay on the map, and reloads orders
 * for the activity's pageIndex, which the load handler advances after each successful load.
 */
package com.normelia.wuliu.ui;

import android.view.View;

class MapClearClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapClearClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.currentOrder.setVisibility(View.INVISIBLE);
        this.activity.bottomLine.setVisibility(View.INVISIBLE);
        this.activity.baiduMap.clear();
        this.activity.loadOrders(this.activity.pageIndex);
    }
}
