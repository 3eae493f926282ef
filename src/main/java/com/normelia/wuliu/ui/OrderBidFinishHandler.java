/*
 * Handles the outcome of a receive confirmation on this handler's thread. It closes the loading
 * dialog, then shows a toast for an AppException (-1) or a message text (0). On success (1) it
 * sets the order status to 3, relabels and disables the scan button, and shows a success dialog.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class OrderBidFinishHandler extends Handler {
    final MainOrderBidingSuccessActivity activity;

    OrderBidFinishHandler(MainOrderBidingSuccessActivity activity) {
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
            // OrderSweepResultHandler sets status 2 after a delivery scan; this handler sets 3
            // after a receive confirmation.
            this.activity.orderStatus = 3;
            this.activity.scanButton.setText(R.string.str_order_bid_finish);
            // With the button disabled, no further scan can be started from it.
            this.activity.scanButton.setEnabled(false);
            (new SweetAlertDialog(this.activity.context, SweetAlertDialog.SUCCESS_TYPE)).setTitleText(this.activity.getString(R.string.msg_order_receive)).setConfirmText(this.activity.getString(R.string.dialog_ok)).show();
        }
    }
}
