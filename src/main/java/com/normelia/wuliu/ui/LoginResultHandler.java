/*
 * Receives the login outcome on the UI thread and acts on what. For -1 it shows the exception's
 * toast, and for 0 it shows the server message and moves focus to the field that message names.
 * For 1 it opens the main screen and closes the login screen.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.ToastUtils;

// 验证登陆-消息处理器
class LoginResultHandler extends Handler {

    final LoginActivity loginActivity;
    LoginResultHandler(LoginActivity loginActivity){
        this.loginActivity=loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissed first for every message, so the loading dialog goes away whatever the outcome.
        if (loginActivity.loadingDialog.isShowing()) {
            loginActivity.loadingDialog.dismiss();
        }

        if (msg.what == -1) {
            // 有异常--弹出错误消息
            ((AppException) msg.obj).showToast(loginActivity.context);
        } else if (msg.what == 0) {
            // 有异常--弹出错误消息

            String errMsg = msg.obj.toString();
            // The focus handling below depends on this text containing one of the known error
            // strings; otherwise only the toast appears.
            ToastUtils.showShort(loginActivity.context, msg.obj.toString());

            // 根据服务器返回的错误提示，选中用户名，还是密码框
            if (errMsg.contains(loginActivity.getString(R.string.msg_str_error_pwd))) {
                // Password error: its text is selected so typing replaces it, and the keyboard is
                // toggled open.
                loginActivity.passwordInput.selectAll();
                loginActivity.passwordInput.requestFocus();

                loginActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (errMsg.contains(loginActivity.getString(R.string.msg_str_error_user))
                    || errMsg.contains(loginActivity.getString(R.string.msg_str_error_phone))) {
                // Account or phone error: the account text is selected and the stale password is
                // cleared.
                loginActivity.accountInput.selectAll();
                loginActivity.accountInput.requestFocus();
                loginActivity.passwordInput.setText("");

                loginActivity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        } else if (msg.what == 1) {
            // Success: the main screen starts with an empty extras Bundle, and the login screen
            // finishes so Back does not return to it.
            Intent intent = new Intent(loginActivity.context, MainActivity.class);
            intent.putExtras(new Bundle());

            loginActivity.startActivity(intent);
            loginActivity.finish();
            loginActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
