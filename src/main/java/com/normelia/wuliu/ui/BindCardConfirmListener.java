/*
 * OK button of the add-card dialog: it shows a progress dialog and starts BindCardRunnable on a
 * new thread. The dialog is kept in progressDialog so that BindResultHandler can dismiss it when
 * the result arrives.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;

class BindCardConfirmListener implements DialogInterface.OnClickListener {
    final AddCardClickListener owner;

    BindCardConfirmListener(AddCardClickListener addCardClickListener) {
        this.owner = addCardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.progressDialog = new SweetAlertDialog(this.owner.owner, SweetAlertDialog.PROGRESS_TYPE).setTitleText(this.owner.owner.getString(R.string.msg_bind_binding));
        this.owner.owner.progressDialog.show();
        // 绑定银行卡
        new Thread(new BindCardRunnable(this.owner.owner)).start();
    }
}
