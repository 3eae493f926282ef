/*
 * Checks the entered verification code and starts verification on a background thread. The
 * untrimmed text goes into activity.enteredCode, which RegisterSecondVerifyRunnable signs and
 * sends. The code must be non-empty and exactly six characters long, and a code id from an earlier
 * send must exist. Otherwise a toast explains what is missing and no request is made.
 */
package com.normelia.wuliu.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.common.ValidatorUtil;

class RegisterSecondNextClickListener implements View.OnClickListener {
    final RegisterSecondActivity activity;

    RegisterSecondNextClickListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enteredCode = activity.codeInput.getText().toString();
        // 验证手机验证码
        if (StringUtils.isEmpty(activity.enteredCode)) {
            ToastUtils.showShort(v.getContext(), activity.getString(R.string.msg_register_second_code_null));
            activity.codeInput.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.codeInput, InputMethodManager.SHOW_FORCED);
        } else if (!ValidatorUtil.isLengthInRange(activity.enteredCode, 6, 6)) { // 验证码为6位长度
            ToastUtils.showShort(v.getContext(), activity.getString(R.string.msg_register_second_code_format_error));
            activity.codeInput.selectAll();
            activity.codeInput.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.codeInput, InputMethodManager.SHOW_FORCED);
        } else {
            // codeId is filled by RegisterSecondCodeHandler when a send succeeds, so trying to
            // verify before a code has been sent stops here.
            if (TextUtils.isEmpty(activity.codeId)) {
                ToastUtils.showShort(activity.context, activity.getString(R.string.msg_register_second_serial_number_null));
            } else {
                // 隐藏软键盘
                activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The dialog is assigned before the thread starts so that RegisterSecondHandler
                // can dismiss it when the result arrives.
                activity.progressDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(activity.getString(R.string.msg_register_second_verify_code));
                activity.progressDialog.show();

                new Thread(new RegisterSecondVerifyRunnable(activity)).start();
            }

        }
    }
}
