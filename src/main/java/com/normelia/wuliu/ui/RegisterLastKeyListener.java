/*
 * Lets the Enter key submit the last registration form by clicking registerButton.
 */
package com.normelia.wuliu.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 回车键触发注册按钮
 */
class RegisterLastKeyListener implements View.OnKeyListener {
    final RegisterLastActivity activity;

    RegisterLastKeyListener(RegisterLastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key release triggers the click, so a single press does not submit twice; the
        // click's return value tells the view whether the event was consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            return activity.registerButton.performClick();
        }
        return false;
    }
}
