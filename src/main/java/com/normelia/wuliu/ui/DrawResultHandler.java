/*
 * Handles withdrawal results. It clears the amount and dismisses the progress dialog first. Then
 * it shows the error toast for -1 or 0, or, for 1, a success toast and starts AccountInfoRunnable
 * to fetch the account info again.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class DrawResultHandler extends Handler {
    final MyWalletActivity wallet;

    DrawResultHandler(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The amount is cleared on failures too, so any new attempt needs the amount typed again.
        wallet.amountInput.setText("");
        if (wallet.progressDialog.isShowing()) {
            wallet.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(wallet.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(wallet.context, msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showShort(wallet.context, R.string.msg_draw_success);
            // 查询余额
            new Thread(new AccountInfoRunnable(wallet)).start();
        }
        super.handleMessage(msg);
    }
}
