/*
 * Fetches one page of orders on a background thread, filtered by the activity's start and end city
 * and district codes, and posts one Message to the given handler. The codes are read from the
 * activity when the thread runs, not when it is created.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.TrackPage;

class MapOrdersLoadThread extends Thread {
    final MapLocationActivity activity;
    final int pageIndex;
    final Handler handler;

    MapOrdersLoadThread(MapLocationActivity activity, int pageIndex, Handler handler) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // Preset so that a result code other than 1 is reported as a failure. what becomes 1 only
        // on success and -1 only on an exception.
        msg.what = 0;

        try {
            Log.d(MapLocationActivity.TAG, "MapOrder startCityCode:" + this.activity.startCityCode);
            Log.d(MapLocationActivity.TAG, "MapOrder startDistrictCode:" + this.activity.startDistrictCode);
            Log.d(MapLocationActivity.TAG, "MapOrder EndCityCode:" + this.activity.endCityCode);
            Log.d(MapLocationActivity.TAG, "MapOrder EndDictrictCode:" + this.activity.endDistrictCode);
            Log.d(MapLocationActivity.TAG, "Current Page Index:" + this.pageIndex);
            TrackPage resultBean = this.activity.appContext.getOrderList(this.pageIndex, this.activity.startCityCode, this.activity.startDistrictCode, this.activity.endCityCode, this.activity.endDistrictCode, true);
            if (resultBean.getCode() != 1) {
                // The remark is mapped to readable text, which the handler shows as a toast.
                msg.obj = ErrorMessages.getErrorMessage(resultBean.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = resultBean;
                // The total count is what the handler uses for paging; 0 means no
                // orders.
                msg.arg1 = resultBean.getTotalCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(MapLocationActivity.TAG, "map load new order error.", e);
            // Any exception ends up here, not only AppException. obj carries just the message
            // text, which may be null.
            msg.what = -1;
            msg.obj = e.getMessage();
        }

        this.handler.sendMessage(msg);
    }
}
