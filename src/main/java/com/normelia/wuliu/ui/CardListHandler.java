package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.CargoPage;

/**
 * Applies the fetched card list; arg1 carries the total card count into cardCount.
 */
class CardListHandler extends Handler {
    final MyWalletActivity wallet;

    CardListHandler(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(wallet.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(wallet.context, msg.obj.toString());
        } else if (msg.what == 1) {
            CargoPage page = (CargoPage) msg.obj;
            wallet.bankCards = page.getItems();
            // cardCount drives the card-limit check in AddCardClickListener.
            wallet.cardCount = msg.arg1;
            wallet.setupBankCardList();
        }
        super.handleMessage(msg);
    }
}
