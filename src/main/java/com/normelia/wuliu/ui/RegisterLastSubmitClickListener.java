/*
 * Validates the two password fields on the last registration screen. If they agree, it shows a
 * progress dialog and hands the request to the activity according to codeType. Both values are
 * trimmed before the checks, so leading or trailing spaces are neither compared nor sent.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

/**
 * 注册页面提交按钮
 */
class RegisterLastSubmitClickListener implements View.OnClickListener {
    final RegisterLastActivity activity;

    RegisterLastSubmitClickListener(RegisterLastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String passwordText = activity.passwordInput.getText().toString().trim();
        String confirmPasswordText = activity.repasswordInput.getText().toString().trim();

        // 验证密码
            if (passwordText.length() == 0) {
                ToastUtils.showShort(activity.context, activity.getString(R.string.msg_register_pwd_input));
                activity.passwordInput.requestFocus();
                activity.inputMethodManager.showSoftInput(activity.passwordInput, InputMethodManager.SHOW_FORCED);
            } else if (!passwordText.equals(confirmPasswordText)) {
                ToastUtils.showShort(activity.context, activity.getString(R.string.msg_register_pwd_diff));
                activity.passwordInput.selectAll();
                activity.passwordInput.requestFocus();
                activity.inputMethodManager.showSoftInput(activity.passwordInput, InputMethodManager.SHOW_FORCED);
        } else {
            // 隐藏软键盘
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // 显示等待信息
            activity.progressDialog = new SweetAlertDialog(activity.context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(activity.getString(R.string.msg_process_processing));
            // The dialog is kept in activity.progressDialog, which is the field the
            // RegisterLastActivity result handlers check and dismiss.
            activity.progressDialog.show();

            // codeType 1 submits through submitPasswordChange with both passwords, and
            // codeType 2 through submitRegistration; any other value starts no request.
            switch (activity.codeType) {
                case 1:
                    activity.submitPasswordChange(activity.phoneNumber, passwordText, confirmPasswordText, activity.rid);
                    break;

                case 2:
                    activity.submitRegistration(activity.phoneNumber, passwordText, activity.rid);
                    break;
            }
            }
        }
}
