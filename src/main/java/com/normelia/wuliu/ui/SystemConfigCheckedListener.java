/*
 * Reacts to the position-upload switch only when the user presses it. Turning it on schedules an
 * update alarm with AppConstants.ONE_MINUTE_MILLIS as the interval. Turning it off asks for
 * confirmation in a dialog whose yes, no and cancel actions are handled by
 * UploadPositionClickListener, CheckedCancelClickListener and DialogCancelListener, each of which
 * receives this listener.
 */
package com.normelia.wuliu.ui;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.AlarmHelper;
import com.normelia.wuliu.common.AppConstants;

/**
 * 系统设置界面上传位置开关监听
 */
class SystemConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SystemConfigActivity activity;
    SystemConfigCheckedListener(SystemConfigActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A setChecked call from code arrives without the pressed state, so it neither schedules
        // an alarm nor opens the dialog.
        if (buttonView.isPressed()) {
            if (isChecked) {
                // 打开定时器，每60秒上传地图坐标信息
                AlarmHelper.scheduleUpdateAlarm(activity.appContext, "com.normelia.wuliu.UploadPostion", AppConstants.ONE_MINUTE_MILLIS);
            } else {
                // 提示信息
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(activity.getString(R.string.system_config_is_upload_position_warning));
                builder.setPositiveButton(activity.getString(R.string.str_logout_yes), new UploadPositionClickListener(this));
                builder.setNegativeButton(activity.getString(R.string.str_logout_no), new CheckedCancelClickListener(this));
                builder.setOnCancelListener(new DialogCancelListener(this));
                // The upload is not stopped here; turning off only shows the dialog and leaves the
                // outcome to its listeners.
                builder.create().show();
            }
        }
    }
}
