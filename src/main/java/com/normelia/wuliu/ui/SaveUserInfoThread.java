package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

/**
 * Sends the four values to editProfile in the order they were given and posts the outcome.
 */
class SaveUserInfoThread extends Thread {
    final MyUserInfoActivity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;
    final Handler handler;
    SaveUserInfoThread(MyUserInfoActivity activity, String firstValue, String secondValue, String thirdValue, String fourthValue, Handler handler) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.handler = handler;
    }


    @Override
    public void run() {
        // Codes: 1 means success with the Order as obj, 0 means a server error with its text, -1
        // means an AppException.
        Message msg = new Message();
        try {
            Order result = UserApi.editProfile(activity.appContext, firstValue, secondValue, thirdValue, fourthValue);
            // Any code other than 1 is treated as a failure, and the remark is turned into a shown
            // message.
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
