/*
 * Runs one order query off the UI thread and reports it to the fragment's handler as a Message. A
 * success sends what 1 with the TrackPage and its total count in arg2. A result code other than 1
 * sends what 0 with an error text, and an AppException sends what -1 with the exception. arg1
 * always carries the action, so LoadResultHandler and applyLoadResult know how to merge.
 */
package com.normelia.wuliu.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.model.TrackPage;
import com.normelia.wuliu.common.ErrorMessages;

class OrderQueryThread extends Thread {
    final NewOrderFragment owner;

    final int action;

    final String cityCode;

    final String districtCode;

    final String endCityCode;

    final String endDistrictCode;

    final int pageIndex;

    final int requestId;

    final Handler handler;

    OrderQueryThread(NewOrderFragment owner, int action, String cityCode, String districtCode, String endCityCode, String endDistrictCode, int pageIndex, int requestId, Handler handler) {
        this.owner = owner;
        this.action = action;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.endCityCode = endCityCode;
        this.endDistrictCode = endDistrictCode;
        this.pageIndex = pageIndex;
        this.requestId = requestId;
        this.handler = handler;
    }

    public void run() {
        Message msg = new Message();
        boolean isRefresh = false;
        // action 2: pull-to-refresh, action 3: load next page
        if (action == 2
                || action == 3) {
            isRefresh = true;
        }
        try {
            Log.d(NewOrderFragment.TAG,
                    "Order CityCode:" + cityCode + "\nOrder DistrictCode:" + districtCode + "\nOrder EndCityCode:" + this.endCityCode + "\nOrder EndDictrictCode:" + endDistrictCode);
            // This network call runs on the worker thread. Exceptions other than AppException are
            // not caught here and end the thread without sending a message.
            TrackPage trackPage = owner.appContext.getOrderList(pageIndex, cityCode,
                    districtCode, this.endCityCode, endDistrictCode, isRefresh);
            // Any result code other than 1 is reported as a server error message with what 0.
            if (trackPage.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(trackPage.getErrorCode());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = trackPage;
                msg.arg2 = trackPage.getTotalCount();
            }

        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Set after the try so that every outcome, errors included, carries the action.
        msg.arg1 = action;
        // 只有在当前请求的是最新页码才需传递数据到页面
        if (owner.requestId == requestId) {
            handler.sendMessage(msg);
        }
    }
}
