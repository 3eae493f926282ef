/*
 * Verifies the entered code on a background thread and posts the result to activity.resultHandler
 * rather than activity.handler, which keeps verify results apart from send results. The signed
 * text adds the entered code after memberId, the date and the phone number. codeType 1 sends the
 * member id with type 1, and codeType 2 sends -1 with type 2; both include the code id from the
 * send step. Success carries the server's rid.
 */
package com.normelia.wuliu.ui;

import android.os.Message;
import android.util.Log;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.VerifyApi;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Feedback;

// 验证短信验证码
class RegisterSecondVerifyRunnable implements Runnable {
    final RegisterSecondActivity activity;

    RegisterSecondVerifyRunnable(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Feedback feedback = null;
            String sign = EncryptUtils.encrypt(String.valueOf(activity.memberId) + DateUtils.getCurrentDate() + activity.phoneNumber + activity.enteredCode, "checkcod");
            Log.d(RegisterSecondActivity.TAG, "codeId:" + activity.codeId);
            switch (activity.codeType) {
                case 1:  // 修改密码
                    // Long.valueOf needs the stored codeId to be numeric; the click listener
                    // checks only that it is non-empty.
                    feedback = VerifyApi.verifyCode(activity.appContext, activity.memberId, Long.valueOf(activity.phoneNumber), 1, Long.valueOf(activity.codeId), activity.enteredCode, sign);
                    break;

                case 2: // 验证手机号码，若未注册用户
                     feedback = VerifyApi.verifyCode(activity.appContext, Long.valueOf(-1L), Long.valueOf(activity.phoneNumber), 2, Long.valueOf(activity.codeId), activity.enteredCode, sign);
                    break;
            }
            // Any code other than 1 becomes what 0, and RegisterSecondHandler shows it as a toast
            // and reselects the code field.
            if (feedback.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(feedback.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = feedback.getRid();
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        activity.resultHandler.sendMessage(msg);
    }
}
