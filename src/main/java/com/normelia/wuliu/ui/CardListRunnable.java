/*
 * Loads bank cards on a worker thread and posts them to bankCardHandler. On success, what is 1
 * with the CargoPage and arg1 holds its total count. For any other code, what is 0 with the
 * ErrorMessages text. On an AppException, what is -1 with the exception.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.CardApi;
import com.normelia.wuliu.model.CargoPage;
import com.normelia.wuliu.common.ErrorMessages;

class CardListRunnable implements Runnable {
    final MyWalletActivity wallet;

    CardListRunnable(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            CargoPage cards = CardApi.listBankCards(wallet.appContext, 1, 10);
            if (cards.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(cards.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = cards;
                // The total card count rides in arg1 and becomes cardCount in the handler.
                msg.arg1 = cards.getTotalCount();
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        wallet.bankCardHandler.sendMessage(msg);
    }
}
