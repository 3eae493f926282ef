/*
 * Copies the cardholder name into cardholderName on each change and reruns CardNumberWatcher's
 * OK-button test. The button is enabled once the number has at least 15 digits and the name is not
 * empty, whichever field is filled last.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserNameWatcher implements TextWatcher {
    final AddCardClickListener owner;

    UserNameWatcher(AddCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.owner.cardholderName = s.toString();
        if (TextUtils.isEmpty(this.owner.owner.cardNumber) || this.owner.owner.cardNumber.length() < 15 || TextUtils.isEmpty(this.owner.owner.cardholderName)) {
            this.owner.owner.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            this.owner.owner.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
