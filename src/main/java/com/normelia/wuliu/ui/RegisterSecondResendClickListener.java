/*
 * Requests a new verification code. It shows a progress dialog, which is dismissed when the result
 * message is handled, and runs RegisterSecondSendCodeRunnable on a new thread so the network call
 * stays off the main thread.
 */
package com.normelia.wuliu.ui;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;

// 重新获取验证码
class RegisterSecondResendClickListener implements View.OnClickListener {

    final RegisterSecondActivity activity;

    RegisterSecondResendClickListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(activity.getString(R.string.msg_register_first_sendcode));
        activity.progressDialog.show();
        new Thread(new RegisterSecondSendCodeRunnable(activity)).start();
    }
}
