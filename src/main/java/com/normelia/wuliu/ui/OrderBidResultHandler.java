/*
 * Handles the result that OrderBidSubmitThread posts, on this handler's thread; on success it
 * leaves the bid screen and returns to the home screen.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class OrderBidResultHandler extends Handler {
    final MainOrderBidingActivity activity;

    OrderBidResultHandler(MainOrderBidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Enabled again on every outcome, so a failed bid can be submitted again.
        this.activity.submitButton.setEnabled(true);
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(this.activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(this.activity.context, msg.obj.toString());
        } else if (msg.what == 1) {
            //结果代码含义：1-抢单成功；0-抢单失败；-1-异常
            this.activity.finish();
            // msg.obj is not read on success; the user goes home with the same slide the back
            // button uses.
            this.activity.startActivity(this.activity.createHomeIntent());
            this.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

    }
}
