/*
 * Validates the login form and starts the login. An empty account or password shows a toast and
 * focuses that field with the keyboard. Otherwise the keyboard is hidden, the password is
 * encrypted in place on the activity and showLoginProgress takes over.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.normelia.wuliu.R;
import com.normelia.wuliu.common.EncryptUtils;
import com.normelia.wuliu.common.StringUtils;
import com.normelia.wuliu.common.ToastUtils;

class LoginSubmitClickListener implements View.OnClickListener{

    final LoginActivity loginActivity;
    LoginSubmitClickListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onClick(View view) {
        // 用户名或密码为空
        loginActivity.savedPhone = loginActivity.accountInput.getText().toString();
        // Both values are stored on the activity, where LoginRunnable reads them.
        loginActivity.password = loginActivity.passwordInput.getText().toString();

        // The account is checked first, so with both fields empty only the account prompt appears.
        if (StringUtils.isEmpty(loginActivity.savedPhone)) {
            ToastUtils.showShort(view.getContext(), loginActivity.getString(R.string.msg_login_email_null));

            loginActivity.accountInput.requestFocus();
            loginActivity.inputMethodManager.showSoftInput(loginActivity.accountInput,
                    InputMethodManager.SHOW_FORCED);
        }
        else if (StringUtils.isEmpty(loginActivity.password)) {
            ToastUtils.showShort(view.getContext(), loginActivity.getString(R.string.msg_login_pwd_null));

            loginActivity.passwordInput.requestFocus();
            loginActivity.inputMethodManager.showSoftInput(loginActivity.passwordInput,
                    InputMethodManager.SHOW_FORCED);
        }
        else {
            // 隐藏软键盘
            loginActivity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // 用户密码加密
            loginActivity.password = EncryptUtils.encrypt(loginActivity.password, "<ENCRYPTION_KEY>");
            // By now savedPhone holds the raw account and password holds the encrypted value.
            loginActivity.showLoginProgress();

        }
    }
}
