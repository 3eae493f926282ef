/*
 * Confirms delivery of an order on a background thread by calling OrderApi.confirmSend with the
 * order id and the given code, passed through unchanged. It posts one message to the handler: 1
 * with the returned UserProfile, 0 with the error text mapped from the remark, or -1 with the
 * AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.UserProfile;

class OrderSweepDeliverThread extends Thread {
    final Long orderId;
    final String code;
    final Handler handler;
    final MainOrderBidingSuccessActivity activity;

    OrderSweepDeliverThread(MainOrderBidingSuccessActivity activity, Long orderId, String code, Handler handler) {
        this.activity = activity;
        this.orderId = orderId;
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            //结果代码含义：1-发货成功；0-发货失败；-1-异常
            UserProfile resultData = OrderApi.confirmSend(this.activity.appContext, this.orderId, this.code);
            // Any code other than 1 is treated as a failed delivery and reported by its remark.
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
