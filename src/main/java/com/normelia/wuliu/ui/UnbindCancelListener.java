/*
 * Cancel button of the unbind dialog: it clears the selectedCardId set by the long press and
 * disables withdraw, so the card is not left selected.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener {
    final BankCardLongClickListener owner;

    UnbindCancelListener(BankCardLongClickListener bankCardLongClickListener) {
        owner = bankCardLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.wallet.selectedCardId = null;
        owner.wallet.withdrawButton.setEnabled(false);
        dialog.cancel();
    }
}
