/*
 * Runs UserApi.register off the main thread with the phone number parsed as a long, the password
 * and rid, then reports to the given Handler. A result code of 1 posts what 1 with the member id.
 * Any other code posts what 0 with an error text mapped from the server remark. An AppException
 * posts what -1 with the exception.
 */
package com.normelia.wuliu.ui;

import android.os.Handler;
import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Order;

class ModifyPwdThread extends Thread {
    final RegisterLastActivity activity;
    final String phone;
    final String password;
    final String rid;
    final Handler handler;
    ModifyPwdThread(RegisterLastActivity activity, String phone, String password, String rid,Handler handler) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.rid = rid;
        this.handler=handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Order order = UserApi.register(activity.appContext, Long.valueOf(phone), password, rid);
            // Only code 1 counts as success; every other code, including 0 or 2, takes the error
            // branch.
            if (order.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(order.getRemark());
                msg.what = 0;
         } else {
                msg.what = 1;
                msg.obj = order.getMemberId();
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }

        handler.sendMessage(msg);
    }
}
