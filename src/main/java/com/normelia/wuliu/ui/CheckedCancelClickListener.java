/*
 * Dialog button handler that turns the owning screen's upload switch back on and then closes the
 * dialog.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

// 上传位置对话框：恢复勾选并关闭对话框
class CheckedCancelClickListener implements DialogInterface.OnClickListener {
    final SystemConfigCheckedListener systemConfigCheckedListener;

     CheckedCancelClickListener(SystemConfigCheckedListener systemConfigCheckedListener) {
        this.systemConfigCheckedListener=systemConfigCheckedListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        systemConfigCheckedListener.activity.uploadSwitch.setChecked(true);
        // Uses cancel rather than dismiss, which also fires any cancel listener attached to the
        // dialog.
        dialogInterface.cancel();
    }
}
