/*
 * Applies DownloadRunnable's events to the dialogs on the Looper of the thread that built the
 * UpdateManager, since the manager creates this handler in a field initializer. Each what code
 * maps to one action: 0 for missing storage, 1 to refresh progress from the manager's size texts
 * and fraction, 2 to install, and 3 for a network failure.
 */
package com.normelia.wuliu.common;

import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;

class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // downloadDialog is set here, because showDownloadDialog creates it before it
                // starts the download thread.
                manager.downloadDialog.dismiss();
                new SweetAlertDialog(manager.context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(manager.context.getString(R.string.msg_download_fail))
                        .setContentText(manager.context.getString(R.string.msg_update_app_fail_bySdCard))
                        .setConfirmText(manager.context.getString(R.string.dialog_ok))
                        .show();
                break;
            case 1:
                // Reads the fields DownloadRunnable wrote just before posting; for example,
                // "1.25MB/5.00MB" with progress 0.25 fills a quarter of the bar.
                manager.downloadDialog.setContentText(manager.downloadedSizeText + "/" + manager.totalSizeText);
                manager.downloadDialog.getProgressHelper().setBarColor(manager.context.getResources().getColor(R.color.instant_process_color));
                manager.downloadDialog.getProgressHelper().setInstantProgress(manager.progress);
                break;
            case 2:
                manager.downloadDialog.dismiss();
                manager.installApk();
                break;
            case 3:
                // The null check comes before the dismiss; the network-failure alert is shown
                // either way.
                if (manager.downloadDialog != null)
                    manager.downloadDialog.dismiss();
                new SweetAlertDialog(manager.context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(manager.context.getString(R.string.msg_download_fail))
                        .setContentText(manager.context.getString(R.string.msg_update_app_fail_byNetwork))
                        .setConfirmText(manager.context.getString(R.string.dialog_ok))
                        .show();
                break;
            default:
                break;
        }
    }
}
