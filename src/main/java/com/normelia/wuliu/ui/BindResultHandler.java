/*
 * Handles bind-card results on the Looper this handler belongs to. It first dismisses the progress
 * dialog. Then it shows the AppException's own toast for -1, the error text for 0, or, for 1, a
 * success toast followed by a fresh card-list load so the list and cardCount include the new card.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

class BindResultHandler extends Handler {
    final MyWalletActivity wallet;

    BindResultHandler(MyWalletActivity activity) {
        this.wallet = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (wallet.progressDialog.isShowing()) {
            wallet.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(wallet.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(wallet.context, msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showShort(wallet.context, R.string.msg_bind_success);
            // 刷新列表
            new Thread(new CardListRunnable(wallet)).start();
        }
        super.handleMessage(msg);
    }
}
