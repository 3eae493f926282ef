/*
 * Handles a tap on an order marker. It reads the UserProfile stored under "orderInfo" in the
 * marker's extra bundle and shows it in the activity's order card. If reading or showing the order
 * fails, it hides the card and shows a toast instead. In both cases it then changes the icons so
 * that only the tapped marker has the selected icon.
 */
package com.normelia.wuliu.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.UserProfile;

import java.util.Iterator;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapLocationActivity activity;

    MapMarkerClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // A marker with no extra bundle, or with a value that is not a UserProfile, throws
            // here, and control passes to the catch block.
            Bundle extraInfo = marker.getExtraInfo();
            UserProfile orderInfo = (UserProfile) extraInfo.getSerializable("orderInfo");
            this.activity.showOrder(orderInfo);
            this.activity.currentOrder.setVisibility(View.VISIBLE);
            this.activity.bottomLine.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ToastUtils.showShort(this.activity.context, this.activity.getString(R.string.msg_locate_fetch_order_fail));
            this.activity.currentOrder.setVisibility(View.INVISIBLE);
            this.activity.bottomLine.setVisibility(View.INVISIBLE);
        }

        // Highlight the clicked marker and reset all others
        Iterator overlay = this.activity.markerList.iterator();

        // Every marker in markerList is visited, so the marker selected earlier goes back to the
        // default icon.
        while (overlay.hasNext()) {
            Marker item = (Marker) overlay.next();
            if (item.equals(marker)) {
                item.setIcon(this.activity.markerSelected);
            } else {
                item.setIcon(this.activity.markerDefault);
            }
        }

        // Returns false on every path, after both the card update and the icon update.
        return false;
    }
}
