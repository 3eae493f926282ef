/*
 * Asks the server on a background thread to send an SMS verification code and posts the outcome to
 * activity.handler. A what of 1 carries the code id, 0 carries a mapped error text, and -1 carries
 * an AppException. codeType chooses the request: 1 sends the activity's memberId with type 1, and
 * 2 sends -1 as the member id with type 2.
 */
package com.normelia.wuliu.ui;

import android.os.Message;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.api.VerifyApi;
import com.normelia.wuliu.common.DateUtils;
import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.common.ErrorMessages;
import com.normelia.wuliu.model.Feedback;

class RegisterSecondSendCodeRunnable implements Runnable {
    final RegisterSecondActivity activity;

    RegisterSecondSendCodeRunnable(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Feedback feedback = null;
            // The signed text joins memberId, the current date and the phone number in that order;
            // it is computed once before the switch and used by both request types.
            String sign = EncryptUtils.encrypt(String.valueOf(activity.memberId) + DateUtils.getCurrentDate() + activity.phoneNumber, "checkcod");
            switch (activity.codeType) {
                case 1:  // 修改密码短信发送，若已注册用户
                     feedback = VerifyApi.requestCode(activity.appContext, activity.memberId, Long.valueOf(activity.phoneNumber), 1, sign);
                    break;

                case 2: // 通过手机号码获取短信验证码，若未注册用户
                     feedback = VerifyApi.requestCode(activity.appContext, Long.valueOf(-1L), Long.valueOf(activity.phoneNumber), 2, sign);
                    break;
            }
            // A result code of 1 is the only success; its code id becomes codeId on the UI side
            // and is needed later for verification.
            if (feedback.getCode() != 1) {
                msg.obj = ErrorMessages.getErrorMessage(feedback.getRemark());
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = feedback.getCodeId();
            }
        } catch (AppException e) {
            msg.what = -1;
            msg.obj = e;
        }
        activity.handler.sendMessage(msg);
    }
}
