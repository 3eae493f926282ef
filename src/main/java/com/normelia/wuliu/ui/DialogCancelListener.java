/*
 * Shares the upload switch of SystemConfigCheckedListener's activity with the other dialog
 * handlers; cancelling the dialog in any way, including Back, leaves the switch checked.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final SystemConfigCheckedListener systemConfigCheckedListener;

     DialogCancelListener(SystemConfigCheckedListener systemConfigCheckedListener)
    {
        this.systemConfigCheckedListener=systemConfigCheckedListener;
    }

    // 对话框取消时恢复勾选
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        systemConfigCheckedListener.activity.uploadSwitch.setChecked(true);
    }
}
