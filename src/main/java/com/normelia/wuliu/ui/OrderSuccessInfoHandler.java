/*
 * Receives OrderSuccessInfoThread's result on this handler's thread and closes the loading dialog.
 * It then shows failures as toasts, or stores the loaded order and fills the screen.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.UserProfile;

class OrderSuccessInfoHandler extends Handler {
    final MainOrderBidingSuccessActivity activity;

    OrderSuccessInfoHandler(MainOrderBidingSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(this.activity.context, msg.obj.toString());
        } else if (msg.what == 1) {
            // orderInfo is set before fillOrderInfo is called, so that call sees the new order.
            this.activity.orderInfo = ((UserProfile) msg.obj);
            this.activity.fillOrderInfo();
        }

    }
}
