/*
 * Runs when the unbind dialog is cancelled, whether by the back key or by any dialog.cancel()
 * call, including the one in UnbindCancelListener. It resets the card selection and disables
 * withdraw.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

class UnbindDismissListener implements DialogInterface.OnCancelListener {
    final BankCardLongClickListener owner;

    UnbindDismissListener(BankCardLongClickListener bankCardLongClickListener) {
        owner = bankCardLongClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.wallet.selectedCardId = null;
        owner.wallet.withdrawButton.setEnabled(false);
        dialog.cancel();
    }
}
