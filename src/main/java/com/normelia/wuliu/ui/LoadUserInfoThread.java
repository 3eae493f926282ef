/*
 * Fetches the current user's profile from the server off the UI thread and hands it to the Handler
 * as a single Message.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class LoadUserInfoThread extends Thread {
    final MyUserInfoActivity activity;
    final Handler handler;
    LoadUserInfoThread(MyUserInfoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Order result = UserApi.getUserInfo(activity.appContext);
            // A server code other than 1 is sent as what 0, with the remark turned into readable
            // text. An AppException is sent as what -1, and success sends the whole Order as what
            // 1.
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
