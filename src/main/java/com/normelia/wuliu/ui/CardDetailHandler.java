/*
 * Receives account-info results. For 1 it stores the Order as walletInfo and calls refreshBalance.
 * For -1 it shows the exception's toast, and for 0 the error text. Unlike the bind, unbind and
 * withdraw handlers, it dismisses no progress dialog.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.Order;

class CardDetailHandler extends Handler {
    final MyWalletActivity wallet;

    CardDetailHandler(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(wallet.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(wallet.context, msg.obj.toString());
        } else if (msg.what == 1) {
            wallet.walletInfo = (Order) msg.obj;
            wallet.refreshBalance();
        }
    }
}
