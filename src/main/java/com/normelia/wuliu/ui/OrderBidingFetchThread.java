/*
 * Worker thread that fetches an order's bidding info through OrderApi and posts the outcome to the
 * given handler as a single Message. The what code tells the receiver how to read obj: -1 carries
 * the AppException, 0 an error text, and 1 the fetched UserProfile.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.OrderApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.UserProfile;

class OrderBidingFetchThread extends Thread {
    final MainMyOrderBidingActivity activity;
    final Long orderId;
    final Handler handler;

    OrderBidingFetchThread(MainMyOrderBidingActivity activity, Long orderId, Handler handler) {
        this.activity = activity;
        this.orderId = orderId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // One message is built and sent on each path that ends normally, whether the call
        // succeeded or failed with AppException.
        Message msg = new Message();
        UserProfile orderInfo = null;
        try {
            orderInfo = OrderApi.getBidingInfo(activity.appContext, orderId);

            // Any code other than 1 counts as a failure; the remark is mapped to display text
            // through ErrorMessages.
            if (orderInfo.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(orderInfo.getRemark());

                msg.what = 0;
            } else {
                msg.what = 1;// 成功
                msg.obj = orderInfo;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Sent from this worker thread; the handler delivers it on the thread its looper belongs
        // to.
        handler.sendMessage(msg);
    }
}
