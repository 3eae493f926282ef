/*
 * Checks on a background thread whether the entered phone number already has an account, and hands
 * the result to the activity's handler. It signs the current date followed by the phone number
 * through EncryptUtils and sends both to UserApi.verifyPhone. The server code becomes
 * Message.what: 1 for an unused number, 2 with the member id for a used number, 0 with the raw
 * remark for anything else, and -1 with an AppException.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.UserApi;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.model.Order;

class RegisterFirstCheckRunnable implements Runnable {
    final RegisterFirstActivity activity;

    RegisterFirstCheckRunnable(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // sign 原文：日期 + 手机号码
            String signText = DateUtils.getCurrentDate() + activity.phoneNumber;
            String sign = EncryptUtils.encrypt(signText, "checkver");
            Order order = UserApi.verifyPhone(activity.appContext, Long.valueOf(activity.phoneNumber), sign);
            if (1 == order.getCode()) { //手机号码未注册
                msg.what = 1;
            } else if (2 == order.getCode()) { // 手机号码已被使用
                msg.obj = order.getMemberId();
                msg.what = 2;
            } else { // 其他错误编码
                // Unlike the other workers, this one passes the remark unmapped;
                // RegisterFirstHandler runs it through ErrorMessages itself.
                msg.obj = order.getRemark();
                msg.what = 0;
            }
            if (order.getCode() == 1) {
                msg.what = 1;
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        activity.handler.sendMessage(msg);
    }
}
