/*
 * Handler that takes the result of an order lookup for MainOrderBidingActivity. It closes the
 * loading dialog, then shows the error or stores and displays the order.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.UserProfile;

class OrderBidingHandler extends Handler {
    final MainOrderBidingActivity activity;

    OrderBidingHandler(MainOrderBidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Closes the dialog for every message code, before looking at what the code is.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if (msg.what == -1) { // 有异常--显示异常
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            // Code 0 carries an error text in obj.
            ToastUtils.showShort(activity.context, msg.obj.toString());
        } else if (msg.what == 1) {
            // Code 1 stores the UserProfile on the activity before fillOrderInfo reads it; unknown
            // codes only close the dialog.
            activity.orderInfo = (UserProfile) msg.obj;
            activity.fillOrderInfo();
        }
    }
}
