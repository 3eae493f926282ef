/*
 * Opens the first step of the shared register screen in retrieve-password mode, leaving the login
 * screen underneath.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.R;

class RegisterFirstClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    RegisterFirstClickListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;

    }

    // 第一步-找回密码
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loginActivity.context,RegisterFirstActivity.class);
        // codeType 1 is the retrieve-password mode; 2 (registration) is used by RegisterClickListener.
        intent.putExtra("codeType", 1);
        loginActivity.startActivity(intent);
        // Uses the same slide transition as the register button.
        loginActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
