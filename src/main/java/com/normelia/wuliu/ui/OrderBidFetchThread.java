/*
 * Loads the sub-order details for orderId on a background thread and posts one message to the
 * handler. what is 1 with the UserProfile, 0 with the error text mapped from the server remark, or
 * -1 with the AppException itself, for the handler to show.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.UserProfile;

class OrderBidFetchThread extends Thread {
    final Long orderId;
    final Handler handler;
    final MainOrderBidingActivity activity;

    OrderBidFetchThread(MainOrderBidingActivity activity, Long orderId, Handler handler) {
        this.activity = activity;
        this.orderId = orderId;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            //结果代码含义：1-信息获取成功；0-信息获取失败；-1-异常
           UserProfile resultData = OrderApi.getSubOrderInfo(this.activity.appContext, this.orderId);
            // Only result code 1 counts as success; any other code is reported through its remark.
            if (resultData.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(resultData.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = resultData;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
