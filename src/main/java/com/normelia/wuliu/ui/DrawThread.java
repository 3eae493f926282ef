/*
 * Runs a withdrawal for one card and amount on its own thread and posts the outcome to the Handler
 * the caller passes in. what is 1 with the Shipment when the code is 1, 0 with the ErrorMessages
 * text for any other code, and -1 with the AppException if the call throws.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.CardApi;
import com.normelia.wuliu.model.Shipment;
import com.normelia.wuliu.common.ErrorMessages;

class DrawThread extends Thread {
    final MyWalletActivity wallet;
    final Long cardId;
    final Double amount;
    final Handler handler;

    DrawThread(MyWalletActivity activity, Long cardId, Double amount, Handler handler) {
        this.wallet = activity;
        this.cardId = cardId;
        this.amount = amount;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Shipment cards = CardApi.withdraw(wallet.appContext, cardId, amount);
            if (cards.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(cards.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = cards;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
