/*
 * Handles the profile save result on the UI thread. Save is re-enabled and the progress dialog
 * closed before anything else, so every outcome unlocks the form. Codes -1 and 0 show the error,
 * and 1 shows the success toast.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.Order;

class SaveResultHandler extends Handler {
    final MyUserInfoActivity activity;
    /**
     * Name captured when the save was started; it is not re-read from the form here.
     */
    final String realName;
    SaveResultHandler(MyUserInfoActivity activity, String realName) {
        this.activity = activity;
        this.realName = realName;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.btnSave.setEnabled(true);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context,
                    msg.obj.toString());
        } else if (msg.what == 1) {
            ToastUtils.showShort(activity.context, R.string.msg_save_success);

            // On success the stored login record is updated with realName through setDriverName and
            // saved again.
            Order login = activity.appContext.getLoginInfo();
            login.setDriverName(realName);
            activity.appContext.saveLoginInfo(login);

        }
    }
}
