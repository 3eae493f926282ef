/*
 * Lets Enter on a login field submit the form by clicking the login button.
 */
package com.normelia.wuliu.ui;

import android.view.KeyEvent;
import android.view.View;

class LoginEnterKeyListener implements View.OnKeyListener {
    final LoginActivity loginActivity;
    LoginEnterKeyListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release counts, so one press gives one submit; other keys return false and
        // reach the field as usual.
        if ( (event.getAction() == KeyEvent.ACTION_UP)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            return loginActivity.loginButton.performClick();
        }
        return false;
    }
}
