/*
 * Toggles the selection of a bank card in the wallet list. Tapping the selected row again clears
 * the selection and disables withdraw. Tapping another row highlights it, reads the card's
 * Shipment from the tag on its card-number TextView, and stores the card id as selectedCardId.
 * Withdraw is enabled once an amount has been typed.
 */
package com.normelia.wuliu.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelia.wuliu.R;
import com.normelia.wuliu.model.Shipment;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletActivity wallet;

    BankCardItemClickListener(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(MyWalletActivity.TAG, "adapter select:" + wallet.bankCardAdapter.getSelectedPosition());
        Log.d(MyWalletActivity.TAG, "position:" + position);
        // -1 means no row is selected, so the first tap on any row, position 0 included, takes the
        // select branch.
        if (-1 != wallet.bankCardAdapter.getSelectedPosition() && position == wallet.bankCardAdapter.getSelectedPosition()) {
            wallet.bankCardAdapter.setSelectedPosition(-1);
            wallet.bankCardAdapter.notifyDataSetChanged();
            wallet.selectedCardId = null;
            wallet.withdrawButton.setEnabled(false);
        } else {
            wallet.bankCardAdapter.setSelectedPosition(position);
            Log.d(MyWalletActivity.TAG, "click:" + position);
            wallet.bankCardAdapter.notifyDataSetChanged();
            Shipment bankCardInfo = null;
            // If the row is not a LinearLayout or carries no tag, the highlight still moves, but
            // selectedCardId keeps whatever value it had before.
            if (view instanceof LinearLayout) {
                TextView txtCardNumber = view.findViewById(R.id.txt_card_number);
                bankCardInfo = (Shipment) txtCardNumber.getTag();
            }
            if (bankCardInfo == null) {
                Log.d(MyWalletActivity.TAG, "bankCardInfo is null.");
            } else {
                wallet.selectedCardId = bankCardInfo.getCardId();
                if (!TextUtils.isEmpty(wallet.amountInput.getText())) {
                    wallet.withdrawButton.setEnabled(true);
                }
            }
        }
    }
}
