/*
 * Sends the bind-card request from a worker thread, using the card number, cardholder name and
 * bank index collected by the add-card dialog, and posts the result to bindCardHandler. On
 * success, what is 1 with the Shipment. For any other code, what is 0 with the ErrorMessages text.
 * When the call throws, what is -1 with the AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.CardApi;
import com.normelia.wuliu.model.Shipment;
import com.normelia.wuliu.common.ErrorMessages;

class BindCardRunnable implements Runnable {
    final MyWalletActivity wallet;

    BindCardRunnable(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // cardNumber holds the digits without spaces; the bank is sent as its spinner
            // position.
            Shipment cards = CardApi.bindBankCard(wallet.appContext, wallet.cardNumber, wallet.cardholderName, String.valueOf(wallet.selectedBankIndex));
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
        // Result is posted through bindCardHandler.
        wallet.bindCardHandler.sendMessage(msg);
    }
}
