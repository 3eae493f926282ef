/*
 * Submits a bid on a background thread. It packs the order id, price, needed hours and the invoice
 * and handling flags into a request UserProfile. It sends this with the activity's current
 * longitude and latitude and posts one message to resultHandler.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.UserProfile;

class OrderBidSubmitThread extends Thread {
    final Long orderId;
    final Double price;
    final Double needTime;
    final Long invoiceType;
    final Long handlingType;
    final Handler resultHandler;
    final MainOrderBidingActivity activity;

    OrderBidSubmitThread(MainOrderBidingActivity activity, Long orderId, Double price, Double needTime, Long invoiceType, Long handlingType, Handler resultHandler) {
        this.activity = activity;
        this.orderId = orderId;
        this.price = price;
        this.needTime = needTime;
        this.invoiceType = invoiceType;
        this.handlingType = handlingType;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        Message msg = new Message();

        try {
            UserProfile bidInfo = new UserProfile();
            bidInfo.setSubOrderId(this.orderId);
            bidInfo.setOrderAmount(Double.valueOf(this.price.doubleValue()));
            bidInfo.setNeedHour(this.needTime);
            bidInfo.setInvoice(this.invoiceType);
            bidInfo.setHelpHanding(this.handlingType);

            // The position is read from the activity when the thread runs, not when the bid was
            // entered.
            UserProfile resultData = OrderApi.bidOrder(this.activity.appContext, bidInfo, this.activity.currentLongitude, this.activity.currentLatitude);
            // Any code other than 1 gives what 0, with the error text mapped from the remark.
            if (resultData.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(resultData.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                // On success, obj carries the id returned by getJjOrderId rather than the whole
                // response.
                msg.obj = resultData.getJjOrderId();
            }
        } catch (AppException e) {
            // Only AppException is caught here; the exception object itself goes to the handler.
            msg.what = -1;
            msg.obj = e;
        }

        this.resultHandler.sendMessage(msg);
    }
}
