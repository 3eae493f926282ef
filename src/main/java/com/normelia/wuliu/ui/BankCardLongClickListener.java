/*
 * Long-pressing a bank card makes it the selected card and asks whether to unbind it. The card's
 * Shipment is read from the card-number TextView's tag, as in BankCardItemClickListener. When the
 * card has an id, that id becomes selectedCardId and a confirm dialog naming its last four
 * characters opens. OK calls unbindCard through UnbindConfirmListener; cancelling clears the
 * selection.
 */
package com.normelia.wuliu.ui;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.Shipment;

class BankCardLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyWalletActivity wallet;

    BankCardLongClickListener(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Shipment bankCardInfo = null;
        if (view instanceof LinearLayout) {
            TextView txtCardNumber = view.findViewById(R.id.txt_card_number);
            bankCardInfo = (Shipment) txtCardNumber.getTag();
        }
        if (bankCardInfo == null) {
            Log.d(MyWalletActivity.TAG, "bankCardInfo is null.");
        } else {
            // A card without an id opens no dialog and changes no state.
            if (bankCardInfo.getCardId() != null) {
                wallet.selectedCardId = bankCardInfo.getCardId();
                if (!TextUtils.isEmpty(wallet.amountInput.getText())) {
                    wallet.withdrawButton.setEnabled(true);
                }
                // lastbit stays "0000" unless the card number has more than four characters.
                String lastbit = "0000";
                // For example, "6222021234567890" gives "7890".
                if (bankCardInfo.getCardNumber() != null && bankCardInfo.getCardNumber().length() > 4) {
                    // The last four characters are shown as they are, leading zeros included.
                    lastbit = bankCardInfo.getCardNumber().substring(bankCardInfo.getCardNumber().length() - 4);
                }
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(wallet.context);
                alertBuilder.setMessage(wallet.getString(R.string.str_wallet_card_confirm_unbind, lastbit));
                alertBuilder.setPositiveButton(wallet.getString(R.string.dialog_ok), new UnbindConfirmListener(this));
                alertBuilder.setNegativeButton(wallet.getString(R.string.dialog_cancel), new UnbindCancelListener(this));
                // The cancel listener covers the back key, so leaving the dialog that way also
                // clears the selection.
                alertBuilder.setOnCancelListener(new UnbindDismissListener(this));
                wallet.alertDialog = alertBuilder.create();
                wallet.alertDialog.show();
            }
        }
        // Returning true consumes the long press, so the list does not also report it as an item
        // click.
        return true;
    }
}
