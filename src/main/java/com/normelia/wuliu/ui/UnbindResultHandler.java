/*
 * Handles unbind results. It dismisses the progress dialog, then shows the exception toast for -1
 * or the error text for 0. For 1 it shows a success toast and reloads the card list, so the list
 * and cardCount drop the removed card.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class UnbindResultHandler extends Handler {
    final MyWalletActivity wallet;

    UnbindResultHandler(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (wallet.progressDialog.isShowing()) {
            wallet.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(wallet.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(wallet.context, msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showShort(wallet.context, R.string.msg_unbind_success);
            // 刷新列表
            new Thread(new CardListRunnable(wallet)).start();
        }
        super.handleMessage(msg);
    }
}
