/*
 * Opens the add-bank-card dialog when the user has fewer than five cards, and otherwise shows the
 * limit toast. The form's views are stored on MyWalletActivity. BankSpinnerListener,
 * CardNumberWatcher and UserNameWatcher then write selectedBankIndex, cardNumber and
 * cardholderName there, and BindCardConfirmListener later starts the bind with those values.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

class AddCardClickListener implements View.OnClickListener {
    final MyWalletActivity owner;

    AddCardClickListener(MyWalletActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // cardCount is set from the card-list total in CardListHandler; values of 5 or more show
        // the limit toast instead.
        if (owner.cardCount < 5) {
            LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated anew on every click, so each dialog gets empty fields and its
            // own set of listeners and watchers.
            owner.contentLayout = (LinearLayout) inflater.inflate(R.layout.bind_bank_card, null);
            owner.cardNumberInput = (MaterialEditText) owner.contentLayout.findViewById(R.id.txt_card_num);
            owner.cardNameInput = (MaterialEditText) owner.contentLayout.findViewById(R.id.txt_user_name);
            owner.bankSpinner = (Spinner) owner.contentLayout.findViewById(R.id.spn_bank_list);
            owner.bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));
            owner.cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
            owner.cardNameInput.addTextChangedListener(new UserNameWatcher(this));
            AlertDialog.Builder inputServer = new AlertDialog.Builder(owner.context);
            inputServer.setTitle(owner.getString(R.string.str_wallet_add_bank_card));
            inputServer.setView(owner.contentLayout);
            inputServer.setPositiveButton(owner.getString(R.string.dialog_ok), new BindCardConfirmListener(this));
            inputServer.setNegativeButton(owner.getString(R.string.dialog_cancel), new BindCardCancelListener(this));
            // alertDialog is kept on the activity because both text watchers enable or disable its
            // OK button through it.
            owner.alertDialog = inputServer.create();
            owner.alertDialog.show();
            // Disabling must come after show(), since the dialog's buttons are created when it is
            // shown. OK stays off until the watchers see at least 15 digits and a non-empty name.
            owner.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            // 最多绑定5张银行卡
            ToastUtils.showShort(owner.context, R.string.str_wallet_bind_max);
        }
    }
}
