/*
 * Dialog button handler that stops scheduled position upload by cancelling the alarm registered
 * under the UploadPostion action for the app context.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;

import com.normelia.wuliu.common.AlarmHelper;

// 上传位置对话框：取消定时上传
class UploadPositionClickListener implements DialogInterface.OnClickListener {
    final SystemConfigCheckedListener systemConfigCheckedListener;

     UploadPositionClickListener(SystemConfigCheckedListener systemConfigCheckedListener)
    {
        this.systemConfigCheckedListener=systemConfigCheckedListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The upload switch is not touched here, unlike the cancel handlers that re-check it.
        AlarmHelper.cancelUpdateAlarm(systemConfigCheckedListener.activity.appContext,
                "com.normelia.wuliu.UploadPostion", true);
    }
}
