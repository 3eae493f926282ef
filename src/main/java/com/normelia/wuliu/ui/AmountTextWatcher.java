/*
 * Recomputes the withdraw button state after each edit of the amount field, reading the wallet
 * activity's button and selected card directly.
 */
package com.normelia.wuliu.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables withdraw only while an amount is typed and a card is selected.
 */
class AmountTextWatcher implements TextWatcher {
    final MyWalletActivity wallet;

    AmountTextWatcher(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked: any typed text, even "0", enables the button as long as a
        // card id is set.
        wallet.withdrawButton.setEnabled(!TextUtils.isEmpty(s) && wallet.selectedCardId != null);
    }
}
