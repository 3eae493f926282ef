/*
 * Resets the login form: it clears the account and password, then focuses the account field and
 * forces the soft keyboard open for fresh input.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearAccountClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    ClearAccountClickListener(LoginActivity loginActivity)
    {
        this.loginActivity=loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.accountInput.setText("");
        // The password is cleared too, since it belongs to the account being discarded.
        loginActivity.passwordInput.setText("");
        loginActivity.accountInput.requestFocus();
        loginActivity.inputMethodManager.showSoftInput(loginActivity.accountInput,
                InputMethodManager.SHOW_FORCED);
    }
}
