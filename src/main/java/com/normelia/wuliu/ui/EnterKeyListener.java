/*
 * Makes the Enter key press the send-code button of RegisterFirstActivity. Only Enter's key-up
 * acts, returning performClick's result. Key-down and other keys return false, so normal key
 * handling continues.
 */
package com.normelia.wuliu.ui;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final RegisterFirstActivity activity;

    EnterKeyListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            return activity.sendCodeButton.performClick();
        }
        return false;
    }
}
