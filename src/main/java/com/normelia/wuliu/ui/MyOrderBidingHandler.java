/*
 * Main-thread handler that takes the result of an order lookup for MainMyOrderBidingActivity. It
 * closes the loading dialog, then either reports an error or stores and shows the order.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.UserProfile;

class MyOrderBidingHandler extends Handler {
    final MainMyOrderBidingActivity activity;

    MyOrderBidingHandler(MainMyOrderBidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Closes the dialog first for every message code, so it goes away whether the lookup
        // failed or succeeded.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if (msg.what == -1) { // 有异常--显示异常
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            // Code 0 carries an error text in obj, turned into a string for the toast.
            ToastUtils.showShort(activity.context, msg.obj.toString());
        } else if (msg.what == 1) {
            // Code 1 stores the fetched info on the activity before fillOrderInfo reads it; any
            // other code only closes the dialog.
            activity.orderInfo = (UserProfile) msg.obj;
            activity.fillOrderInfo();
        }
    }
}
