package com.normelia.wuliu.common;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirming the update prompt closes it and starts the download.
 */
class UpdateConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final UpdateManager manager;

    UpdateConfirmListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        manager.showDownloadDialog();
    }
}
