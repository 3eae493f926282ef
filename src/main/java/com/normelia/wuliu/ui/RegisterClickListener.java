/*
 * Opens the first registration step from the login screen in registration mode, sliding in from
 * the right.
 */
package com.normelia.wuliu.ui;

import android.content.Intent;
import android.view.View;

import com.normelia.wuliu.R;

class RegisterClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;
    RegisterClickListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(loginActivity.context,RegisterFirstActivity.class);
        // codeType 2 opens the registration flow; 1 is the retrieve-password mode.
        intent.putExtra("codeType", 2);
        loginActivity.startActivity(intent);
        // The login screen is not finished, so Back returns to it.
        loginActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
