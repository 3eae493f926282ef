package com.normelia.wuliu.ui;

import android.text.TextUtils;
import android.view.View;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.ToastUtils;

/**
 * Validates the amount and selected card before starting a withdrawal.
 */
class DrawClickListener implements View.OnClickListener {
    final MyWalletActivity wallet;

    DrawClickListener(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void onClick(View v) {
        // 进行取款操作
        String amountStr = wallet.amountInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showShort(v.getContext(), wallet.getString(R.string.str_wallet_draw_amount_null));
        } else if (StringUtils.toDouble(amountStr, 0) <= 0) {
            ToastUtils.showShort(v.getContext(), wallet.getString(R.string.str_wallet_draw_amount_zero));
        } else {
            // A positive amount is not enough; a card must also be selected.
            if (wallet.selectedCardId == null) {
                ToastUtils.showShort(wallet.context, R.string.str_wallet_card_bank_null);
            } else {
                wallet.withdraw(wallet.selectedCardId, Double.valueOf(amountStr));
            }
        }
    }
}
