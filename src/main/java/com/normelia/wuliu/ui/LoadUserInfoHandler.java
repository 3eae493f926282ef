/*
 * Receives the profile lookup result on the UI thread. On code 1 it stores the returned Order as
 * the activity's loginInfo and calls fillData to populate the form. Otherwise it shows the error.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.Order;

class LoadUserInfoHandler extends Handler {
    final MyUserInfoActivity activity;
    LoadUserInfoHandler(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is closed first, whatever the result.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == -1) {
            ((AppException) msg.obj).showToast(activity.context);
        } else if (msg.what == 0) {
            ToastUtils.showShort(activity.context,
                    msg.obj.toString());
        } else if (msg.what == 1){
            activity.loginInfo = (Order) msg.obj;
            activity.fillData();
        }
    }
}
