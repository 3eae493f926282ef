/*
 * Opens DrawHistoryActivity from the wallet, using the in_from_right and out_to_left transition
 * animations.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.R;

class DrawHistoryClickListener implements View.OnClickListener {
    final MyWalletActivity wallet;

    DrawHistoryClickListener(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(wallet.context, DrawHistoryActivity.class);
        wallet.startActivity(intent);
        wallet.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
