/*
 * Runs UserApi.editPassword off the main thread with the phone, both password entries and rid,
 * then posts a single Message to the supplied Handler. A result code of 1 gives what 1 with no
 * payload. Any other code gives what 0 with an error text mapped from the remark. A thrown
 * AppException gives what -1 with the exception.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class RegisterAccountThread extends Thread {
    final RegisterLastActivity activity;
    final String phone;
    final String password;
    final String rid;
    final String repassword;
    final Handler handler;

    RegisterAccountThread(RegisterLastActivity activity, String phone, String password, String rid,
            String repassword, Handler handler) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.rid = rid;
        this.repassword = repassword;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Log.d(RegisterLastActivity.TAG, "memberPhone:" + phone + " rid:" + rid);
            Order order = UserApi.editPassword(activity.appContext, phone, password, repassword, rid);
            if (order.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(order.getRemark());
                msg.what = 0;
            } else {
                // A successful result leaves obj unset, so a handler reading msg.obj for what 1
                // gets null.
                msg.what = 1;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }

        handler.sendMessage(msg);
    }
}
