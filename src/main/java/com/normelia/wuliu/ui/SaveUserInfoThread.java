/*
 * Sends the edited profile fields to the server off the UI thread and reports back through the
 * Handler as a single Message. It sends 1 with the returned Order, 0 with readable text when the
 * server code is not 1, or -1 with the AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class SaveUserInfoThread extends Thread {
    final MyUserInfoActivity activity;
    final String realName;
    final String idNumber;
    final String licenseNumber;
    final String vehicleType;
    final Handler handler;
    /**
     * All four values are captured at construction, so later edits to the form do not change what
     * this thread sends.
     */
    SaveUserInfoThread(MyUserInfoActivity activity, String realName, String idNumber, String licenseNumber, String vehicleType, Handler handler) {
        this.activity = activity;
        this.realName = realName;
        this.idNumber = idNumber;
        this.licenseNumber = licenseNumber;
        this.vehicleType = vehicleType;
        this.handler = handler;
    }


    @Override
    public void run() {
        Message msg = new Message();
        try {
            Order result = UserApi.editProfile(activity.appContext, realName, idNumber, licenseNumber, vehicleType);
            if (result.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(result.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = result;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
