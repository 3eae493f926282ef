/*
 * Handles the outcome of a delivery confirmation on this handler's thread. It closes the loading
 * dialog, then shows a toast for an AppException (-1) or a message text (0). On success (1) it
 * sets the order status to 2, turns the scan button into a disabled green "delivering" button, and
 * shows a success dialog that DismissSweetClickListener closes.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class OrderSweepResultHandler extends Handler {
    final MainOrderBidingSuccessActivity activity;

    OrderSweepResultHandler(MainOrderBidingSuccessActivity activity) {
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
            // Status 2 marks the order as being delivered; OrderBidFinishHandler sets 3 after a
            // receive confirmation.
            this.activity.orderStatus = 2;
            this.activity.scanButton.setText(R.string.str_order_sweep_delivering);
            this.activity.scanButton.setBackgroundResource(R.drawable.btn_style_green);
            // With the button disabled, no second delivery scan can be started from it.
            this.activity.scanButton.setEnabled(false);
            (new SweetAlertDialog(this.activity.context, SweetAlertDialog.SUCCESS_TYPE)).setTitleText(this.activity.getString(R.string.msg_order_deliver)).setConfirmText(this.activity.getString(R.string.dialog_ok)).setConfirmClickListener(new DismissSweetClickListener(this)).show();
        }

    }
}
