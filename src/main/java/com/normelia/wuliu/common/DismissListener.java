/*
 * Handles the download dialog being cancelled, for example by the back key, since touching outside
 * is disabled. Like the Cancel button, it closes the dialog and sets cancelled so the download
 * loop stops.
 */
package com.normelia.wuliu.common;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnCancelListener {
    final UpdateManager manager;

    DismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        manager.cancelled = true;
    }
}
