/*
 * Closes whichever SweetAlertDialog invokes it; OrderSweepResultHandler sets it as the confirm
 * action of its delivery success dialog.
 */
package com.normelia.wuliu.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissSweetClickListener implements SweetAlertDialog.OnSweetClickListener {

    final OrderSweepResultHandler owner;

    DismissSweetClickListener(OrderSweepResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sAlertDialog) {
        sAlertDialog.dismiss();
    }
}
