/*
 * Fetches the user's account info on a worker thread and hands the outcome to the wallet's
 * accountInfoHandler as a Message. On success, what is 1 and obj is the Order. When the returned
 * code is not 1, what is 0 and obj is the ErrorMessages text for the remark. When the call throws,
 * what is -1 and obj is the AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.common.ErrorMessages;

class AccountInfoRunnable implements Runnable {
    final MyWalletActivity wallet;

    AccountInfoRunnable(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Order info = UserApi.getUserInfo(wallet.appContext);
            if (info.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(info.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = info;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        // Result is posted through accountInfoHandler.
        wallet.accountInfoHandler.sendMessage(msg);
    }
}
