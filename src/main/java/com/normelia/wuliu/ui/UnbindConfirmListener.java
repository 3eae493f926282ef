/*
 * OK button of the unbind dialog: it passes selectedCardId, which BankCardLongClickListener set
 * just before opening the dialog, to unbindCard.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final BankCardLongClickListener owner;

    UnbindConfirmListener(BankCardLongClickListener bankCardLongClickListener) {
        owner = bankCardLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.wallet.unbindCard(owner.wallet.selectedCardId);
    }
}
