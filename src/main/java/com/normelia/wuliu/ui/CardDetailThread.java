/*
 * Result codes follow the other wallet workers. what is 1 with the Shipment when the unbind call
 * returns code 1, 0 with the ErrorMessages text for any other code, and -1 with the AppException
 * if the call throws.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.CardApi;
import com.normelia.wuliu.model.Shipment;
import com.normelia.wuliu.common.ErrorMessages;

/**
 * Unbinds one card off the UI thread and posts the result to the given handler.
 */
class CardDetailThread extends Thread {
    final MyWalletActivity wallet;
    final Long cardId;
    final Handler handler;

    CardDetailThread(MyWalletActivity activity, Long cardId, Handler handler) {
        this.wallet = activity;
        this.cardId = cardId;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Shipment cards = CardApi.unbindBankCard(wallet.appContext, cardId);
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
        // The Message is sent from this worker thread; handleMessage runs later on the handler's
        // Looper, which is where UI work must happen.
        handler.sendMessage(msg);
    }
}
