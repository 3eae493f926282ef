/*
 * Handles the Cancel button of the download dialog: it closes the dialog and raises the manager's
 * cancelled flag, which the download loop checks after each chunk.
 */
package com.normelia.wuliu.common;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final UpdateManager manager;

    CancelClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        manager.cancelled = true;
    }
}
